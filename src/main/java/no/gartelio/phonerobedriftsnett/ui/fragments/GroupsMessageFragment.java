/*
 * Shows the user's SMS groups in an expandable list, with local filtering, swipe-to-reload,
 * adding, opening members and deleting. Groups are fetched on each view creation and on each
 * reload. A successful response is sorted by name and written both to the groups list and to the
 * adapter, which are kept in step on every change. lastExpandedPosition is used to collapse the
 * previously open group when another is expanded, when the search box gains focus, when the
 * fragment is hidden, and before reloads and menu actions. Results from AddGroupActivity trigger a
 * reload, while results from GroupMembersActivity patch the changed group in place.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.SmsGroup;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.SmsDeleteGroupRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SmsGetGroupsRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SmsGetGroupsResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.activities.AddGroupActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.GroupMembersActivity;
import no.gartelio.phonerobedriftsnett.ui.adapters.SmsGroupAdapter;

import timber.log.Timber;

public class GroupsMessageFragment extends BaseServiceFragment implements SearchView.OnQueryTextListener, SmsGroupAdapter.GroupsMessageFragmentListener{

    @BindView(R.id.search_view)
    SearchView searchView;

    @BindView(R.id.list_view)
    ExpandableListView expandableListView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Mirrors the adapter's data. Every change here is paired with a matching adapter call:
     * renewGroups, replaceGroup or removeGroup.
     */
    private ArrayList<SmsGroup> groups;
    private SmsGroupAdapter groupAdapter;

    /**
     * -1 means no position has been recorded, and collapseLastFocusedGroup then does nothing. Once
     * set, the value is only overwritten, never reset.
     */
    private int lastExpandedPosition = -1;

    private Context mContext;


    public static Fragment newInstance() {
        Fragment fragment = new GroupsMessageFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        groups = new ArrayList<>();

        // mContext is already set here because onAttach runs before onCreate. The fragment itself
        // receives the adapter's onShowMembers and onDelete callbacks.
        groupAdapter = new SmsGroupAdapter(mContext, groups, this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_messages_groups, null);

        ButterKnife.bind(this, view);

        searchView.setOnQueryTextListener(this);
        // Focusing the search box collapses the open group.
        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                collapseLastFocusedGroup();
            }
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.action_disabled));
        swipeRefreshLayout.setOnRefreshListener(this::loadGroups);

        // Expanding a different group collapses the previous one first. For example, expanding
        // group 2 and then group 5 collapses 2 and records 5. The search box also loses focus.
        expandableListView.setOnGroupExpandListener((groupPosition) -> {
            if(lastExpandedPosition != -1 && groupPosition != lastExpandedPosition){
                collapseLastFocusedGroup();
            }
            lastExpandedPosition = groupPosition;
            searchView.clearFocus();
        });
        expandableListView.setAdapter(groupAdapter);

        // Runs on every view creation, so returning to a recreated view fetches the groups again.
        loadGroups();

        return  view;
    }

    @Override
    public void onResume() {
        super.onResume();

        setScreenName("SmsGroups");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            collapseLastFocusedGroup();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {

        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {

        // Filtering is done by the adapter on every keystroke, with no delay and no network
        // request.
        if(groupAdapter != null)
            groupAdapter.filterData(s);

        return false;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.message_center_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu selection collapses the open group first, even if the item is not handled here.
        collapseLastFocusedGroup();
        if (item.getItemId() == R.id.action_add_new) {
            AddGroupActivity.launch(getActivity());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result from AddGroupActivity reloads only on RESULT_OK. A result from
        // GroupMembersActivity is applied whenever it carries an "UPDATED_GROUP" extra, whatever
        // its result code.
        if (requestCode == AddGroupActivity.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                loadGroups();
            }
        }else if(requestCode == GroupMembersActivity.REQUEST_CODE){
            SmsGroup updated = data != null ? (SmsGroup) data.getSerializableExtra("UPDATED_GROUP") : null;
            if(updated != null) {
                // The group is replaced both in the local list and in the adapter so the two stay
                // matching.
                SmsGroupAdapter.replaceGroup(groups, updated);
                groupAdapter.updateGroup(updated);
            }
        }
    }

    private class RequestListenerSmsGetGroups implements RequestListener<SmsGetGroupsResponse> {

        @Override
        public void onRequestFailure(Throwable throwable) {
            hideProgress();
            handleFailureResponse(mContext, throwable);
        }

        @Override
        public void onRequestSuccess(SmsGetGroupsResponse smsGetGroupsResponse) {
            hideProgress();
            if (!smsGetGroupsResponse.isError() && smsGetGroupsResponse.getGroups() != null) {

                // The response is copied and sorted with SmsGroup.NameComparator before it
                // replaces the current groups. On an error, the groups already shown are left as
                // they are.
                ArrayList<SmsGroup> tempGroups = new ArrayList<>(smsGetGroupsResponse.getGroups());
                Collections.sort(tempGroups, SmsGroup.NameComparator);

                groups.clear();
                groups.addAll(tempGroups);
                groupAdapter.renewGroups(tempGroups);
            } else {
                Timber.w("Fetching of message groups failed!");
                handleSuccessResponse(mContext, new SuccessResponse(getResources().getString(R.string.request_groups_fail_text)));
            }
        }
    }

    /**
     * Collapses the open group, shows the spinner, then requests all groups.
     * RequestListenerSmsGetGroups hides the spinner on both outcomes.
     */
    private void loadGroups() {
        collapseLastFocusedGroup();
        showProgress();
        executeNetworkRequest(new SmsGetGroupsRequest(), new RequestListenerSmsGetGroups());
    }

    @Override
    protected void showProgress() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void hideProgress() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * SmsGroupAdapter.GroupsMessageFragmentListener for interaction between ViewHolder and Fragment
     */
    @Override
    public void onShowMembers(int groupPosition) {
        final SmsGroup group = (SmsGroup) groupAdapter.getGroup(groupPosition);
         // The position is recorded so that this group is collapsed on a later focus change,
         // reload or menu action.
         lastExpandedPosition = groupPosition;
        GroupMembersActivity.launch(getActivity(), group);
    }

    @Override
    public void onDelete(int groupPosition) {
        // Deletion only happens after the user confirms in the dialog.
        final SmsGroup group = (SmsGroup) groupAdapter.getGroup(groupPosition);

        new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.delete_group_text) + " \"" + group.getGroupName() + "\"")
                .setPositiveButton(R.string.delete_text, (dialog, which) -> DeleteGroup(group))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Sends the delete request, then collapses the open group right away rather than waiting for
     * the response. On success, the group is removed from the list and the adapter only if groups
     * still contains it, compared with SmsGroup's equals.
     */
    private void DeleteGroup(final SmsGroup group) {
        executeNetworkRequest(new SmsDeleteGroupRequest(group.getId()), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                hideProgress();
                handleFailureResponse(getActivity(), throwable);
            }

            @Override
            public void onRequestSuccess(SuccessResponse successResponse) {
                hideProgress();
                if (successResponse.isError()) {
                    Timber.w("Deleting of the group failed!");
                    handleSuccessResponse(mContext, new SuccessResponse(getResources().getString(R.string.delete_group_fail_text)));
                } else {
                    if (groups.contains(group)) {
                        groups.remove(group);
                        groupAdapter.removeGroup(group);

                    }
                }
            }
        });
        collapseLastFocusedGroup();
    }

    private void collapseLastFocusedGroup() {
        if(lastExpandedPosition != -1){
            expandableListView.collapseGroup(lastExpandedPosition);
        }
    }

    /**
     * Lets the host take focus away from the search box.
     */
    public void clearFocus(){
        searchView.clearFocus();
    }

}
