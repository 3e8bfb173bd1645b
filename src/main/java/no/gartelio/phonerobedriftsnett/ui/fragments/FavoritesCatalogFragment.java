/*
 * Shows the user's favorite catalog entries (internal contacts, global and private external
 * contacts, queues and main numbers) as an expandable list. Above it sits a horizontal strip of
 * recently transferred entries, visible only while the customer is in a call. A load starts on
 * view creation, pull-to-refresh, a debounced search or a foreground broadcast, and fires up to
 * four network requests in parallel, each with its own loading flag. Every callback clears its
 * flag and calls finishedFavoriteLoading, so the list is rebuilt only after the last outstanding
 * response. A local broadcast receiver, registered in onCreate and unregistered in onDestroy,
 * patches agent statuses in place and redraws when the call state changes.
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
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.interfaces.OnItemCheckListener;
import no.gartelio.phonerobedriftsnett.model.ActionType;
import no.gartelio.phonerobedriftsnett.model.CatalogItem;
import no.gartelio.phonerobedriftsnett.model.CatalogItemGroup;
import no.gartelio.phonerobedriftsnett.model.CatalogSortType;
import no.gartelio.phonerobedriftsnett.model.Contact;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.ExternalContact;
import no.gartelio.phonerobedriftsnett.model.InternalContact;
import no.gartelio.phonerobedriftsnett.model.MainNumber;
import no.gartelio.phonerobedriftsnett.model.PersonParams;
import no.gartelio.phonerobedriftsnett.model.Queue;
import no.gartelio.phonerobedriftsnett.model.TransferEntry;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.CustomerQueuesRequest;
import no.gartelio.phonerobedriftsnett.network.requests.ExternalContactListRequest;
import no.gartelio.phonerobedriftsnett.network.requests.InternalContactListRequest;
import no.gartelio.phonerobedriftsnett.network.requests.TransferredRecentlyLogRequest;
import no.gartelio.phonerobedriftsnett.network.responses.ExternalContactListResponse;
import no.gartelio.phonerobedriftsnett.network.responses.InternalContactListResponse;
import no.gartelio.phonerobedriftsnett.network.responses.QueueListResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.network.responses.TransferredRecentlyLogResponse;
import no.gartelio.phonerobedriftsnett.ui.activities.CatalogActivity;
import no.gartelio.phonerobedriftsnett.ui.adapters.ContactAdapter;
import no.gartelio.phonerobedriftsnett.ui.adapters.TransferredRecentlyAdapter;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

import timber.log.Timber;

/**
 * Child clicks are forwarded to the hosting context only when it implements OnItemCheckListener;
 * search text changes arrive through the SearchView listener interface.
 */
public class FavoritesCatalogFragment extends BaseServiceFragment implements SearchView.OnQueryTextListener {

    @BindView(R.id.last_transferred_view)
    LinearLayout lastTransferredView;

    @BindView(R.id.last_transferred_list)
    RecyclerView lastTransferredList;

