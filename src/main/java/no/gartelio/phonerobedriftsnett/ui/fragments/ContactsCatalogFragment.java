/*
 * Shows external contacts in an expandable list with two groups, global and private, plus search,
 * a filter panel and pull-to-refresh. loadExternalContacts sets a loading flag and sends a network
 * request; RequestListenerExternalContactList refills the two groups and calls
 * finishedDataLoading, which chooses the non-empty groups and redraws the list. The adapter holds
 * the same catalogItemGroups list that the fragment clears and refills, so every change ends with
 * notifyDataSetChanged. Search text is debounced by a CountDownTimer before it is stored in
 * mPersonParams and triggers a reload. Broadcasts for app foreground and in-call status either
 * reload the list or only redraw it.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.interfaces.OnItemCheckListener;
import no.gartelio.phonerobedriftsnett.model.ActionType;
import no.gartelio.phonerobedriftsnett.model.CatalogItem;
import no.gartelio.phonerobedriftsnett.model.CatalogItemGroup;
import no.gartelio.phonerobedriftsnett.model.Contact;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.ExternalContact;
import no.gartelio.phonerobedriftsnett.model.PersonParams;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.ExternalContactListRequest;
import no.gartelio.phonerobedriftsnett.network.responses.ExternalContactListResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.activities.CatalogActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.EditContactActivity;
import no.gartelio.phonerobedriftsnett.ui.adapters.ContactAdapter;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

import timber.log.Timber;

public class ContactsCatalogFragment extends BaseServiceFragment implements SearchView.OnQueryTextListener {

    /**
     * Bundle keys for the last two newInstance flags; the other three keys are written as literals
     * in createArguments and must match those read in onCreate.
     */
    public static final String IS_SHOW_PRIVATE_CONTACTS_ONLY_ARG = "IS_SHOW_PRIVATE_CONTACTS_ONLY_ARG";
    public static final String IS_SHOW_MORE_MENU_ARG = "IS_SHOW_MORE_MENU_ARG";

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

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private Context mContext;
    /**
     * True from the moment a request is sent until the listener answers or onStop runs; while
     * true, finishedDataLoading returns without touching the list.
     */
    private boolean isLoadingExternalContacts;
    private boolean isLoadedExternalContacts;
    private boolean showContactsOnly;
    private boolean enableSelectMode;
    private boolean showPrivateContactsOnly;
    private boolean showMoreMenu;
    /**
     * Read from R.array.contact_type_array: index 1 is the global group header and index 2 the
     * private one, so the array needs at least three entries; the same strings serve as filter
     * button tags.
     */
    private String[] groupHeaders;
    private Customer mCustomer;
    private PersonParams mPersonParams;
    private ContactAdapter contactAdapter;
    /**
     * The two groups always exist, but only non-empty ones are put into catalogItemGroups; their
     * item lists are cleared and refilled on each successful load.
     */
    CatalogItemGroup privateCatalogItems;
    CatalogItemGroup globalCatalogItems;
    /**
     * This list is shared with contactAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<CatalogItemGroup> catalogItemGroups = new ArrayList<>();
    /**
     * Last query that actually started a search; the debounce timer skips a search when the new
     * text equals it.
     */
    private String mSearchString = "";
    private OnItemCheckListener listener;
    /**
     * Pending debounce timer; it is cancelled on every keystroke and in onDestroy so an old query
     * cannot fire later.
     */
    private CountDownTimer cntr;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "app-foreground-event" reloads from the network, while "customer-in-call-event" only
            // redraws rows; its status extra is logged and not stored here.
            String action = intent.getAction();

            switch (action) {
                case ("app-foreground-event"):
                    refreshExternalContacts();
                    break;
                case ("customer-in-call-event"):
                    boolean customerInCall = intent.getBooleanExtra("status", false);
                    Timber.d("In-call status change: %s", (customerInCall ? "in call" : "not in call"));
                    contactAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };


    private ExpandableListView.OnChildClickListener myListItemClicked =  new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {

            // Any tap on a row closes an open filter panel first.
            collapsePanel();
            CatalogItem catalogItem = contactAdapter.getChild(groupPosition, childPosition);

            // The listener exists only when the host activity implements OnItemCheckListener;
            // otherwise a tap does nothing beyond collapsing the panel.
            if (listener != null && catalogItem != null && catalogItem.contact != null) {
                Timber.d("OPEN CONTACT");

                listener.applyContact(catalogItem.contact, ActionType.REDIRECT_CATALOG);
            }

            // Returning false leaves the click unconsumed.
            return false;
        }
    };

    private ExpandableListView.OnGroupClickListener myListGroupClicked = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            collapsePanel();
            // False keeps the list's default expand or collapse of the tapped group.
            return false;
        }
    };

    public static Fragment newInstance(PersonParams personParams) {
        // Defaults: every flag false, including the more-menu flag.
        return newInstance(personParams, false, false, false, false);
    }

    public static Fragment newInstance(PersonParams personParams, boolean showContactsOnly, boolean isEnabledSelectMode) {
        // Unlike the one-argument form, this sets showMoreMenu to true and keeps private-only off.
        return newInstance(personParams, showContactsOnly, isEnabledSelectMode,false,true);
    }

    public static Fragment newInstance(PersonParams personParams, boolean showContactsOnly, boolean isEnabledSelectMode, boolean showPrivateContactsOnly, boolean showMoreMenu) {
        Fragment fragment = new ContactsCatalogFragment();
        fragment.setArguments(createArguments(personParams, showContactsOnly, isEnabledSelectMode, showPrivateContactsOnly, showMoreMenu));
        return fragment;
    }

    /**
     * showContactsOnly is stored under "IS_SHOW_INTERNAL_ONLY_ARG"; onCreate reads the flags back
     * by these same keys.
     */
    public static Bundle createArguments(PersonParams personParams, boolean showContactsOnly, boolean isEnabledSelectMode, boolean showPrivateContactsOnly,boolean showMoreMenu) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("PERSON_PARAMS_ARG", personParams);
        arguments.putBoolean("IS_SHOW_INTERNAL_ONLY_ARG", showContactsOnly);
        arguments.putBoolean("IS_ENABLED_SELECT_MODE_ARG", isEnabledSelectMode);
        arguments.putBoolean(IS_SHOW_PRIVATE_CONTACTS_ONLY_ARG, showPrivateContactsOnly);
        arguments.putBoolean(IS_SHOW_MORE_MENU_ARG, showMoreMenu);
        return arguments;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;

        // Only a host that implements OnItemCheckListener gets child taps forwarded.
        if (context instanceof OnItemCheckListener) {
            listener = (OnItemCheckListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Arguments are required: without the bundle built by createArguments, args is null and
        // this fails.
        Bundle args = getArguments();
        mPersonParams = (PersonParams) args.getSerializable("PERSON_PARAMS_ARG");
        showContactsOnly = args.getBoolean("IS_SHOW_INTERNAL_ONLY_ARG");
        enableSelectMode = args.getBoolean("IS_ENABLED_SELECT_MODE_ARG");
        showPrivateContactsOnly =  args.getBoolean(IS_SHOW_PRIVATE_CONTACTS_ONLY_ARG);
        showMoreMenu = args.getBoolean(IS_SHOW_MORE_MENU_ARG);

        // Groups are created once per fragment instance; later loads only swap their item lists.
        groupHeaders = mContext.getResources().getStringArray(R.array.contact_type_array);
        globalCatalogItems = new CatalogItemGroup(groupHeaders[1]);
        privateCatalogItems = new CatalogItemGroup(groupHeaders[2]);

        mCustomer = ((PhoneroApp) getActivity().getApplication()).getCustomer();
        int defaultTransferMethod = PreferencesUtils.getInstance().getDefaultTransferMethod();
        // The adapter receives catalogItemGroups by reference and !showContactsOnly as its own
        // flag.
        contactAdapter = new ContactAdapter(mContext, getNetworkManager(), catalogItemGroups, mCustomer, enableSelectMode,!showContactsOnly, defaultTransferMethod);

        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("customer-in-call-event");
        mIntentFilter.addAction("app-foreground-event");
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // fragment, not its view.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Each new view starts a fresh load, so recreating the view refetches contacts.
        View view = inflater.inflate(R.layout.fragment_catalog_contacts, null);
        ButterKnife.bind(this, view);

        searchView.setOnQueryTextListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.action_disabled));
        swipeRefreshLayout.setOnRefreshListener(() -> refreshExternalContacts());

        listView.setOnChildClickListener(myListItemClicked);
        listView.setOnGroupClickListener(myListGroupClicked);
        // Tapping the faded area behind an open panel collapses it.
        slidingUpPanelLayout.setFadeOnClickListener(v -> slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED));
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

        loadExternalContacts();

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("Contacts");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the spinner and the loading flag; a reply that arrives later still refills the
        // groups and calls finishedDataLoading.
        stopLoading();
    }

    @Override
    public void onDestroy() {
        // Cancels a pending search so its onFinish cannot touch the view after destruction.
        if (cntr != null) cntr.cancel();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);

        hideProgress();

        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            collapsePanel();
        } else {
            // When the fragment is shown again the stored search text is put back into the search
            // field; false means it is not submitted.
            searchView.setQuery(mPersonParams.getSearch(), false);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.company_catalog_menu, menu);

        MenuItem sortItem = menu.findItem(R.id.action_sort);
        MenuItem doneItem = menu.findItem(R.id.action_done);
        MenuItem addContactItem = menu.findItem(R.id.action_add_new_contact);

        // Sort and done are always hidden; add-contact is forced visible only outside select mode
        // and otherwise keeps its state from the menu resource.
        sortItem.setVisible(false);
        doneItem.setVisible(false);

        if (!enableSelectMode) {
            addContactItem.setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {


            case R.id.action_add_new_contact:

                // Opens the editor in add mode with no existing contact.
                EditContactActivity.launch(getActivity(), "ACTION_ADD_NEW", null, null, false);
                return true;


        case R.id.action_filter:
            toggleFilterMenu();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    private void toggleFilterMenu() {
        // Acts as a toggle: any state other than EXPANDED rebuilds the filter buttons and opens
        // the panel, EXPANDED closes it.
        if (slidingUpPanelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            panelTitle.setText(getResources().getString(R.string.choose_department));
            filterLayout.setVisibility(View.VISIBLE);

            populateFilterPanelExternal();

            searchView.clearFocus();
            expandPanel();
        } else {
            collapsePanel();
        }
    }

    public void refreshExternalContacts() {
        // Broadcasts and timers can call this while the fragment is detached; such calls do
        // nothing.
        if (!isAdded()) {
            return;
        }

        // The result is always a network reload through loadExternalContacts.
        isLoadedExternalContacts = false;

        boolean isOffline = false;

        if (!isOffline) {
            loadExternalContacts();
        } else {
            finishedDataLoading();
        }
    }

    private void finishedDataLoading() {

        // A reply still being awaited means the list would be rebuilt again shortly, so nothing is
        // redrawn now.
        if (isLoadingExternalContacts) {
            return;
        }

        hideProgress();

        catalogItemGroups.clear();


        // Example: 3 global and 0 private items give one visible global group; with
        // showPrivateContactsOnly set, the global group is left out even if it has items.
        if (globalCatalogItems.getItemList().size() > 0 && !showPrivateContactsOnly) {
            globalCatalogItems.setGroupHeaderVisibility(View.VISIBLE);
            catalogItemGroups.add(globalCatalogItems);
        } else {
            globalCatalogItems.setGroupHeaderVisibility(View.GONE);
        }

        if (privateCatalogItems.getItemList().size() > 0) {
            privateCatalogItems.setGroupHeaderVisibility(View.VISIBLE);
            catalogItemGroups.add(privateCatalogItems);
        } else {
            privateCatalogItems.setGroupHeaderVisibility(View.GONE);
        }


        contactAdapter.notifyDataSetChanged();
        // The adapter is set again and each group expanded, so every visible group starts open
        // after a reload.
        listView.setAdapter(contactAdapter);
        for (int i = 0; i < contactAdapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    private void loadExternalContacts() {

        showProgress();
        // Set before the request so finishedDataLoading waits for this reply; the listener clears
        // it in both success and failure.
        isLoadingExternalContacts = true;
        executeNetworkRequest(new ExternalContactListRequest(mPersonParams), new RequestListenerExternalContactList());
    }

    private void populateFilterPanelExternal() {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View.OnClickListener filterClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                collapsePanel();
                // Each button's tag is "ALL" or one of the two group headers; "ALL" falls through
                // to the final branch.
                String clickedGroupName = (String) v.getTag();

                if (clickedGroupName.equals(groupHeaders[1])) {
                    catalogItemGroups.clear();
                    catalogItemGroups.add(globalCatalogItems);

                    // With a single group showing, its header is hidden.
                    globalCatalogItems.setGroupHeaderVisibility(View.GONE);
                }
                else if (clickedGroupName.equals(groupHeaders[2])) {
                    catalogItemGroups.clear();
                    catalogItemGroups.add(privateCatalogItems);

                    privateCatalogItems.setGroupHeaderVisibility(View.GONE);
                } else {
                    // "ALL" shows both groups with headers, even one with no items, unlike
                    // finishedDataLoading, which leaves empty groups out.
                    catalogItemGroups.clear();
                    catalogItemGroups.add(globalCatalogItems);
                    catalogItemGroups.add(privateCatalogItems);

                    privateCatalogItems.setGroupHeaderVisibility(View.VISIBLE);
                    globalCatalogItems.setGroupHeaderVisibility(View.VISIBLE);

                }

                contactAdapter.notifyDataSetChanged();
                listView.setAdapter(contactAdapter);
                for (int i = 0; i < contactAdapter.getGroupCount(); i++) {
                    listView.expandGroup(i);
                }
            }
        };

        // Buttons are rebuilt each time the panel opens, so they match the current group contents.
        filterLayout.removeAllViews();
        panelTitle.setText(getString(R.string.choose_external_contact_type));

        Button btnItem = (Button) inflater.inflate(R.layout.item_department, null);
        btnItem.setText(getString(R.string.all));
        btnItem.setTag("ALL");
        btnItem.setOnClickListener(filterClickListener);
        filterLayout.addView(btnItem);

        // A group button appears only when that group has items; the "ALL" button is always
        // present.
        if (!globalCatalogItems.getItemList().isEmpty()) {
            btnItem = (Button) inflater.inflate(R.layout.item_department, null);
            btnItem.setText(groupHeaders[1]);
            btnItem.setTag(groupHeaders[1]);
            btnItem.setOnClickListener(filterClickListener);
            filterLayout.addView(btnItem);
        }

        if (!privateCatalogItems.getItemList().isEmpty()) {
            btnItem = (Button) inflater.inflate(R.layout.item_department, null);
            btnItem.setText(groupHeaders[2]);
            btnItem.setTag(groupHeaders[2]);
            btnItem.setOnClickListener(filterClickListener);
            filterLayout.addView(btnItem);
        }
    }



    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {

        // Debounce: each keystroke cancels the previous timer, so typing "a" then "ab" within the
        // timeout searches only "ab".
        if (cntr != null) cntr.cancel();

        // Text changes while hidden start no search.
        if (isHidden()) return false;


        cntr =  new CountDownTimer(CatalogActivity.SEARCH_TIMEOUT, CatalogActivity.COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Skips a search for text identical to the last one searched.
                if (mSearchString.equals(query)) {
                    return;
                }

                Timber.d( "### SEARCHING FOR '%s'", query);
                mSearchString = query;
                searchView.clearFocus();
                // The query is stored in mPersonParams, which the next ExternalContactListRequest
                // is built from and onHiddenChanged restores.
                mPersonParams.setSearch(query);
                refreshExternalContacts();
            }
        }.start();

        return false;
    }

    private void expandPanel() {
        // Expansion is posted with a 100 ms delay instead of being applied at once.
        slidingUpPanelLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        }, 100);
    }

    private void collapsePanel() {
        // Checks the state first, so the many callers can collapse without caring whether the
        // panel is open.
        if (slidingUpPanelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    @Override
    protected void showProgress() {
        // The view field is null before onCreateView binds it, and hideProgress is also called
        // from onDestroy.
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

        isLoadingExternalContacts = false;
    }

    public void clearFocus() {
        searchView.clearFocus();
    }

    private class RequestListenerExternalContactList implements RequestListener<ExternalContactListResponse> {

        @Override
        public void onRequestFailure(Throwable failure) {
            // The flag must be cleared before finishedDataLoading, which otherwise returns early;
            // on failure the item lists are not cleared, so the previous contacts are shown again.
            isLoadingExternalContacts = false;

            handleFailureResponse(mContext, failure);
            finishedDataLoading();
        }

        @Override
        public void onRequestSuccess(ExternalContactListResponse response) {
            isLoadingExternalContacts = false;

            // Both lists are emptied first, so an error reply leaves both groups empty and
            // finishedDataLoading shows neither.
            globalCatalogItems.clearItemList();
            privateCatalogItems.clearItemList();

            if (!response.isError() && response.getGlobalContacts() != null) {

                ArrayList<CatalogItem> globalItems = new ArrayList<>();
                ArrayList<CatalogItem> privateItems = new ArrayList<>();
                CatalogItem item;

                // In private-only mode the global list stays empty, so finishedDataLoading leaves
                // that group out.
                if  (!showPrivateContactsOnly) {
                    for (ExternalContact externalContact : response.getGlobalContacts()) {
                        item = new CatalogItem();
                        item.contact = new Contact(externalContact);
                        globalItems.add(item);
                    }

                    globalCatalogItems.setItemList(globalItems);
                }

                for (ExternalContact externalContact : response.getPrivateContacts()) {
                    item = new CatalogItem();
                    item.contact = new Contact(externalContact);
                    privateItems.add(item);
                }

                privateCatalogItems.setItemList(privateItems);

                isLoadedExternalContacts = true;
            }else {
                // Show error
                Timber.w("Fetching of external contacts failed!");
                // An error reply or missing global contacts is reported through
                // handleSuccessResponse with a text message.
                handleSuccessResponse(mContext, new SuccessResponse("Fetching of external contacts failed!"));
            }

            finishedDataLoading();
        }
    }
}
