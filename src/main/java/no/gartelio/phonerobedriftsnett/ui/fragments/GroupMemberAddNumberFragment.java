/*
 * Collects a name and number for a new member of an SMS group and sends them to the server. The
 * group arrives as a serialized argument under "GROUP_ARG" and is read back in onCreate. The menu
 * shows only the add-member action. Tapping it either alerts on an empty field or sends
 * SmsAddGroupMemberRequest with the group id. The success callback also receives server-side
 * errors and maps them by message prefix to alert texts. An accepted member is wrapped in a
 * one-item list and handed to the host activity as an OnItemCheckListener.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.interfaces.OnItemCheckListener;
import no.gartelio.phonerobedriftsnett.model.SmsGroup;
import no.gartelio.phonerobedriftsnett.model.SmsGroupMember;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.SmsAddGroupMemberRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SmsAddGroupMemberResponse;

import timber.log.Timber;

/**
 * Use the {@link GroupMemberAddNumberFragment#newInstance} factory method to
 * create an instance of this fragment.
 * Activities that contain this fragment must implement the
 * {@link OnItemCheckListener} interface
 * to handle interaction events.
 */
public class GroupMemberAddNumberFragment extends BaseServiceFragment {

    @BindView(R.id.textName) EditText nameText;
    @BindView(R.id.textNumber) EditText numberText;

    private Context mContext;
    private OnItemCheckListener listener;
    /**
     * Read from the arguments in onCreate; its id is sent with every add request.
     */
    private SmsGroup mGroup;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment GroupMemberAddNumberFragment.
     */
    public static Fragment newInstance(SmsGroup group) {
        GroupMemberAddNumberFragment fragment = new GroupMemberAddNumberFragment();
        Bundle args = createArguments(group);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public so other code can build the same bundle; the "GROUP_ARG" key must match the one read
     * in onCreate.
     */
    public static Bundle createArguments(SmsGroup group) {
        Bundle args = new Bundle();
        args.putSerializable("GROUP_ARG", group);
        return args;
    }

    public GroupMemberAddNumberFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

        if (context instanceof OnItemCheckListener) {
            // listener stays null for hosts that do not implement OnItemCheckListener, but a
            // successful add calls it without a check.
            listener = (OnItemCheckListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Requires arguments built by createArguments; without them getArguments returns null.
        mGroup = (SmsGroup)getArguments().getSerializable("GROUP_ARG");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_group_members_add_new_number, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("SmsGroupMemberAddNumber");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.message_center_menu, menu);

        MenuItem addGroupButton = menu.findItem(R.id.action_add_new);
        MenuItem addMemberButton = menu.findItem(R.id.action_add_member);

        // The menu is shared with other message screens; only the add-member action applies here.
        addGroupButton.setVisible(false);
        addMemberButton.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean success = false;

        switch (menuItem.getItemId()) {
            case R.id.action_add_member:
                String name = nameText.getText().toString();
                String number = numberText.getText().toString();

                // Only fully empty fields are rejected, so whitespace-only text is still sent.
                if (!name.isEmpty() && !number.isEmpty()) {
                    addContactToGroup(name, number);
                } else {
                    showAlertDialog(mContext,
                            getResources().getString(R.string.add_contact_fail_text),
                            getResources().getString(R.string.add_group_member_fail_text));
                }

                // The action counts as handled whether a request was sent or an alert was shown.
                success = true;
                break;
            default:
                success = super.onOptionsItemSelected(menuItem);
                break;
        }

        return success;
    }

    private void addContactToGroup(@NonNull final String name, @NonNull final String number) {
        // No progress indicator is shown; the result arrives only through the listener below.
        executeNetworkRequest(
                new SmsAddGroupMemberRequest(mGroup.getId(), name, number),
                new RequestListener<SmsAddGroupMemberResponse>() {
                    @Override
                    public void onRequestSuccess(final SmsAddGroupMemberResponse data) {
                        // A server-side refusal arrives as a success with isError set, so it is
                        // handled here rather than in onRequestFailure.
                        if (data.isError()) {
                            Timber.w("Add a new contact to group failed!");

                            // The message is matched by prefix: "Duplicate number" and "Invalid
                            // number" get their own texts, and anything else gets the generic
                            // add-contact text.
                            if (data.getMessage().startsWith("Duplicate number")) {
                                showAlertDialog(mContext,
                                        getResources().getString(R.string.add_member_fail_text),
                                        getResources().getString(R.string.add_duplicate_number_fail_text));
                            } else if (data.getMessage().startsWith("Invalid number")) {
                                showAlertDialog(mContext,
                                        getResources().getString(R.string.add_member_fail_text),
                                        getResources().getString(R.string.add_invalid_number_fail_text));
                            } else {
                                showAlertDialog(mContext,
                                        getResources().getString(R.string.add_member_fail_text),
                                        getResources().getString(R.string.add_contact_fail_text));
                            }
                        } else {
                            List<SmsGroupMember> contacts = new ArrayList<>();
                            // The member is built from the id, name and number in the response,
                            // not from the typed fields.
                            contacts.add(new SmsGroupMember(data.getId(), data.getName(), data.getNumber()));
                            listener.addMembers(contacts);
                        }
                    }

                    @Override
                    public void onRequestFailure(final Throwable error) {
                        // Only transport failures land here; server refusals are handled in
                        // onRequestSuccess.
                        handleFailureResponse(mContext, error);
                    }
                });
    }
}
