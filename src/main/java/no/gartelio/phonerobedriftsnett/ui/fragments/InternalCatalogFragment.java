/*
 * Shows the internal contact list as one expandable group, with a search box, pull-to-refresh and
 * a sliding bottom panel for choosing a sort order or a department filter. onCreate reads the
 * arguments into mPersonParams and the mode flags, builds the adapter and registers a local
 * broadcast receiver. onCreateView then loads departments, taken from a cache for up to a day, and
 * contacts, always fetched from the network with mPersonParams as the query. Search, sort and
 * filter each write into the shared mPersonParams and call refreshInternalContacts. The contact
 * listener then rebuilds internalCatalogItems and calls finishedDataLoading to rebind the list.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.interfaces.OnItemCheckListener;
import no.gartelio.phonerobedriftsnett.model.ActionType;
import no.gartelio.phonerobedriftsnett.model.CatalogItem;
import no.gartelio.phonerobedriftsnett.model.CatalogItemGroup;
import no.gartelio.phonerobedriftsnett.model.CatalogSortType;
import no.gartelio.phonerobedriftsnett.model.Contact;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.Department;
import no.gartelio.phonerobedriftsnett.model.InternalContact;
import no.gartelio.phonerobedriftsnett.model.PersonParams;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.DepartmentsRequest;
import no.gartelio.phonerobedriftsnett.network.requests.InternalContactListRequest;
import no.gartelio.phonerobedriftsnett.network.responses.DepartmentsResponse;
import no.gartelio.phonerobedriftsnett.network.responses.InternalContactListResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.activities.CatalogActivity;
import no.gartelio.phonerobedriftsnett.ui.adapters.ContactAdapter;
import no.gartelio.phonerobedriftsnett.utils.CacheUtils;
import no.gartelio.phonerobedriftsnett.utils.ImageMemoryDiskCache;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

import timber.log.Timber;

public class InternalCatalogFragment extends BaseServiceFragment implements SearchView.OnQueryTextListener {
    /**
     * The only group ever shown. Each contact load replaces its item list, and setAgentStatus
     * patches items in place between loads.
     */
    CatalogItemGroup internalCatalogItems;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.list_view)
    ExpandableListView listView;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingUpPanelLayout;
    @BindView(R.id.panel_title)
    TextView panelTitle;
    @BindView(R.id.filter_layout)
    LinearLayout filterLayout;
    @BindView(R.id.sort_layout)
    LinearLayout sortLayout;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set in onAttach, so it is already available in onCreate, before any view exists.
     */
    private Context mContext;
    /**
     * Stays null when the host activity does not implement OnItemCheckListener; a child click then
     * only collapses the panel.
     */
    private OnItemCheckListener listener;
    /**
     * Empty until the departments request succeeds, so until then the filter panel offers only the
     * all-departments button.
     */
    private List<Department> departments = new ArrayList<>();
    private ContactAdapter contactAdapter;
    /**
     * Search debounce timer, replaced on every keystroke and cancelled in onDestroy.
     */
    private CountDownTimer cntr;
    private boolean isLoadedInternalContacts;
    private Customer mCustomer;
    /**
     * The same list object is handed to contactAdapter in onCreate. finishedDataLoading therefore
     * clears and refills it rather than assigning a new list, so the adapter sees the change.
     */
    private ArrayList<CatalogItemGroup> catalogItemGroups = new ArrayList<>();
    private boolean isSelectOwner;
    private boolean enableSelectMode;
    /**
     * Last query actually sent; the debounce timer skips a query equal to this.
     */
    private String mSearchString = "";
    private boolean showContactsOnly;
    /**
     * Carries search, sorting and department into every contact request. It must come from the
     * arguments, because onCreateView calls getSearch on it directly.
     */
    private PersonParams mPersonParams;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles only the three actions registered in onCreate; any other action falls
            // through unhandled.
            switch (intent.getAction()) {

                case "agent-status-event":
                    String agent = intent.getStringExtra("agent");
                    // A missing status extra is read as 0.
                    int status = intent.getIntExtra("status", 0);
                    Timber.d("Agent: " + agent + ", status: " + status);
                    setAgentStatus(agent, status);
                    break;

                case "customer-in-call-event":
                    boolean on = intent.getBooleanExtra("status", false);
                    Timber.d("In-call status change: %s", on ? "in call" : "not in call");
                    // The list is only redrawn; the status value is used just for the log line.
                    contactAdapter.notifyDataSetChanged();
                    break;

                case "app-foreground-event":
                    // Reloads both departments and contacts, through the same path as the first
                    // load.
                    initialLoadData();
                    break;
            }
        }
    };
    private ExpandableListView.OnChildClickListener myListItemClicked = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView elv, View v, int groupPosition, int childPosition, long id) {
            // Closes any open sort or filter panel before the contact is passed on.
            collapsePanel();
            CatalogItem item = contactAdapter.getChild(groupPosition, childPosition);

            // Items without a contact, such as an entry whose contact was never set, are ignored.
            if (listener != null && item != null && item.contact != null) {
                Timber.d("OPEN CONTACT");
                listener.applyContact(item.contact, ActionType.REDIRECT_CATALOG);
            }
            // Returning false leaves the click unconsumed by this listener.
            return false;
        }
    };

    /**
     * Default mode: every flag is false, so the list is neither internal-only nor in select mode.
     */
    public static Fragment newInstance(PersonParams personParams) {
        return InternalCatalogFragment.newInstance(personParams, false, false, false);
    }

    public static Fragment newInstance(PersonParams params, boolean isInternalOnly, boolean isSelectMode, boolean isSelectOwner) {
        Fragment fragment = new InternalCatalogFragment();
        fragment.setArguments(createArguments(params, isInternalOnly, isSelectMode, isSelectOwner));
        return fragment;
    }


    /**
     * The keys written here must match the ones onCreate reads back.
     */
    public static Bundle createArguments(PersonParams params, boolean isInternalOnly, boolean isSelectMode, boolean isSelectOwner) {
        Bundle args = new Bundle();
        args.putSerializable("PERSON_PARAMS_ARG", params);
        args.putBoolean("IS_SHOW_INTERNAL_ONLY_ARG", isInternalOnly);
        args.putBoolean("IS_ENABLED_SELECT_MODE_ARG", isSelectMode);
        args.putBoolean("IS_SELECT_OWNER", isSelectOwner);
        return args;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof OnItemCheckListener) {
            listener = (OnItemCheckListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the sort and filter actions would
        // not appear.
        setHasOptionsMenu(true);


        Bundle args = getArguments();
        if (args != null) {
            mPersonParams = (PersonParams) args.getSerializable("PERSON_PARAMS_ARG");
            showContactsOnly = args.getBoolean("IS_SHOW_INTERNAL_ONLY_ARG");
            enableSelectMode = args.getBoolean("IS_ENABLED_SELECT_MODE_ARG");
            isSelectOwner = args.getBoolean("IS_SELECT_OWNER");
        }

        // The first entry of contact_type_array becomes the name of the single group.
        String[] internalCompanyCatalogs = mContext.getResources().getStringArray(R.array.contact_type_array);
        internalCatalogItems = new CatalogItemGroup(internalCompanyCatalogs[0]);

        mCustomer = ((PhoneroApp) getActivity().getApplication()).getCustomer();

        int defaultTransferMethod = PreferencesUtils.getInstance().getDefaultTransferMethod();

        // The adapter is built before any view exists and gets the shared catalogItemGroups list.
        // The internal-only flag is passed inverted.
        contactAdapter = new ContactAdapter(mContext, getNetworkManager(), catalogItemGroups, mCustomer,
                enableSelectMode, !showContactsOnly,defaultTransferMethod);


        // Registered in onCreate and unregistered in onDestroy, so events are also received while
        // the fragment is hidden.
        IntentFilter intentFilter = new IntentFilter("agent-status-event");
        intentFilter.addAction("customer-in-call-event");
        intentFilter.addAction("app-foreground-event");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catalog_internal, null);
        ButterKnife.bind(this, view);

        searchView.setOnQueryTextListener(this);
        // The listener is attached first, so this restored text goes through onQueryTextChange and
        // its debounce like typed input.
        searchView.setQuery(mPersonParams.getSearch(), false);

        swipeRefreshLayout.setColorSchemeColors(this.getResources().getColor(R.color.action_disabled));
        // A pull-to-refresh clears both profile icon caches so images are fetched again. It
        // reloads contacts only; departments are not reloaded.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            CacheUtils.clearCache(mContext, ImageMemoryDiskCache.ResourcesType.PROFILE_ICON);
            CacheUtils.clearCache(mContext, ImageMemoryDiskCache.ResourcesType.PROFILE_ICON_BIG);
            refreshInternalContacts();
        });

        listView.setOnChildClickListener(myListItemClicked);

        // Tapping the faded area behind the panel closes it.
        slidingUpPanelLayout.setFadeOnClickListener(view1 -> {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        });
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

        // Each time the view is created, departments and contacts are requested again.
        initialLoadData();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        String titleId = "Internal";
        setScreenName(titleId);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the spinner is stopped; requests already in flight still deliver to their
        // listeners.
        stopLoading();
    }

    @Override
    public void onDestroy() {
        if (cntr != null) {
            cntr.cancel();
        }
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
        hideProgress();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding closes the panel. Showing again resets the search box to the search stored in
        // mPersonParams.
        if (hidden) {
            collapsePanel();
        } else {
            searchView.setQuery(mPersonParams.getSearch(), false);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.company_catalog_menu, menu);
        // The done action is hidden here; only sort and filter are handled in
        // onOptionsItemSelected.
        menu.findItem(R.id.action_done).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sort:
                toggleSortMenu();
                return true;

            case R.id.action_filter:
                toggleFilterMenu();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Finds the first item whose mobile or work agent equals agent, sets that side's status and
     * redraws the list. If both agents match, only the mobile status changes, because mobile is
     * checked first. getMobileAgent and getWorkAgent must not return null, since equals is called
     * on them.
     */
    private void setAgentStatus(String agent, int status) {
        if (internalCatalogItems != null) {
            CatalogItem changedItem = null;
            for (CatalogItem item : internalCatalogItems.getItemList()) {
                if (item.contact != null && (item.contact.getMobileAgent().equals(agent) || item.contact.getWorkAgent().equals(agent))) {
                    changedItem = item;
                    break;
                }
            }

            if (changedItem != null) {
                if (changedItem.contact.getMobileAgent().equals(agent)) {
                    Timber.d("Set mobile agent status for " + agent + " to " + status);
                    changedItem.contact.setMobileagentStatus(status);
                } else if (changedItem.contact.getWorkAgent().equals(agent)) {
                    Timber.d("Set work agent status for " + agent + " to " + status);
                    changedItem.contact.setWorkagentStatus(status);
                }
                internalCatalogItems.updateItem(changedItem);
                contactAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Public, and also called by the foreground broadcast. Both requests share one spinner, so
     * whichever response arrives first hides it.
     */
    public void initialLoadData() {
        Timber.d("Initial load all data");

        loadDepartments();

        loadInternalContacts();
    }

    /**
     * Because the flag is cleared first, each call issues a new contact request. The result
     * arrives in RequestListenerInternalContactList.
     */
    private void refreshInternalContacts() {
        isLoadedInternalContacts = false;

        if (!isLoadedInternalContacts) {
            loadInternalContacts();
        } else {
            finishedDataLoading();
        }
    }


    /**
     * Runs after every contact response, whether it succeeded or failed. It puts the single group
     * back into the adapter's list and reattaches the adapter.
     */
    private void finishedDataLoading() {
        hideProgress();
        catalogItemGroups.clear();

        // The header is hidden, so the user cannot expand or collapse the group; the loop below
        // must expand it.
        internalCatalogItems.setGroupHeaderVisibility(View.GONE);
        catalogItemGroups.add(internalCatalogItems);

        contactAdapter.notifyDataSetChanged();
        // Setting the adapter again resets group expansion, which is why expansion follows it.
        listView.setAdapter(contactAdapter);

        // Expand the groups to make the child displayed
        for (int i = 0; i < contactAdapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }

    }

    private void loadDepartments() {
        showProgress();
        RequestListener<DepartmentsResponse> requestListener = new RequestListenerDepartments();
        // Cached under the request's class name and fetched again only after a day, e.g. a cache
        // entry 25 hours old triggers a network load.
        getFromCacheAndLoadFromNetworkIfExpired(new DepartmentsRequest(), DepartmentsRequest.class.getSimpleName(), DateUtils.DAY_IN_MILLIS, requestListener);
    }

    private void loadInternalContacts() {
        showProgress();
        // Contacts skip the cache, so every sort, filter or search change reaches the server with
        // the current mPersonParams.
        executeNetworkRequest(new InternalContactListRequest(mPersonParams), new RequestListenerInternalContactList());
    }



    /**
     * Sort and filter share one panel; whichever layout is visible shows which menu is open.
     */
    private boolean isSortMenuExpanded() {
        return isPanelExpanded() && sortLayout.getVisibility() == View.VISIBLE;
    }


    /**
     * Tapping sort while the sort panel is open closes it. Otherwise the panel switches to sort
     * content and opens, even if it was showing the filter.
     */
    private void toggleSortMenu() {
        if (isSortMenuExpanded()) {
            collapsePanel();
        } else {
            panelTitle.setText(getResources().getString(R.string.sort));
            sortLayout.setVisibility(View.VISIBLE);
            filterLayout.setVisibility(View.GONE);

            populateSortPanelInternal();
            searchView.clearFocus();
            if (!isPanelExpanded()) {
                expandPanel();
            }
        }
    }

    private boolean isFilterMenuExpanded() {
        return isPanelExpanded() && filterLayout.getVisibility() == View.VISIBLE;
    }

    private void toggleFilterMenu() {
        if (isFilterMenuExpanded()) {
            collapsePanel();
        } else {
            panelTitle.setText(getResources().getString(R.string.choose_department));
            sortLayout.setVisibility(View.GONE);
            filterLayout.setVisibility(View.VISIBLE);

            populateFilterPanelInternal();
            searchView.clearFocus();
            if (!isPanelExpanded()) {
                expandPanel();
            }
        }
    }

    /**
     * Rebuilds the four sort buttons on every open. Each button's tag holds the CatalogSortType
     * that the click listener reads back.
     */
    private void populateSortPanelInternal() {
        Button sortButton;
        LayoutInflater inflater = LayoutInflater.from(mContext);

        View.OnClickListener onClickListener = v -> {
            collapsePanel();

            CatalogSortType catalogSortType = (CatalogSortType) v.getTag();
            showProgress();
            // Sorting stays in mPersonParams, so later search and filter reloads keep the chosen
            // order.
            mPersonParams.setSorting(catalogSortType.getValue());
            refreshInternalContacts();

        };

        // Clearing first keeps repeated opens from stacking duplicate buttons.
        sortLayout.removeAllViews();

        sortButton = (Button) inflater.inflate(R.layout.item_sort, null);
        sortButton.setText(getString(R.string.firstname));
        sortButton.setTag(CatalogSortType.CatalogSortTypeFirstName);
        sortButton.setOnClickListener(onClickListener);
        sortLayout.addView(sortButton);

        sortButton = (Button) inflater.inflate(R.layout.item_sort, null);
        sortButton.setText(getString(R.string.lastname));
        sortButton.setTag(CatalogSortType.CatalogSortTypeLastName);
        sortButton.setOnClickListener(onClickListener);
        sortLayout.addView(sortButton);

        sortButton = (Button) inflater.inflate(R.layout.item_sort, null);
        sortButton.setText(getString(R.string.function));
        sortButton.setTag(CatalogSortType.CatalogSortTypeFunction);
        sortButton.setOnClickListener(onClickListener);
        sortLayout.addView(sortButton);

        sortButton = (Button) inflater.inflate(R.layout.item_sort, null);
        sortButton.setText(getString(R.string.department));
        sortButton.setTag(CatalogSortType.CatalogSortTypeDepartment);
        sortButton.setOnClickListener(onClickListener);
        sortLayout.addView(sortButton);
    }

    /**
     * Builds one button for all departments, then one per department loaded so far.
     */
    private void populateFilterPanelInternal() {
        Button departmentButton;
        LayoutInflater inflater = LayoutInflater.from(mContext);

        View.OnClickListener onClickListener = v -> {
            collapsePanel();
            showProgress();

            // The department id comes from the button tag. The all-departments button has the empty
            // tag, the default department (all of them).
            mPersonParams.setDepartment(String.valueOf(v.getTag()));
            refreshInternalContacts();
        };

        filterLayout.removeAllViews();

        departmentButton = (Button) inflater.inflate(R.layout.item_department, null);
        departmentButton.setText(getString(R.string.all_departments));
        departmentButton.setTag("");
        departmentButton.setOnClickListener(onClickListener);
        filterLayout.addView(departmentButton);

        for (Department department : departments) {
            departmentButton = (Button) inflater.inflate(R.layout.item_department, null);
            departmentButton.setText(department.getDepartment());
            // The id is converted back with String.valueOf in the click listener above.
            departmentButton.setTag(department.getId());
            departmentButton.setOnClickListener(onClickListener);
            filterLayout.addView(departmentButton);
        }
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit does nothing extra; searching is driven only by text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Each change cancels the pending search and starts a new timer. A search therefore runs
        // only once typing pauses for SEARCH_TIMEOUT.
        if (cntr != null) {
            cntr.cancel();
        }
        // While hidden, the pending timer is already cancelled and no new one starts, so no search
        // runs.
        if (isHidden()) {
            return false;
        }

        cntr = new CountDownTimer(CatalogActivity.SEARCH_TIMEOUT, CatalogActivity.COUNT_DOWN_INTERVAL) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                // For example, typing "ab", deleting the "b" and typing it again before the timer
                // ends sends nothing new if "ab" was the last query sent.
                if (mSearchString.equals(query)) {
                    return;
                }

                Timber.d("### SEARCHING FOR '%s'", query);

                mSearchString = query;

                mPersonParams.setSearch(query);
                refreshInternalContacts();
            }

        };
        cntr.start();
        return false;
    }

    private boolean isPanelExpanded() {
        return slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED;
    }


    /**
     * Expansion is posted to run 100 ms later, so isPanelExpanded stays false until then.
     */
    private void expandPanel() {
        slidingUpPanelLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        }, 100);
    }

    /**
     * Only changes the state when the panel is not already collapsed.
     */
    private void collapsePanel() {
        if (slidingUpPanelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }


    private class RequestListenerInternalContactList implements RequestListener<InternalContactListResponse> {

        @Override
        public void onRequestSuccess(InternalContactListResponse internalContactListResponse) {
            // Cleared before checking the response, so an error response leaves an empty list
            // rather than the previous contacts.
            internalCatalogItems.clearItemList();
            if (!internalContactListResponse.isError() && internalContactListResponse.getList() != null) {
                ArrayList<CatalogItem> catalogItems = new ArrayList<>();

                // In owner-select mode a "no owner" entry comes first; a response of 3 contacts
                // gives 4 rows.
                if (isSelectOwner) {
                    CatalogItem catalogItem = new CatalogItem();
                    String noOwnerName = getString(R.string.choose_no_owner);
                    InternalContact internalContact = new InternalContact(noOwnerName);

                    catalogItem.contact = new Contact(internalContact);
                    catalogItems.add(catalogItem);
                }
                for (InternalContact internalContact : internalContactListResponse.getList()) {
                    CatalogItem catalogItem = new CatalogItem();
                    catalogItem.contact = new Contact(internalContact);
                    catalogItems.add(catalogItem);
                }
                internalCatalogItems.setItemList(catalogItems);
                // Set only on a usable response.
                isLoadedInternalContacts = true;
            } else {
                Timber.w("Fetching of internal contacts failed!");

                // The error is shown through handleSuccessResponse with a fixed message.
                handleSuccessResponse(mContext, new SuccessResponse("Fetching of internal contacts failed!"));
            }
            // Called on both branches so the spinner stops and the list shows its current,
            // possibly empty, content.
            finishedDataLoading();
        }

        @Override
        public void onRequestFailure(Throwable error) {
            handleFailureResponse(mContext, error);
            // The list is not cleared on failure, so the previous contacts stay visible.
            finishedDataLoading();
        }
    }

    private class RequestListenerDepartments implements RequestListener<DepartmentsResponse> {

        @Override
        public void onRequestSuccess(DepartmentsResponse data) {
            // Hides the shared spinner even if the contact request is still running.
            hideProgress();
            if (data != null && data.getDepartments() != null) {
                // A null response or list keeps the departments already held.
                departments = data.getDepartments();
            }
        }

        @Override
        public void onRequestFailure(Throwable throwable) {
            hideProgress();
            handleFailureResponse(mContext, throwable);
        }
    }


    @Override
    protected void showProgress() {
        // swipeRefreshLayout is null until the view is bound, so calls made before then do
        // nothing.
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

    private void stopLoading() {
        hideProgress();
    }

    /**
     * Public so the host can drop search focus, and with it the search keyboard.
     */
    public void clearFocus() {
        searchView.clearFocus();
    }

}
