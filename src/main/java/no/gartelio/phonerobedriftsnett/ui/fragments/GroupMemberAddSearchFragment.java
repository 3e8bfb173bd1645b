/*
 * Lets the user search for recipients and add them to one SMS group passed in the fragment
 * arguments. Each change in the search box restarts a one-second timer, and only when it finishes
 * with a new, non-empty query is a search request sent for the group. The results refill a list
 * that the adapter was built over, and every adapter group is then expanded. Tapping a result
 * opens a confirmation dialog: types 1, 2 and 3 add every member of that type id in one request,
 * and any other type adds a single contact by name and number. Members the server adds are handed
 * to the host's OnItemCheckListener.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.interfaces.OnItemCheckListener;
import no.gartelio.phonerobedriftsnett.model.SmsGroup;
import no.gartelio.phonerobedriftsnett.model.SmsGroupMember;
import no.gartelio.phonerobedriftsnett.model.SmsRecipient;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.SmsAddGroupMemberRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SmsAddGroupMembersByTypeIdRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SmsAddGroupMembersSearchRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SmsAddGroupMemberResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SmsAddGroupMembersByTypeIdResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SmsAddGroupMembersSearchResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.adapters.SmsRecipientAdapter;

import timber.log.Timber;

public class GroupMemberAddSearchFragment extends BaseServiceFragment implements SearchView.OnQueryTextListener {

    /**
     * These bound views stay null until ButterKnife.bind runs in onCreateView, which is why
     * showProgress and hideProgress check refreshLayout for null.
     */
    @BindView(R.id.recipients_count)
    TextView recipientsCount;

    @BindView(R.id.search_view)
    SearchView searchView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.list_view)
    ExpandableListView expandableListView;

    /**
     * The last query the debounce timer acted on. It starts empty, so the first non-empty query
     * always differs from it. If the timer fires twice with the same text, for example after
     * typing "ab", deleting to "a" and typing "ab" again within the delay, no second request is
     * sent.
     */
    private String mSearchString = "";

    /**
     * The pending debounce timer. Each query change replaces it, and onDestroyView cancels it.
     */
    private CountDownTimer cntr;
    /**
     * The same list object is given to the adapter in onCreate, and each successful search clears
     * and refills it.
     */
    private ArrayList<SmsRecipient> groupMembersSearchResult;

    private Context mContext;
    private SmsRecipientAdapter groupMembersSearchAdapter;
    private SmsGroup mGroup;
    /**
     * Set in onAttach only when the host implements OnItemCheckListener. It receives the members
     * the server reports as added.
     */
    private OnItemCheckListener listener;

    /**
     * Looks up the tapped child and picks the dialog by recipient type. Types 1 to 3 show the name
     * with a recipient count from getTypeCount, and any other type shows "name: number". Nothing
     * is sent until the user confirms with the positive button.
     */
    private ExpandableListView.OnChildClickListener mListItemClicked = (parent, view, groupPosition, childPosition,
                                                                        id) -> {
        final SmsRecipient recipient = groupMembersSearchAdapter.getChild(groupPosition, childPosition);

        if (recipient.getType() == 1 || recipient.getType() == 2 || recipient.getType() == 3) {
            String text = String.format(getResources().getString(R.string.add_searched_recipients_warning_text), mGroup.getGroupName());
            String name = recipient.getName() + " (" + String.format(getResources().getString(R.string.recipients_count), recipient.getTypeCount()) + ")";

            new AlertDialog.Builder(mContext)
                    .setTitle(text)
                    .setMessage(name)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> addRecipientsToGroup(recipient))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .show();
        } else {
            String text = String.format(getResources().getString(R.string.add_selected_contact_warning_text), mGroup.getGroupName());
            String name = recipient.getName() + ": " + recipient.getNumber();

            new AlertDialog.Builder(mContext)
                    .setTitle(text)
                    .setMessage(name)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> addContactToGroup(recipient))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .show();
        }

        // Returning false reports the click as not consumed.
        return false;
    };

    public GroupMemberAddSearchFragment() {
        super();
    }

    /**
     * The group travels in the arguments Bundle rather than a field, so the fragment reads it back
     * in onCreate.
     */
    public static Fragment newInstance(SmsGroup group) {
        Fragment fragment = new GroupMemberAddSearchFragment();
        fragment.setArguments(createArguments(group));
        return fragment;
    }

    public static Bundle createArguments(SmsGroup group) {
        Bundle args = new Bundle();
        // The "GROUP_ARG" key must match the one read in onCreate.
        args.putSerializable("GROUP_ARG", group);
        return args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building dialogs and for reporting failures from the network callbacks.
        this.mContext = context;

        if (context instanceof OnItemCheckListener) {
            listener = (OnItemCheckListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Group passed in the fragment arguments
        mGroup = (SmsGroup) getArguments().getSerializable("GROUP_ARG");

        // The list must exist before the adapter, because the adapter is constructed over it. Both
        // are created in onCreate, so they are kept when onCreateView runs again.
        groupMembersSearchResult = new ArrayList<>();
        groupMembersSearchAdapter = new SmsRecipientAdapter(getActivity(), getNetworkManager(),
                groupMembersSearchResult, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_message_recipients_search, null);

        // Fills the @BindView fields, so it must come before any of the view calls below.
        ButterKnife.bind(this, view);

        recipientsCount.setVisibility(View.GONE);

        // The SearchView's inner text field is reached through its appcompat id so that its hint
        // and text colours can be set.
        SearchView.SearchAutoComplete searchAutoComplete = searchView.findViewById(R.id.search_src_text);

        searchAutoComplete.setHintTextColor(getResources().getColor(R.color.monsoon));
        searchAutoComplete.setTextColor(getResources().getColor(R.color.dark_gray));

        searchView.setQueryHint(getResources().getString(R.string.search_view_hint_text));

        searchView.setOnQueryTextListener(this);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.action_disabled));
        // A pull gesture here only stops the spinner; it does not repeat the search.
        refreshLayout.setOnRefreshListener(this::hideProgress);

        expandableListView.setOnChildClickListener(mListItemClicked);
        expandableListView.setAdapter(groupMembersSearchAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("SmsGroupMemberAddSearch");
    }

    @Override
    public void onDestroyView() {
        // Cancelling the timer keeps a pending search from firing after the views are gone.
        if (cntr != null) {
            cntr.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        return false;
    }

    @Override
    public boolean onQueryTextChange(final String query) {
        // Debounce: each change cancels the previous timer, so only the last change within one
        // second acts. For example, typing "a", "an" and "ann" quickly leads to a single search
        // for "ann" one second after the last key.
        if (cntr != null) {
            cntr.cancel();
        }
        // While hidden, changes are ignored, and any pending timer has already been cancelled
        // above.
        if (this.isHidden()) {
            return false;
        }

        // The timer runs for 1000 ms. The 500 ms tick interval triggers nothing because onTick is
        // empty.
        cntr = new CountDownTimer(1000, 500) {

            public void onTick(long millisUntilFinished) {
                // no time events
            }

            public void onFinish() {

                if (!mSearchString.equals(query)) {
                    mSearchString = query;
                    // An empty query clears the adapter instead of searching. mSearchString is
                    // already updated at this point, so typing the earlier query again searches
                    // anew.
                    if (query.length() > 0) {
                        Timber.d("### SEARCHING FOR '%s'", query);
                        onSmsAddGrroupMembersSearchAction(query);
                    } else {
                        groupMembersSearchAdapter.emptyAll();
                    }
                }
            }
        };

        cntr.start();

        return false;
    }

    /**
     * Shows the spinner before sending a search scoped to the group id. Both outcomes of the
     * listener hide it again.
     */
    private void onSmsAddGrroupMembersSearchAction(final String query) {
        showProgress();
        executeNetworkRequest(new SmsAddGroupMembersSearchRequest(mGroup.getId(), query), new RequestListenerSmsAddGroupMembersSearch());
    }

    /**
     * Adds every member matching the recipient's type and type id in one request. On success, the
     * returned members are copied into a new list for the listener. An error flag or a null member
     * list shows an alert with the server's message instead.
     */
    private void addRecipientsToGroup(SmsRecipient recipient) {
        executeNetworkRequest(new SmsAddGroupMembersByTypeIdRequest(mGroup.getId(), recipient.getType(),
                recipient.getTypeId()), new RequestListener<SmsAddGroupMembersByTypeIdResponse>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                handleFailureResponse(getActivity(), throwable);
            }

            @Override
            public void onRequestSuccess(SmsAddGroupMembersByTypeIdResponse response) {
                if (!response.isError() && response.getMembers() != null) {
                    List<SmsGroupMember> members = new ArrayList<>();
                    members.addAll(response.getMembers());

                    listener.addMembers(members);
                } else {
                    Timber.w("Adding all recipients to group failed!");
                    showAlertDialog(mContext, getResources().getString(R.string.add_recipient_fail_text),
                            response.getMessage());
                }
            }
        });
    }


    /**
     * Adds a single contact by name and number. On error, the prefix of the server message chooses
     * the alert text: "Duplicate number", "Invalid number", or a generic failure text otherwise.
     * On success, one SmsGroupMember is built from the returned id, name and number.
     */
    private void addContactToGroup(SmsRecipient recipient) {

        executeNetworkRequest(new SmsAddGroupMemberRequest(mGroup.getId(), recipient.getName(), recipient.getNumber()), new RequestListener<SmsAddGroupMemberResponse>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                handleFailureResponse(mContext, throwable);
            }

            @Override
            public void onRequestSuccess(SmsAddGroupMemberResponse response) {
                if (response.isError()) {
                    Timber.w("Add a new contact to group failed!");
                    if (response.getMessage().startsWith("Duplicate number")) {
                        showAlertDialog(mContext, getResources().getString(R.string.add_member_fail_text),
                                getResources().getString(R.string.add_duplicate_number_fail_text));
                    }else if (response.getMessage().startsWith("Invalid number")) {
                        showAlertDialog(mContext, getResources().getString(R.string.add_member_fail_text),
                                getResources().getString(R.string.add_invalid_number_fail_text));
                    } else {
                        showAlertDialog(mContext, getResources().getString(R.string.add_member_fail_text),
                                getResources().getString(R.string.add_contact_fail_text));
                    }
                } else {
                    List<SmsGroupMember> members = new ArrayList<>();
                    members.add(new SmsGroupMember(response.getId(), response.getName(), response.getNumber()));

                    listener.addMembers(members);
                }
            }
        });
    }

    private class RequestListenerSmsAddGroupMembersSearch implements RequestListener<SmsAddGroupMembersSearchResponse> {

        @Override
        public void onRequestFailure(Throwable throwable) {
            hideProgress();
            handleFailureResponse(mContext, throwable);
            // On failure the adapter is emptied, so no stale results from an earlier query stay
            // visible.
            groupMembersSearchAdapter.emptyAll();
        }

        @Override
        public void onRequestSuccess(SmsAddGroupMembersSearchResponse searchResponse) {
            hideProgress();
            if (!searchResponse.isError() && searchResponse.getResult() != null) {

                // Both the list and the adapter are cleared before refilling, so an empty result
                // leaves nothing shown.
                groupMembersSearchResult.clear();
                groupMembersSearchAdapter.emptyAll();
                if (searchResponse.getResult().size() > 0) {
                    groupMembersSearchResult.addAll(searchResponse.getResult());
                    groupMembersSearchAdapter.refreshRecipientsList(groupMembersSearchResult);
                }

                // Every group is expanded so the matches are visible without tapping.
                for (int i = 0; i < groupMembersSearchAdapter.getGroupCount(); i++) {
                    expandableListView.expandGroup(i);
                }
            } else {
                Timber.w("Searching of group members failed!");
                // A server-side error is reported through handleSuccessResponse, with a
                // SuccessResponse carrying the failure text.
                handleSuccessResponse(getActivity(), new SuccessResponse(getResources().getString(R.string.search_group_members_fail_text)));
            }
        }
    }

    @Override
    protected void showProgress() {
        // The null check covers calls made before the view is bound or after it has been unbound.
        if (refreshLayout != null)
            refreshLayout.setRefreshing(true);
    }

    @Override
    protected void hideProgress() {
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }
}
