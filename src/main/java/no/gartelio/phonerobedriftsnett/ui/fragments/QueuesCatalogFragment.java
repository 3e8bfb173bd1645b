/*
 * Shows the customer's call queues and main numbers in an expandable list, filled from a
 * search-driven network request and narrowed by a sliding filter panel. The arguments bundle
 * supplies the search params and two flags. onCreate builds the adapter over the catalogItemGroups
 * list and registers for local broadcasts, and onCreateView binds the views and starts the first
 * load. Search typing, swipe-to-refresh and the foreground broadcast all go through
 * refreshQueuesContacts to loadQueueContacts, whose listener refills the two item groups and then
 * calls finishedDataLoading to rebuild the visible groups. The isLoadingQueueContacts flag gates
 * that rebuild, and because view fields are null after onDestroyView, finishedDataLoading and the
 * progress methods check for null views.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.app.Application;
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
import butterknife.Unbinder;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.interfaces.OnItemCheckListener;
import no.gartelio.phonerobedriftsnett.model.ActionType;
import no.gartelio.phonerobedriftsnett.model.CatalogItem;
import no.gartelio.phonerobedriftsnett.model.CatalogItemGroup;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.MainNumber;
import no.gartelio.phonerobedriftsnett.model.PersonParams;
import no.gartelio.phonerobedriftsnett.model.Queue;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.CustomerQueuesRequest;
import no.gartelio.phonerobedriftsnett.network.responses.QueueListResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.activities.CatalogActivity;
import no.gartelio.phonerobedriftsnett.ui.adapters.ContactAdapter;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

import timber.log.Timber;

public class QueuesCatalogFragment extends BaseServiceFragment implements SearchView.OnQueryTextListener {

	/**
	 * Bundle keys written by createArguments and read back in onCreate.
	 */
	private static final String PERSON_PARAMS_ARG = "PERSON_PARAMS_ARG";
	private static final String IS_SHOW_INTERNAL_ONLY_ARG = "IS_SHOW_INTERNAL_ONLY_ARG";
	private static final String IS_ENABLED_SELECT_MODE_ARG = "IS_ENABLED_SELECT_MODE_ARG";
	@BindView(R.id.search_view) SearchView searchView;
	@BindView(R.id.list_view) ExpandableListView listView;
	@BindView(R.id.sliding_layout) SlidingUpPanelLayout slidingUpPanelLayout;
	@BindView(R.id.panel_title) TextView panelTitle;
	@BindView(R.id.filter_layout) LinearLayout filterLayout;
	@BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Entries 3 and 4 title the queue and main-number groups and also serve as the filter button
	 * tags, so the array needs at least five entries.
	 */
	private String[] groupHeaders;
	/**
	 * Groups currently shown; it is handed to the ContactAdapter constructor, so it is cleared and
	 * refilled in place and never reassigned.
	 */
	private ArrayList<CatalogItemGroup> catalogItemGroups = new ArrayList<>();
	CatalogItemGroup queueCatalogItems;
	CatalogItemGroup mainNumberCatalogItems;

	private boolean showContactsOnly;
	private boolean enableSelectMode;

	private Context mContext;
	private PersonParams mPersonParams;
	private Customer mCustomer;

	private ContactAdapter contactAdapter;
	/**
	 * True from loadQueueContacts until the request listener or stopLoading resets it; while it is
	 * set, finishedDataLoading does nothing.
	 */
	private boolean isLoadingQueueContacts;
	private boolean isLoadedQueueContacts;

	private OnItemCheckListener listener;
	private Unbinder unbinder;

	/**
	 * Same as the three-argument factory with both flags false.
	 */
	public static Fragment newInstance(PersonParams personParams) {
		return newInstance(personParams, false, false);
	}

	public static Fragment newInstance(PersonParams personParams, boolean isShowInternalOnly, boolean isEnabledSelectMode) {
		Fragment fragment = new QueuesCatalogFragment();
		fragment.setArguments(createArguments(personParams, isShowInternalOnly, isEnabledSelectMode));
		return fragment;
	}

	/**
	 * Public so callers can build the same bundle without a fragment instance; PersonParams is
	 * stored as a Serializable.
	 */
	public static Bundle createArguments(PersonParams personParams, boolean isShowInternalOnly, boolean isEnabledSelectMode ) {
		Bundle args = new Bundle();
		args.putSerializable(PERSON_PARAMS_ARG, personParams);
		args.putBoolean(IS_SHOW_INTERNAL_ONLY_ARG, isShowInternalOnly);
		args.putBoolean(IS_ENABLED_SELECT_MODE_ARG, isEnabledSelectMode);
		return args;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;

		if(context instanceof OnItemCheckListener) {
			listener = (OnItemCheckListener) context;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		// Without arguments mPersonParams stays null and onCreateView fails on getSearch, so the
		// fragment must be created through newInstance.
		Bundle bundle = getArguments();
		if(bundle != null) {
			mPersonParams = (PersonParams) bundle.getSerializable(PERSON_PARAMS_ARG);
			showContactsOnly = bundle.getBoolean(IS_SHOW_INTERNAL_ONLY_ARG);
			enableSelectMode = bundle.getBoolean(IS_ENABLED_SELECT_MODE_ARG);
		}

		// Relies on mContext from onAttach, which runs before onCreate.
		groupHeaders = mContext.getResources().getStringArray(R.array.contact_type_array);
		queueCatalogItems = new CatalogItemGroup(groupHeaders[3]);
		mainNumberCatalogItems = new CatalogItemGroup(groupHeaders[4]);

		Application app = getActivity().getApplication();
		// The activity's Application must be a PhoneroApp, or the cast throws.
		mCustomer = ((PhoneroApp) app).getCustomer();

		int defaultTransferMethod = PreferencesUtils.getInstance().getDefaultTransferMethod();
		// The adapter receives the inverse of the internal-only flag.
		contactAdapter = new ContactAdapter(mContext, getNetworkManager(), catalogItemGroups, mCustomer, enableSelectMode, !showContactsOnly, defaultTransferMethod);

		IntentFilter filter = new IntentFilter();
		filter.addAction("customer-in-call-event");
		filter.addAction("app-foreground-event");
		// Registered here and unregistered in onDestroy, so broadcasts can arrive while the views
		// are unbound, which is why the load path checks views for null.
		LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_catalog_queues, null);
		// The @BindView fields stay valid until unbinder.unbind in onDestroyView.
		unbinder = ButterKnife.bind(this, rootView);

		searchView.setOnQueryTextListener(this);
		searchView.setQuery(mPersonParams.getSearch(), false);

		swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.action_disabled));
		// Pulling down reloads with the current search string.
		swipeRefreshLayout.setOnRefreshListener(this::refreshQueuesContacts);

		listView.setOnChildClickListener(myListItemClicked);
		listView.setOnGroupClickListener(myListGroupClicked);

		slidingUpPanelLayout.setFadeOnClickListener(v -> slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED));
		slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		// Every view creation starts a fresh load, so a recreated view refetches both lists.
		loadQueueContacts();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		setScreenName("Queues");
	}

	@Override
	public void onStop() {
		super.onStop();
		// Clears the spinner and the loading flag; a response arriving later still runs the
		// listener and finishedDataLoading.
		stopLoading();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelling the pending search timer keeps its onFinish from reloading after the views
		// are unbound.
		if(cntr != null) {
			cntr.cancel();
		}
		unbinder.unbind();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
		hideProgress();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding closes the filter panel; showing again puts the stored search text back into the
		// search view.
		if(hidden) {
			collapsePanel();
			return;
		}

		searchView.setQuery(mPersonParams.getSearch(), false);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// The menu resource is shared; only the filter action stays visible, and it is the one
		// handled in onOptionsItemSelected.
		inflater.inflate(R.menu.company_catalog_menu, menu);

		MenuItem sortItem = menu.findItem(R.id.action_sort);
		MenuItem doneItem = menu.findItem(R.id.action_done);

		sortItem.setVisible(false);
		doneItem.setVisible(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
			case R.id.action_filter:
				toggleFilterMenu();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reached from swipe-to-refresh, the search timer and the foreground broadcast; clears the
	 * loaded flag before reloading.
	 */
	private void refreshQueuesContacts() {
		isLoadedQueueContacts = false;

		if(0 == 0) {
			loadQueueContacts();
		} else {
			finishedDataLoading();
		}
	}

	private void loadQueueContacts() {
		showProgress();
		isLoadingQueueContacts = true;

		// Sends the current search text; RequestListenerQueueList handles the reply and ends the
		// loading state.
		executeNetworkRequest(new CustomerQueuesRequest(mPersonParams.getSearch()), new RequestListenerQueueList());
	}

	/**
	 * Called when done fetching queues and main numbers.
	 */
	private void finishedDataLoading() {
		// Skips the rebuild while a request is in flight, so the list is only rebuilt after the
		// listener has reset the flag.
		if(isLoadingQueueContacts) {
			return;
		}
		hideProgress();
		catalogItemGroups.clear();

		// Example: with 2 queues and no main numbers, only the queue group is added, with its
		// header visible, while the main-number group's header is set GONE and it is left out of
		// the list.
		CatalogItemGroup[] itemGroups = new CatalogItemGroup[]{ queueCatalogItems, mainNumberCatalogItems };

		for(int i = 0; i < itemGroups.length; i++) {
			CatalogItemGroup group = itemGroups[i];
			if(group.getItemList().size() > 0) {
				group.setGroupHeaderVisibility(View.VISIBLE);
				catalogItemGroups.add(group);
			} else {
				group.setGroupHeaderVisibility(View.GONE);
			}
		}

		contactAdapter.notifyDataSetChanged();
		// listView is null once onDestroyView has unbound the views, for example when a response
		// arrives late; the groups are still updated but not displayed.
		if(listView == null) {
			return;
		}
		listView.setAdapter(contactAdapter);

		// Every group is expanded so items show without tapping a header.
		for (int i = 0; i < contactAdapter.getGroupCount(); i++){
			listView.expandGroup(i);
		}
	}

	//help methods
	private void toggleFilterMenu() {
		// Any state other than EXPANDED, including a partly open panel, opens it; only a fully
		// expanded panel collapses.
		if(slidingUpPanelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
			//update title
			panelTitle.setText(getResources().getString(R.string.choose_department));
			//populate the list of filters
			filterLayout.setVisibility(View.VISIBLE);

			// populateFilterPanelQueues sets its own panel title, so that text is the one shown.
			populateFilterPanelQueues();
			searchView.clearFocus();

			expandPanel();
		} else {
			collapsePanel();
		}
	}

	private void populateFilterPanelQueues() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View.OnClickListener clickListener = new View.OnClickListener(){
			@Override public void onClick(View v) {
				collapsePanel();

				// The "All" button carries no tag, so a null tag restores both groups with
				// headers; a group tag shows that group alone with its header hidden; any other
				// tag leaves the groups unchanged.
				String filter = (String) v.getTag();
				if(filter != null){
					if(filter.equals(groupHeaders[3])) {
						catalogItemGroups.clear();
						catalogItemGroups.add(queueCatalogItems);
						queueCatalogItems.setGroupHeaderVisibility(View.GONE);
					} else if (filter.equals(groupHeaders[4])){
						catalogItemGroups.clear();
						catalogItemGroups.add(mainNumberCatalogItems);
						mainNumberCatalogItems.setGroupHeaderVisibility(View.GONE);
					}
				} else {
					catalogItemGroups.clear();
					catalogItemGroups.add(queueCatalogItems);
					catalogItemGroups.add(mainNumberCatalogItems);
					queueCatalogItems.setGroupHeaderVisibility(View.VISIBLE);
					mainNumberCatalogItems.setGroupHeaderVisibility(View.VISIBLE);
				}

				contactAdapter.notifyDataSetChanged();
				// Resetting the adapter and expanding every group repeats the final steps of
				// finishedDataLoading.
				listView.setAdapter(contactAdapter);
				for (int groupPosition = 0; groupPosition <  contactAdapter.getGroupCount(); groupPosition++){
					listView.expandGroup(groupPosition);
				}
			}
		};

		// Buttons are rebuilt on each opening, so removing the old ones keeps them from piling up
		// and lets the choices follow the latest data.
		filterLayout.removeAllViews();

		panelTitle.setText(getString(R.string.choose_queue_type));

		// "All" option
		Button filterTemplate = (Button) inflater.inflate(R.layout.item_department, null);
		filterTemplate.setText(getString(R.string.all));
		filterTemplate.setOnClickListener(clickListener);
		filterLayout.addView(filterTemplate);

		//inflate queue type filters
		if(!queueCatalogItems.getItemList().isEmpty()) {
			filterTemplate = (Button) inflater.inflate(R.layout.item_department, null);
			filterTemplate.setText(groupHeaders[3]);
			filterTemplate.setTag(groupHeaders[3]);
			filterTemplate.setOnClickListener(clickListener);
			filterLayout.addView(filterTemplate);
		}
		if(!mainNumberCatalogItems.getItemList().isEmpty()) {
			filterTemplate = (Button) inflater.inflate(R.layout.item_department, null);
			filterTemplate.setText(groupHeaders[4]);
			filterTemplate.setTag(groupHeaders[4]);
			filterTemplate.setOnClickListener(clickListener);
			filterLayout.addView(filterTemplate);
		}
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit to SearchView's default handling; searching is driven only
		// by text changes.
		return false;
	}

	/**
	 * Last search text actually sent. It starts empty, so an initial empty query triggers no load,
	 * but clearing the field after searching "ab" does.
	 */
	private String mSearchString = "";
	/**
	 * Debounce timer for search input, replaced on every text change.
	 */
	private CountDownTimer cntr;

	/**
	 * Handle change of input in search view.
	 */
	@Override
	public boolean onQueryTextChange(final String query) {

		// Cancelling first means only the last change within SEARCH_TIMEOUT triggers a load:
		// typing "a" then "ab" quickly cancels the timer for "a" and searches only for "ab".
		if(null != cntr) {
			cntr.cancel();
		}

		// While the fragment is hidden no timer starts, though any pending one has already been
		// cancelled above.
		if(isHidden()) {
			return false;
		}

		cntr = new CountDownTimer(CatalogActivity.SEARCH_TIMEOUT, CatalogActivity.COUNT_DOWN_INTERVAL) {
			public void onTick(long millisUntilFinished) {
			}
			public void onFinish() {
				// Prevents a repeat search for unchanged text, for example after onHiddenChanged
				// restores the same query.
				if(mSearchString.equals(query)) {
					return;
				}
				Timber.d("### SEARCHING FOR '%s'", query);

				mSearchString = query;
				// Writes the query into the params that loadQueueContacts sends and
				// onHiddenChanged restores.
				mPersonParams.setSearch(query);
				refreshQueuesContacts();
			}
		};
		cntr.start();

		return false;
	}

	/**
	 * Listener for network request queue list loading.
	 */
	private class RequestListenerQueueList implements RequestListener<QueueListResponse> {
		@Override
		public void onRequestSuccess(QueueListResponse result) {
			// Cleared before finishedDataLoading, which would otherwise return at once.
			isLoadingQueueContacts = false;
			// Both groups are emptied first, so an error response leaves an empty list rather than
			// stale items.
			queueCatalogItems.clearItemList();
			mainNumberCatalogItems.clearItemList();

			// Each queue and main number gets its own CatalogItem with only one of the two fields
			// set, which the child click handler relies on to pick the action.
			if(!result.isError() && result.getMainNumbers() != null) {
				ArrayList<CatalogItem> queueList = new ArrayList<>();
				ArrayList<CatalogItem> mainNumberList = new ArrayList<>();

				for(Queue queue : result.getQueues()) {
					CatalogItem item = new CatalogItem();
					item.queue = queue;
					queueList.add(item);
				}
				queueCatalogItems.setItemList(queueList);

				for(MainNumber mainNumber : result.getMainNumbers()) {
					CatalogItem item = new CatalogItem();
					item.mainNumber = mainNumber;
					mainNumberList.add(item);
				}
				mainNumberCatalogItems.setItemList(mainNumberList);
				isLoadedQueueContacts = true;
			} else {
				Timber.w("Fetching of queues failed!");
				handleSuccessResponse(mContext, new SuccessResponse("Fetching of queues failed!"));
			}
			// Runs on both branches so the spinner stops and the list shows the new or emptied
			// groups.
			finishedDataLoading();
		}
		@Override
		public void onRequestFailure(Throwable throwable) {
			// Unlike success, failure leaves both groups with their previous items, since only
			// onRequestSuccess clears them.
			isLoadingQueueContacts = false;
			handleFailureResponse(mContext, throwable);
			finishedDataLoading();
		}
	}

	//Slidingpanel
	private void expandPanel() {
		slidingUpPanelLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
			}
		}, 100);
	}

	private void collapsePanel() {
		// Changes state only when not already collapsed, so click and hide handlers can call it
		// freely.
		if (slidingUpPanelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
			slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		}
	}

	@Override protected void showProgress() {
		// The null check covers calls before onCreateView or after unbinding, such as from
		// onDestroy or a late response.
		if(swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);
	}

	@Override protected void hideProgress() {
		if(swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
	}

	private void stopLoading() {
		hideProgress();
		isLoadingQueueContacts = false;
	}

	/**
	 * Public for the host; the views must be bound when it is called.
	 */
	public void clearFocus() {
		searchView.clearFocus();
	}


	/** Listener for group-child list item clicked. */
	private ExpandableListView.OnChildClickListener myListItemClicked = new ExpandableListView.OnChildClickListener() {
		@Override public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			collapsePanel();
			// Queue rows call openQueue and main-number rows call openMainNumber, both with
			// REDIRECT_CATALOG; without a listener nothing opens, and every path returns false.
			CatalogItem item = contactAdapter.getChild(groupPosition, childPosition);

			if(listener == null || item == null) {
				return false;
			}
			else if(item.queue != null) {
				Timber.d("OPEN QUEUE");
				listener.openQueue(item.queue, ActionType.REDIRECT_CATALOG);
			}
			else if(item.mainNumber != null){
				Timber.d("OPEN MAIN NUMBER");
				listener.openMainNumber(item.mainNumber, ActionType.REDIRECT_CATALOG);
			}
			return false;
		}
	};

	/** Listener for group list item clicked. */
	private ExpandableListView.OnGroupClickListener myListGroupClicked = new ExpandableListView.OnGroupClickListener() {
		@Override public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			collapsePanel();
			return false; // returns false to indicate that user wants expanding list item
		}
	};

	/** Listener for broadcast events. */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the two actions added in onCreate pass the filter, so action is not null here.
			switch (action) {
				case "customer-in-call-event":
					// The status is only logged; rows are redrawn whatever its value.
					boolean status = intent.getBooleanExtra("status", false);
					Timber.d("In-call status change: %s", status ? "in call" : "not in call");
					contactAdapter.notifyDataSetChanged();
					break;
				case "app-foreground-event":
					// Returning to the foreground reloads with the current search.
					refreshQueuesContacts();
					break;
			}
		}
	};
}
