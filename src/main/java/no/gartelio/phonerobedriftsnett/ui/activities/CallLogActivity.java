/*
 * onCreate fixes the mode from the launch extras and starts loadCallLog, which sends one
 * CallLogRequest per answered filter: three in the normal mode and only the unanswered one in the
 * queue mode. Each reply is stored in mCallLogs under its filter, and showCalls rebuilds the
 * adapter from the list the radio buttons select, so the screen redraws once per reply. Picking a
 * group keeps its call in mSelectedCall and opens an action dialog. Adding to an existing contact
 * goes through CatalogActivity, whose pick returns to onActivityResult and then to
 * addToExistingContact, which reads mSelectedCall.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.Call;
import no.gartelio.phonerobedriftsnett.model.CallLog;
import no.gartelio.phonerobedriftsnett.model.CallLogs;
import no.gartelio.phonerobedriftsnett.model.Contact;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.CallLogRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SetCallSeenRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.adapters.CallLogAdapter;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;
import no.gartelio.phonerobedriftsnett.utils.Utils;

/**
 * The call log: all, answered or unanswered calls, grouped by caller. A group offers calling back
 * and saving the caller as a new contact or on an existing one. In the unanswered queue calls mode
 * only missed queue calls are listed, and marking one as seen takes it off the list.
 */
public class CallLogActivity extends BasePhoneServiceActivity implements CallLogAdapter.OnCallGroupActionListener {
    /**
     * Intent extra keys read back in onCreate; both default to false when absent.
     */
    public static final String HAS_NAVIGATION_DRAWER_ARG = "HAS_NAVIGATION_DRAWER_ARG";
    public static final String UNANSWERED_QUEUE_CALLS_ARG = "UNANSWERED_QUEUE_CALLS_ARG";
    /**
     * State value that SetCallSeenRequest sends to mark a call as seen.
     */
    private static final String CALL_STATE_SEEN = "seen";
    /**
     * Answered filters in the form CallLogRequest sends; null, the third filter, asks for all
     * calls.
     */
    private static final String ANSWERED = "yes";
    private static final String UNANSWERED = "no";

    @BindView(R.id.radio_choice)
    RadioGroup radioChoice;
    @BindView(R.id.list_view)
    ExpandableListView listView;

    private CallLogs mCallLogs = new CallLogs();
    /**
     * Replaced on every showCalls; the click handlers read whichever adapter is current.
     */
    private CallLogAdapter mAdapter;
    /**
     * Set once in onCreate from UNANSWERED_QUEUE_CALLS_ARG and sent with every CallLogRequest as
     * its queue flag.
     */
    private boolean mQueueCalls;
    /**
     * Caller of the group whose actions were opened last; it goes to EditContactActivity.
     */
    private Call mSelectedCall;