    @BindView(R.id.search_view)
    SearchView searchView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.list_view)
    ExpandableListView listView;

    /**
     * Filled from the contact_type_array resource in onCreate; indices 0 to 4 name the five
     * groups, so the array needs at least five entries or onCreate throws.
     */
    private String[] groupHeaders;

    private ContactAdapter contactAdapter;
    /**
     * Set to true once no request is outstanding; it is reset to false at the start of every load.
     */
    private boolean isLoadedFavorites;
    /**
     * Each flag is raised just before its request is sent and cleared in both the success and
     * failure callback of that request; isLoadingFavorites ORs all four to decide whether the list
     * may be rebuilt.
     */
    private boolean isLoadingFavoritesInternal;
    private boolean isLoadingFavoritesExternal;
    private boolean isLoadingFavoritesQueues;
    private boolean isLoadingTransferRecently;
    /**
     * The five groups are created once in onCreate and refilled in place by the listeners;
     * finishedDataLoading copies the non-empty ones into catalogItemGroups.
     */
    CatalogItemGroup favoriteInternalCatalogItems;
    CatalogItemGroup favoriteGlobalCatalogItems;
    CatalogItemGroup favoritePrivateCatalogItems;
    CatalogItemGroup favoriteQueueCatalogItems;
    CatalogItemGroup favoriteMainNumberCatalogItems;

    /**
     * Read from the IS_SHOW_INTERNAL_ONLY_ARG argument; when true, loadFavorites skips the queue
     * and transfer-log requests.
     */
    private boolean showContactsOnly;
    private boolean enableSelectMode;

    /**
     * The same list instance is handed to ContactAdapter in onCreate, so it is always cleared and
     * refilled rather than reassigned; reassigning it would leave the adapter showing the old
     * list.
     */
    private ArrayList<CatalogItemGroup> catalogItemGroups = new ArrayList<>();
    /**
     * Shared with TransferredRecentlyAdapter in the same way, and also searched by setAgentStatus
     * to update a status in place.
     */
    private ArrayList<TransferEntry> transferredRecentlyLog = new ArrayList<>();

    private TransferredRecentlyAdapter transferredRecentlyAdapter;

    private Context mContext;
    private PersonParams mPersonParams;
    private Customer mCustomer;
    /**
     * Holds the last query that actually triggered a reload; a debounced query equal to it is
     * dropped in onFinish.
     */
    private String mSearchString = "";

    /**
     * Stays null when the attached context does not implement OnItemCheckListener, and child
     * clicks are then ignored.
     */
    private OnItemCheckListener listener;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the three actions added to the IntentFilter in onCreate reach this switch.
            switch (intent.getAction()) {
                case "agent-status-event":
                    String agent = intent.getStringExtra("agent");
                    // A missing status extra is read as 0.
                    int status = intent.getIntExtra("status", 0);
                    Timber.d("Agent: " + agent + ", status: " + status);
                    setAgentStatus(agent, status);
                    break;

                case "customer-in-call-event":
                    boolean isInCall = intent.getBooleanExtra("status", false);
                    Timber.d("In-call status change: %s", (isInCall ? "in call" : "not in call"));
                    // Redraws both lists and recomputes the strip's visibility for the new
                    // call state.
                    updateLastTransferredVisibility();
                    transferredRecentlyAdapter.notifyDataSetChanged();
                    contactAdapter.notifyDataSetChanged();
                    break;
                case "app-foreground-event":
                    // Returning to the foreground reloads every favorites request, exactly as a
                    // pull-to-refresh does.
                    refreshFavoritesContacts();
                    break;
            }
        }
    };

    /**
     * Search debounce timer. Each text change cancels the previous one, so at most one is pending,
     * and onDestroy cancels it so no reload fires after teardown.
     */
    private CountDownTimer cntr;

    /**
     * Shorthand for the full favorites view (queues and transfer log included) with select mode
     * off.
     */
    public static Fragment newInstance(PersonParams args) {
        return newInstance(args, false, false);
    }

    public static Fragment newInstance(PersonParams args, boolean isShowContactsOnly, boolean isEnabledSelectMode) {
        Fragment fragment = new FavoritesCatalogFragment();
        fragment.setArguments(createArguments(args, isShowContactsOnly, isEnabledSelectMode));
        return fragment;
    }

    /**
     * The keys here must match those read in onCreate; PersonParams travels through
     * putSerializable, so it has to be Serializable.
     */
    public static Bundle createArguments(PersonParams params, boolean isShowContactsOnly, boolean isEnabledSelectMode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PERSON_PARAMS_ARG", params);
        bundle.putBoolean("IS_SHOW_INTERNAL_ONLY_ARG", isShowContactsOnly);
        bundle.putBoolean("IS_ENABLED_SELECT_MODE_ARG", isEnabledSelectMode);
        return bundle;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for resources, adapters and LocalBroadcastManager; onCreate relies on it, which
        // works because onAttach runs before onCreate.
        mContext = context;
        if (context instanceof OnItemCheckListener) {
            listener = (OnItemCheckListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Without arguments mPersonParams stays null, and onCreateView dereferences it, so
        // instances are expected to come from newInstance.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPersonParams = (PersonParams) bundle.getSerializable("PERSON_PARAMS_ARG");
            showContactsOnly = bundle.getBoolean("IS_SHOW_INTERNAL_ONLY_ARG");
            enableSelectMode = bundle.getBoolean("IS_ENABLED_SELECT_MODE_ARG");
        }

        groupHeaders = mContext.getResources().getStringArray(R.array.contact_type_array);
        favoriteInternalCatalogItems = new CatalogItemGroup(groupHeaders[0]);
        favoriteGlobalCatalogItems = new CatalogItemGroup(groupHeaders[1]);
        favoritePrivateCatalogItems = new CatalogItemGroup(groupHeaders[2]);
        favoriteQueueCatalogItems = new CatalogItemGroup(groupHeaders[3]);
        favoriteMainNumberCatalogItems = new CatalogItemGroup(groupHeaders[4]);

        // The customer's in-call state decides whether the recent-transfer strip is shown.
        mCustomer = ((PhoneroApp) getActivity().getApplication()).getCustomer();

        int defaultTransferMethod = PreferencesUtils.getInstance().getDefaultTransferMethod();
        // Both adapters are built here, before any view exists, so they outlive view recreation
        // and keep pointing at the shared lists; the adapter receives the inverse of
        // showContactsOnly and the stored default transfer method.
        contactAdapter = new ContactAdapter(mContext, getNetworkManager(), catalogItemGroups,
                mCustomer, enableSelectMode, !showContactsOnly, defaultTransferMethod);
        transferredRecentlyAdapter = new TransferredRecentlyAdapter(mContext, getNetworkManager(), transferredRecentlyLog);

        IntentFilter intentFilter = new IntentFilter("agent-status-event");
        intentFilter.addAction("customer-in-call-event");
        intentFilter.addAction("app-foreground-event");
        // Registered for the fragment's whole lifetime rather than the view's, so events are
        // handled even while the fragment is hidden; the matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root parameters are not resolved against
        // the container.
        View rootView = inflater.inflate(R.layout.fragment_catalog_favorites, null);
        ButterKnife.bind(this, rootView);

        // A horizontal, non-reversed layout makes the transfer log a sideways strip.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        lastTransferredList.setLayoutManager(layoutManager);
        lastTransferredList.setAdapter(transferredRecentlyAdapter);

        // The log is still empty at this point, so the strip starts hidden until a load completes
        // during a call.
        updateLastTransferredVisibility();

        searchView.setOnQueryTextListener(this);
        // Restores the stored search text without submitting it; the text change still passes
        // through the debounce in onQueryTextChange.
        searchView.setQuery(mPersonParams.getSearch(), false);

        // Sets the pull-to-refresh spinner to the action_disabled color.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.action_disabled));
        // Pull-to-refresh runs the same full reload as the foreground broadcast.
        swipeRefreshLayout.setOnRefreshListener(() -> refreshFavoritesContacts());

        listView.setOnChildClickListener(myListItemClicked);
        listView.setOnGroupClickListener(myListGroupClicked);

        // Runs on every view creation, so a recreated view always refetches all favorites.
        initialLoadData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("Favorites");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the spinner and clears every loading flag, so a later load starts from a clean
        // state.
        stopLoading();
    }

    @Override
    public void onDestroy() {
        // Stops a pending search so its onFinish cannot start a reload during teardown.
        if (cntr != null) {
            cntr.cancel();
        }
        super.onDestroy();
        // Undoes the registration made in onCreate.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
        hideProgress();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to visible does work; hiding leaves state untouched.
        if (!hidden) {
            // Re-evaluated on showing because the call state may have changed while hidden.
            updateLastTransferredVisibility();
            // Pushes the current search text of mPersonParams back into the field when the
            // fragment is shown again.
            searchView.setQuery(mPersonParams.getSearch(), false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.company_catalog_menu, menu);
        // The filter, sort and done items are hidden, so this screen adds no visible options of
        // its own.
        MenuItem filterMenuItem = menu.findItem(R.id.action_filter);
        MenuItem sortMenuItem = menu.findItem(R.id.action_sort);
        MenuItem doneMenuItem = menu.findItem(R.id.action_done);
        filterMenuItem.setVisible(false);
        sortMenuItem.setVisible(false);
        doneMenuItem.setVisible(false);
    }

    private ExpandableListView.OnChildClickListener myListItemClicked = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // The item is routed by the first non-null of contact, queue and mainNumber, in that
            // order; an item with none of them is ignored.
            CatalogItem currentItem = contactAdapter.getChild(groupPosition, childPosition);
            if (listener != null && currentItem != null) {
                if (currentItem.contact != null) {
                    Timber.d("OPEN CONTACT");
                    listener.applyContact(currentItem.contact, ActionType.REDIRECT_CATALOG);
                } else if (currentItem.queue != null) {
                    Timber.d("OPEN QUEUE");
                    listener.openQueue(currentItem.queue, ActionType.REDIRECT_CATALOG);
                } else if (currentItem.mainNumber != null) {
                    Timber.d("OPEN MAIN NUMBER");
                    listener.openMainNumber(currentItem.mainNumber, ActionType.REDIRECT_CATALOG);
                }
            }
            // Returning false reports the click as unhandled and leaves default list handling in
            // place.
            return false;
        }
    };

    private ExpandableListView.OnGroupClickListener myListGroupClicked = new ExpandableListView.OnGroupClickListener() {

        // This gets called every time a group is clicked - even when it will expand.
        // Return true to NOT expand/collapse the group.
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            return false;
        }
    };

    /**
     * Updates one agent's status in the internal favorites and in the transfer log, then redraws.
     * In each list only the first entry whose agent matches is updated. For a contact, the mobile
     * agent is compared before the work agent, so an agent equal to both sets only the mobile
     * status.
     */
    private void setAgentStatus(String agent, int status) {
        if (favoriteInternalCatalogItems != null) {
            CatalogItem catalogItem = null;
            for (CatalogItem item : favoriteInternalCatalogItems.getItemList()) {
                if ((item.contact != null && item.contact.getMobileAgent().equals(agent)) || item.contact.getWorkAgent().equals(agent)) {
                    catalogItem = item;
                    break;
                }
            }

            if (catalogItem != null) {
                if (catalogItem.contact.getMobileAgent().equals(agent)) {
                    catalogItem.contact.setMobileagentStatus(status);
                } else if (catalogItem.contact.getWorkAgent().equals(agent)) {
                    catalogItem.contact.setWorkagentStatus(status);
                }
                // The group is told about the changed item before the adapter redraws.
                favoriteInternalCatalogItems.updateItem(catalogItem);
                contactAdapter.notifyDataSetChanged();
            }
        }

        // The transfer log is searched separately, because the same agent can appear in both
        // lists.
        if (transferredRecentlyLog != null) {
            TransferEntry foundItem = null;
            for (TransferEntry item : transferredRecentlyLog) {
                if (item.getAgent().equals(agent)) {
                    foundItem = item;
                    break;
                }
            }

            if (foundItem != null) {
                foundItem.setAgentStatus(status);
                int position = transferredRecentlyLog.indexOf(foundItem);
                transferredRecentlyLog.set(position, foundItem);
                transferredRecentlyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Resets the loaded flag and starts a full load; called from onCreateView.
     */
    private void initialLoadData() {
        Timber.d("Initial load favorites data");
        isLoadedFavorites = false;
        loadFavorites();
    }

    /**
     * Entry point for pull-to-refresh, the foreground broadcast and a debounced search.
     */
    private void refreshFavoritesContacts() {
        isLoadedFavorites = false;
        if (true) {
            loadFavorites();
        } else {
            finishedDataLoading();
        }
    }

    /**
     * Shows the spinner, then always requests internal and external favorites. Queues and the
     * transfer log are requested only when showContactsOnly is false, so in contacts-only mode
     * just two flags are raised and the list rebuilds after both answer.
     */
    private void loadFavorites() {
        showProgress();
        loadFavoritesInternal();
        loadFavoritesExternal();
        if (!showContactsOnly) {
            loadRecentlyTransferredLog();
            loadFavoritesQueues();
        }
    }

    private void loadFavoritesInternal() {
        isLoadingFavoritesInternal = true;
        // Request parameters for internal favorites: favorites only, department cleared and
        // first-name sorting, built on the copy returned by copy().
        PersonParams tmpPersonParams = mPersonParams.copy();
        tmpPersonParams.setFavorites(true);
        tmpPersonParams.setDepartment(""); // reset
        tmpPersonParams.setSorting(CatalogSortType.CatalogSortTypeFirstName.getValue());

        executeNetworkRequest(new InternalContactListRequest(tmpPersonParams), new RequestListenerFavoritesInternal());
    }

    private void loadFavoritesExternal() {
        isLoadingFavoritesExternal = true;

        PersonParams tmpPersonParams = mPersonParams.copy();
        // External favorites reuse the current search and other parameters with only the favorites
        // flag set.
        tmpPersonParams.setFavorites(true);

        executeNetworkRequest(new ExternalContactListRequest(tmpPersonParams),
                new RequestListenerFavoritesExternal());
    }

    private void loadRecentlyTransferredLog() {
        isLoadingTransferRecently = true;

        executeNetworkRequest(new TransferredRecentlyLogRequest(), new RequestListenerTransferredRecentlyLog());
    }

    private void loadFavoritesQueues() {
        isLoadingFavoritesQueues = true;

        // The queue request takes only the current search text and a true flag, not the full
        // PersonParams.
        executeNetworkRequest(new CustomerQueuesRequest(mPersonParams.getSearch(), true),
                new RequestListenerFavoritesQueues());
    }

    /**
     * Fills the internal group. Both callbacks end in finishedFavoriteLoading, so a failure still
     * lets the other requests complete the rebuild.
     */
    private class RequestListenerFavoritesInternal implements RequestListener<InternalContactListResponse> {
        @Override
        public void onRequestFailure(Throwable spiceException) {
            isLoadingFavoritesInternal = false;
            handleFailureResponse(mContext, spiceException);
            finishedFavoriteLoading();
        }

        @Override
        public void onRequestSuccess(InternalContactListResponse contactListResponse) {
            isLoadingFavoritesInternal = false;
            // The group is emptied before the response is checked, so an error response leaves the
            // group empty instead of showing stale items.
            favoriteInternalCatalogItems.clearItemList();
            if (!contactListResponse.isError() && contactListResponse.getList() != null) {
                ArrayList<CatalogItem> contacts = new ArrayList<>();
                for (InternalContact internalContact : contactListResponse.getList()) {
                    CatalogItem ci = new CatalogItem();
                    ci.contact = new Contact(internalContact);
                    contacts.add(ci);
                }
                favoriteInternalCatalogItems.setItemList(contacts);

                // Marks the load complete when this was the last outstanding request;
                // finishedFavoriteLoading does the same.
                if (!isLoadingFavorites()) {
                    isLoadedFavorites = true;
                }
            } else {
                String errMsg = "Fetching of internal favorites failed!";
                Timber.w(errMsg);
                // An error inside a successful response is reported through handleSuccessResponse
                // with a message, not through handleFailureResponse.
                handleSuccessResponse(mContext, new SuccessResponse(errMsg));
            }
            finishedFavoriteLoading();
        }
    }

    private class RequestListenerFavoritesExternal implements RequestListener<ExternalContactListResponse> {
        @Override
        public void onRequestFailure(Throwable spiceException) {
            isLoadingFavoritesExternal = false;
            handleFailureResponse(mContext, spiceException);
            finishedFavoriteLoading();
        }

        @Override
        public void onRequestSuccess(ExternalContactListResponse externalContactListResponse) {
            isLoadingFavoritesExternal = false;
            // Both external groups are emptied up front; the success branch depends only on the
            // global list being present and fills both groups.
            favoriteGlobalCatalogItems.clearItemList();
            favoritePrivateCatalogItems.clearItemList();
            if (!externalContactListResponse.isError() && externalContactListResponse.getGlobalContacts() != null) {
                ArrayList<CatalogItem> globals = new ArrayList<>();
                ArrayList<CatalogItem> personals = new ArrayList<>();
                for (ExternalContact externalContact : externalContactListResponse.getGlobalContacts()) {
                    CatalogItem ci = new CatalogItem();
                    ci.contact = new Contact(externalContact);
                    globals.add(ci);
                }
                favoriteGlobalCatalogItems.setItemList(globals);

                for (ExternalContact externalContact : externalContactListResponse.getPrivateContacts()) {
                    CatalogItem ci = new CatalogItem();
                    ci.contact = new Contact(externalContact);
                    personals.add(ci);
                }
                favoritePrivateCatalogItems.setItemList(personals);

                if (!isLoadingFavorites()) {
                    isLoadedFavorites = true;
                }
            } else {
                String errMsg = "Fetching of external contacts failed!";
                Timber.w(errMsg);
                handleSuccessResponse(mContext, new SuccessResponse(errMsg));
            }
            finishedFavoriteLoading();
        }
    }

    /**
     * Fills both the queue group and the main-number group from one response.
     */
    private class RequestListenerFavoritesQueues implements RequestListener<QueueListResponse> {
        @Override
        public void onRequestFailure(Throwable spiceException) {
            isLoadingFavoritesQueues = false;
            handleFailureResponse(mContext, spiceException);
            finishedFavoriteLoading();
        }

        @Override
        public void onRequestSuccess(QueueListResponse queueListResponse) {
            isLoadingFavoritesQueues = false;
            // Both groups are emptied first, so an error response leaves them empty.
            favoriteQueueCatalogItems.clearItemList();
            favoriteMainNumberCatalogItems.clearItemList();
            if (!queueListResponse.isError() && queueListResponse.getMainNumbers() != null) {
                ArrayList<CatalogItem> queues = new ArrayList<>();
                ArrayList<CatalogItem> mainNumbers = new ArrayList<>();
                for (Queue queue : queueListResponse.getQueues()) {
                    CatalogItem ci = new CatalogItem();
                    ci.queue = queue;
                    queues.add(ci);
                }
                favoriteQueueCatalogItems.setItemList(queues);

                for (MainNumber mainNumber : queueListResponse.getMainNumbers()) {
                    CatalogItem ci = new CatalogItem();
                    ci.mainNumber = mainNumber;
                    mainNumbers.add(ci);
                }
                favoriteMainNumberCatalogItems.setItemList(mainNumbers);

                if (!isLoadingFavorites()) {
                    isLoadedFavorites = true;
                }
            } else {
                String errMsg = "Fetching of queues failed!";
                Timber.w(errMsg);
                handleSuccessResponse(mContext, new SuccessResponse(errMsg));
            }
            finishedFavoriteLoading();
        }
    }

    /**
     * Refills the shared transfer log that backs the horizontal strip.
     */
    private class RequestListenerTransferredRecentlyLog implements RequestListener<TransferredRecentlyLogResponse> {
        @Override
        public void onRequestFailure(Throwable spiceException) {
            isLoadingTransferRecently = false;
            handleFailureResponse(mContext, spiceException);
            finishedFavoriteLoading();
        }

        @Override
        public void onRequestSuccess(TransferredRecentlyLogResponse recentlyLogResponse) {
            isLoadingTransferRecently = false;
            // Cleared in place because the adapter holds this same list.
            transferredRecentlyLog.clear();
            if (!recentlyLogResponse.isError() && recentlyLogResponse.getList() != null) {
                transferredRecentlyLog.addAll(recentlyLogResponse.getList());
            } else {
                Timber.w("Fetching of recently transferred log failed!");
                handleSuccessResponse(mContext, new SuccessResponse("Fetching of recently transferred failed!"));
            }
            finishedFavoriteLoading();
        }
    }

    /**
     * Called from all eight callbacks; only the one that clears the last raised flag gets through.
     * For example, if internal and external return while queues are pending, nothing happens; when
     * the queue response clears the last flag, the list is rebuilt.
     */
    private void finishedFavoriteLoading() {
        if (!isLoadingFavorites()) {
            isLoadedFavorites = true;
            finishedDataLoading();
        }
    }

    private void finishedDataLoading() {
        // Checked again here because this method is also reachable without going through
        // finishedFavoriteLoading.
        if (isLoadingFavorites()) {
            // data loading is in progress, waiting for response...
            return;
        }
        hideProgress();
        catalogItemGroups.clear();

        // The array order sets the display order (internal, global, private, queues, main
        // numbers), matching header indices 0 to 4 from onCreate.
        CatalogItemGroup[] catalogItemGroupArray = new CatalogItemGroup[] {
                favoriteInternalCatalogItems,
                favoriteGlobalCatalogItems,
                favoritePrivateCatalogItems,
                favoriteQueueCatalogItems,
                favoriteMainNumberCatalogItems
        };

        int size = catalogItemGroupArray.length;
        for (int i = 0; i < size; i++) {
            CatalogItemGroup group = catalogItemGroupArray[i];
            // Empty groups are left out entirely. For example, if only internal and queue
            // favorites have items, catalogItemGroups holds two groups, at adapter positions 0 and
            // 1.
            if (group.getItemList().size() > 0) {
                group.setGroupHeaderVisibility(View.VISIBLE);
                catalogItemGroups.add(group);
            } else {
                group.setGroupHeaderVisibility(View.GONE);
            }
        }

        updateLastTransferredVisibility();
        transferredRecentlyAdapter.notifyDataSetChanged();
        contactAdapter.notifyDataSetChanged();

        // The adapter is set again and every group expanded, so all groups are open after each
        // load.
        listView.setAdapter(contactAdapter);
        for (int i = 0; i < contactAdapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * Debounces typing: every change cancels the pending timer and starts a new one, so only text
     * left unchanged for SEARCH_TIMEOUT triggers a reload. Typing "an" then "ann" quickly searches
     * only for "ann". Changes while hidden are ignored and leave no timer running.
     */
    @Override
    public boolean onQueryTextChange(final String query) {
        if (cntr != null) {
            cntr.cancel();
        }
        if (isHidden()) {
            return false;
        }
        cntr = new CountDownTimer(CatalogActivity.SEARCH_TIMEOUT, CatalogActivity.COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(final long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Skips a reload when the settled text equals the last searched text, for example
                // after typing a letter and deleting it again.
                if (mSearchString.equals(query)) {
                    return;
                }
                Timber.d("### SEARCHING FOR '%s'", query);
                mSearchString = query;
                // Stored in mPersonParams so the internal, external and queue requests all pick up
                // the new search.
                mPersonParams.setSearch(query);
                refreshFavoritesContacts();
            }
        };
        cntr.start();
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra; searching relies only on the debounce.
        return false;
    }

    @Override
    protected void showProgress() {
        // Guarded because the view fields are unset until onCreateView binds them.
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

    /**
     * True while any of the four requests is still outstanding.
     */
    private boolean isLoadingFavorites() {
        return (isLoadingTransferRecently ||
                isLoadingFavoritesInternal ||
                isLoadingFavoritesExternal ||
                isLoadingFavoritesQueues);
    }

    /**
     * Shared by the receiver, view creation, showing the fragment and each rebuild; the null check
     * covers calls before the view is bound.
     */
    private void updateLastTransferredVisibility() {
        if (lastTransferredView != null) {
            // Show transferred recently contacts only while call is in progress
            int visibility = ((mCustomer.isInCall() && transferredRecentlyLog.size() > 0) ? View.VISIBLE : View.GONE);
            lastTransferredView.setVisibility(visibility);
        }
    }

    /**
     * Clears the spinner and every flag together, so isLoadingFavorites reports idle afterward.
     */
    private void stopLoading() {
        hideProgress();
        isLoadingTransferRecently = false;
        isLoadingFavoritesInternal = false;
        isLoadingFavoritesExternal = false;
        isLoadingFavoritesQueues = false;
    }

    /**
     * Lets the host drop focus from the search field; it uses searchView directly, so it is valid
     * only after onCreateView has bound the view.
     */
    public void clearFocus() {
        searchView.clearFocus();
    }
}
