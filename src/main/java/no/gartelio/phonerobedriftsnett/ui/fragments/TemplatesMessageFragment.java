/*
 * Shows SMS templates in an expandable list with a search box, pull-to-refresh, a menu action to
 * add a template, and per-item edit and delete. Fetched templates are sorted by description,
 * stored in the templates list and handed to the adapter through renewGroups; a delete removes the
 * template from both. At most one group stays open: lastExpandedPosition tracks it, and
 * collapseLastFocusedGroup closes it when search gains focus, the fragment is hidden, a menu item
 * is chosen or a reload starts. A RESULT_OK return from the add/edit screen reloads everything.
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
import no.gartelio.phonerobedriftsnett.model.SmsTemplate;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.SmsDeleteTemplateRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SmsGetTemplatesRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SmsGetTemplateResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.activities.OperateTemplateActivity;
import no.gartelio.phonerobedriftsnett.ui.adapters.SmsTemplateAdapter;

import timber.log.Timber;

public class TemplatesMessageFragment extends BaseServiceFragment implements SearchView.OnQueryTextListener, SmsTemplateAdapter.TemplatesMessageFragmentListener {

    @BindView(R.id.list_view)
    ExpandableListView expandableListView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.search_view)
    SearchView searchView;

    private Context mContext;
    private ArrayList<SmsTemplate> templates;
    private SmsTemplateAdapter templateAdapter;
    /**
     * -1 means no group has been expanded yet. After that the field is never reset, so it may
     * point at a group that is already collapsed, and collapsing it again does nothing.
     */
    private int lastExpandedPosition = -1;
    /**
     * Latest search text, replaced on every query change; it starts empty.
     */
    private String mSearchString = "";

    public static Fragment newInstance() {
        return new TemplatesMessageFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);

        templates = new ArrayList<>();
        templateAdapter = new SmsTemplateAdapter(mContext, templates, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages_templates, null);
        ButterKnife.bind(this, view);

        searchView.setOnQueryTextListener(this);
        // Focusing the search box collapses the open group so the filtered list starts fully
        // collapsed.
        searchView.setOnQueryTextFocusChangeListener((view1, b) -> {
            if (b) {
                collapseLastFocusedGroup();
            }
        });

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.action_disabled));
        swipeRefreshLayout.setOnRefreshListener(() -> loadTemplates());

        // Expanding a different group closes the previous one first. For example, with group 2
        // open, expanding group 5 collapses 2 and stores 5. Expanding also takes focus away from
        // the search box.
        expandableListView.setOnGroupExpandListener(groupPosition -> {
            if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                collapseLastFocusedGroup();
            }
            lastExpandedPosition = groupPosition;
            searchView.clearFocus();
        });

        expandableListView.setAdapter(templateAdapter);

        loadTemplates();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("SmsTemplates");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment closes the open group, so it is collapsed when shown again.
        if (hidden) {
            collapseLastFocusedGroup();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.message_center_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu selection collapses the open group first, including items passed on to super.
        collapseLastFocusedGroup();

        int id = item.getItemId();
        if (id == R.id.action_add_new) {
            // Opens the editor in add mode with no template; a RESULT_OK return with
            // OperateTemplateActivity.REQUEST_CODE triggers a reload in onActivityResult.
            OperateTemplateActivity.launch(getActivity(), "ACTION_ADD_NEW", null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDelete(int position) {
        // The position is resolved through the adapter's groups, not through the templates list.
        SmsTemplate template = (SmsTemplate) templateAdapter.getGroup(position);
        // Deletion happens only through the positive button; the negative button just dismisses
        // the dialog.
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.delete_template_warning)
                .setMessage(template.getDescription())
                .setPositiveButton(R.string.delete_text, (dialog, whichButton) -> {
                    DeleteTemplate(template);
                })
                .setNegativeButton(R.string.cancel, (dialog, whichButton) -> dialog.dismiss())
                .show();
    }

    @Override
    public void onEdit(int position) {
        SmsTemplate template = (SmsTemplate) templateAdapter.getGroup(position);
        OperateTemplateActivity.launch(getActivity(), "ACTION_EDIT_OLD", template);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to SearchView, since filtering already happens on
        // each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Each change filters the adapter with the full current text, not just the last keystroke.
        if (templateAdapter != null) {
            mSearchString = s;
            templateAdapter.filterData(s);
        }
        return false;
    }

    /**
     * Collapses before reloading, because group positions may refer to different templates once
     * new data arrives.
     */
    private void loadTemplates() {
        collapseLastFocusedGroup();
        showProgress();
        executeNetworkRequest(new SmsGetTemplatesRequest(), new RequestListenerSmsGetTemplates());
    }

    /**
     * Deletes by template id. On a response without the error flag, the template is removed from
     * the list and from the adapter, but only if the list still contains it. An error flag shows a
     * fixed failure message through handleSuccessResponse, and the list stays unchanged.
     */
    private void DeleteTemplate(SmsTemplate template) {
        executeNetworkRequest(new SmsDeleteTemplateRequest(template.getId()), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                hideProgress();
                handleFailureResponse(getActivity(), throwable);
            }

            @Override
            public void onRequestSuccess(SuccessResponse successResponse) {
                hideProgress();
                if (successResponse.isError()) {
                    Timber.w("Deleting of the template failed!");
                    handleSuccessResponse(mContext, new SuccessResponse(getResources().getString(R.string.delete_template_fail_text)));
                } else if (templates.contains(template)) {
                    templates.remove(template);
                    templateAdapter.removeTemplate(template);
                }
            }
        });
        // Runs as soon as executeNetworkRequest returns, whatever the outcome of the delete.
        collapseLastFocusedGroup();
    }

    /**
     * Does nothing until some group has been expanded at least once.
     */
    private void collapseLastFocusedGroup() {
        if (lastExpandedPosition != -1) {
            expandableListView.collapseGroup(lastExpandedPosition);
        }
    }

    @Override
    protected void showProgress() {
        // The field is null until the view has been bound, and then the call does nothing.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected void hideProgress() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After an add or edit, the whole list is fetched again rather than patched.
        if (requestCode == OperateTemplateActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            loadTemplates();
        }
    }

    /**
     * Needs the view to exist, because searchView is bound only in onCreateView.
     */
    public void clearFocus() {
        searchView.clearFocus();
    }

    private class RequestListenerSmsGetTemplates implements RequestListener<SmsGetTemplateResponse> {

        @Override
        public void onRequestFailure(Throwable throwable) {
            hideProgress();
            handleFailureResponse(mContext, throwable);
        }

        @Override
        public void onRequestSuccess(SmsGetTemplateResponse smsGetTemplateResponse) {
            hideProgress();
            // A null template list is handled like the error flag: a failure message is shown, and
            // the current list stays as it is.
            if (smsGetTemplateResponse.isError() || smsGetTemplateResponse.getTemplates() == null) {
                Timber.w("Fetching of templates failed!");
                handleSuccessResponse(mContext, new SuccessResponse(getResources().getString(R.string.request_templates_fail_text)));
            } else {
                // Sorting a copy leaves the response's own list in its order, and the shared list
                // changes only after sorting has finished.
                ArrayList<SmsTemplate> tempTemplates = new ArrayList<>(smsGetTemplateResponse.getTemplates());
                Collections.sort(tempTemplates, SmsTemplate.DescriptionComparator);
                templates.clear();
                templates.addAll(tempTemplates);
                // The adapter receives the sorted copy rather than the templates field, but both
                // hold the same elements in the same order.
                templateAdapter.renewGroups(tempTemplates);
            }
        }
    }
}