    public static void launch(Activity activity, boolean hasNavigationDrawer, boolean unansweredQueueCalls) {
        Intent intent = new Intent(activity, CallLogActivity.class);
        intent.putExtra(HAS_NAVIGATION_DRAWER_ARG, hasNavigationDrawer);
        intent.putExtra(UNANSWERED_QUEUE_CALLS_ARG, unansweredQueueCalls);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasNavigationDrawer(getIntent().getBooleanExtra(HAS_NAVIGATION_DRAWER_ARG, false));
        setContentView(R.layout.activity_call_log);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mQueueCalls = getIntent().getBooleanExtra(UNANSWERED_QUEUE_CALLS_ARG, false);
        if (mQueueCalls) {
            getSupportActionBar().setTitle(R.string.unanswered_queue_calls_shortcut);
            // The filter buttons are hidden because showCalls picks the unanswered calls in this
            // mode, whatever is checked.
            radioChoice.setVisibility(View.GONE);
            // Missed queue calls in the list are not clickable themselves, so their clicks come
            // here.
            listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                Call call = mAdapter.getChild(groupPosition, childPosition);
                // Only a call flagged both missed and incoming (each 1) can be marked. The same
                // test decides canMarkSeen in onCallGroupSelected.
                if (call != null && call.isMissed() == 1 && call.getIncoming() == 1) {
                    markCallSeen(call);
                }
                // The click counts as handled in every case, also when nothing is marked.
                return true;
            });
        } else {
            getSupportActionBar().setTitle(R.string.section_09);
            // Checking radio_btn1 makes showCalls pick the full log, which is also what it picks
            // when no button is checked.
            radioChoice.check(R.id.radio_btn1);
        }

        loadCallLog();
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName(mQueueCalls ? "UnansweredQueueCalls" : "CallLog");
    }

    @OnClick({R.id.radio_btn1, R.id.radio_btn2, R.id.radio_btn3})
    void subButtonClicked(View view) {
        // Switching filter only redraws from the replies already in mCallLogs; nothing is fetched
        // again.
        showCalls();
    }

    private void loadCallLog() {
        if (mQueueCalls) {
            loadCallLog(UNANSWERED);
        } else {
            // Each reply stores only its own filter's calls, so the order in which the three
            // replies come back does not matter.
            loadCallLog(null);
            loadCallLog(ANSWERED);
            loadCallLog(UNANSWERED);
        }
    }

    private void loadCallLog(final String filter) {
        executeNetworkRequest(new CallLogRequest(filter, mQueueCalls), new RequestListener<CallLog>() {
            @Override
            public void onRequestFailure(Throwable error) {
                handleFailureResponse(getActivity(), error);
            }

            @Override
            public void onRequestSuccess(CallLog callLog) {
                // A null reply, or one without calls, leaves the stored log and the list as they
                // were.
                if (callLog != null && callLog.getCalls() != null) {
                    mCallLogs.setCalls(callLog, filter);
                    showCalls();
                }
            }
        });
    }

    /**
     * Shows the log the checked button stands for; the queue calls mode has only unanswered calls.
     */
    private void showCalls() {
        List<Call> calls;
        // With no button checked this is -1, which falls through to all calls.
        int checked = radioChoice.getCheckedRadioButtonId();
        if (mQueueCalls || checked == R.id.radio_btn3) {
            calls = mCallLogs.getUnansweredCalls();
        } else if (checked == R.id.radio_btn2) {
            calls = mCallLogs.getAnsweredCalls();
        } else {
            calls = mCallLogs.getCalls();
        }
        mAdapter = new CallLogAdapter(this, calls, mQueueCalls);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onCallGroupSelected(int group) {
        // This is the group's heading Call. It is also kept in mSelectedCall for
        // addToExistingContact, for when CatalogActivity returns a contact.
        final Call call = mAdapter.getGroup(group).getGroup();
        mSelectedCall = call;
        final boolean voip = PreferencesUtils.getInstance().isVoipEnabled();
        final boolean canMarkSeen = mQueueCalls && call.isMissed() == 1 && call.getIncoming() == 1;

        // Item order: call, then IP call only with VoIP, then new contact and existing contact,
        // then mark seen only when canMarkSeen holds. The click handler maps positions back to
        // this order.
        List<String> options = new ArrayList<>();
        options.add(getString(R.string.call_button_text));
        if (voip) {
            options.add(getString(R.string.call_ip_button_text));
        }
        options.add(getString(R.string.add_new_contact_text));
        options.add(getString(R.string.add_to_existing_contact));
        if (canMarkSeen) {
            options.add(getString(R.string.mark_call_seen));
        }

        new AlertDialog.Builder(this)
                .setTitle(Utils.isNullOrEmpty(call.getName()) ? call.getNumber() : call.getName())
                .setNegativeButton(R.string.cancel, null)
                .setItems(options.toArray(new String[0]), (dialog, which) -> {
                    // Without VoIP there is no IP call item, so later items move up by one.
                    int action = (!voip && which > 0) ? which + 1 : which;
                    // Example without VoIP: the items are call 0, new contact 1, existing contact
                    // 2 and mark seen 3. So which 1 becomes action 2, and which 3 becomes 4, the
                    // default. With VoIP, which 4 is already 4. Position 0 is never shifted.
                    switch (action) {
                        case 0:
                            callByPhone(call.getNumber());
                            break;
                        case 1:
                            callBySip(call.getNumber());
                            break;
                        case 2:
                            EditContactActivity.launch(getActivity(), EditContactActivity.ACTION_ADD_NEW, call, null, false);
                            break;
                        case 3:
                            // The contact picked in the catalog is handled in onActivityResult
                            // under CatalogActivity.REQUEST_CODE.
                            CatalogActivity.launch(getActivity(), getString(R.string.add_to_existing_contact), false, false, false);
                            break;
                        default:
                            // Reached only by action 4, the mark-seen item, which exists only when
                            // canMarkSeen holds.
                            markCallSeen(call);
                            break;
                    }
                }).show();
    }

    /**
     * The caller's number goes on the chosen contact either as mobile or as work number, after
     * the phone_number_type_array order (mobile first).
     */
    private void addToExistingContact(final Contact contact) {
        // which == 0 is passed as the mobile flag. The call comes from mSelectedCall rather than
        // from this dialog, so it is the call of the group opened last.
        new AlertDialog.Builder(this)
                .setTitle(R.string.add_to_existing_contact)
                .setNegativeButton(R.string.cancel, null)
                .setItems(R.array.phone_number_type_array, (dialog, which) ->
                        EditContactActivity.launch(getActivity(), EditContactActivity.ACTION_UPDATE_OLD, mSelectedCall, contact, which == 0))
                .show();
    }

    private void markCallSeen(Call call) {
        // The call is marked on the server, not locally; the list changes only when the reload
        // below fetches it again.
        executeNetworkRequest(new SetCallSeenRequest(call.getId(), CALL_STATE_SEEN), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable error) {
                handleFailureResponse(getActivity(), error);
            }

            @Override
            public void onRequestSuccess(SuccessResponse response) {
                handleSuccessResponse(getActivity(), response);
                // Only a reply without the error flag reloads the log, through the mode-aware
                // loadCallLog.
                if (response.isSuccess()) {
                    loadCallLog();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CatalogActivity.REQUEST_CODE:
                // A cancelled pick, or a result without data, changes nothing.
                if (resultCode == RESULT_OK && data != null) {
                    @SuppressWarnings("unchecked")
                    ArrayList<Contact> contacts = (ArrayList<Contact>) data.getSerializableExtra(CatalogActivity.CONTACTS_ARG);
                    // Only the first picked contact is used.
                    if (contacts != null && !contacts.isEmpty()) {
                        addToExistingContact(contacts.get(0));
                    }
                }
                break;
            // Result of adding or updating a contact, reported as CatalogActivity does.
            case EditContactActivity.REQUEST_CODE:
                // The ACTION extra says whether a contact was added or updated. Without data it
                // stays null, and no message appears, whatever the result code.
                String requestAction = null;
                if (data != null) {
                    requestAction = data.getStringExtra("ACTION");
                }

                if (resultCode == RESULT_OK) {
                    if (EditContactActivity.ACTION_ADD_NEW.equals(requestAction)) {
                        showMessage(this, getString(R.string.add_contact_ok));
                    } else if (EditContactActivity.ACTION_UPDATE_OLD.equals(requestAction)) {
                        showMessage(this, getString(R.string.update_contact_ok));
                    }
                } else {
                    // Any result other than RESULT_OK, a cancel included, reports a failure for
                    // the named action.
                    if (EditContactActivity.ACTION_ADD_NEW.equals(requestAction)) {
                        showMessage(this, getString(R.string.add_contact_failed));
                    } else if (EditContactActivity.ACTION_UPDATE_OLD.equals(requestAction)) {
                        showMessage(this, getString(R.string.update_contact_failed));
                    }
                }
                break;
            default:
                break;
        }
    }
}
