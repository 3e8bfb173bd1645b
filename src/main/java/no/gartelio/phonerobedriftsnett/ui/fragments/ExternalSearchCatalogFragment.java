/*
 * Shows directory lookups for the text typed into a search field as an expandable list, with every
 * group expanded. Each keystroke restarts a countdown timer. When it finishes, the text is stored
 * in mSearchString and, if it has an accepted number shape, a lookup runs through the base-class
 * cache-or-network loader. Its listener then refills the list that the fragment shares with
 * NumberSearchAdapter. A local broadcast for the app returning to the foreground reruns the check
 * with the stored text, and an in-call broadcast redraws the rows. Tapping a result hands it to
 * the host activity as an OnItemCheckListener.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.interfaces.OnItemCheckListener;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.DirectoryLookup;
import no.gartelio.phonerobedriftsnett.model.DirectoryLookupLink;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.DirectoryLookupLinkRequest;
import no.gartelio.phonerobedriftsnett.ui.activities.CatalogActivity;
import no.gartelio.phonerobedriftsnett.ui.adapters.NumberSearchAdapter;

import timber.log.Timber;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnItemCheckListener} interface
 * to handle interaction events.
 * Use the {@link ExternalSearchCatalogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExternalSearchCatalogFragment extends BaseServiceFragment
        implements SearchView.OnQueryTextListener {

    @BindView(R.id.search_view)
    SearchView searchView;

    @BindView(R.id.list_view)
    ExpandableListView listView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set in onAttach and used afterwards for the adapter, the broadcast manager and failure
     * handling.
     */
    private Context mContext;
    private OnItemCheckListener listener;
    private Customer mCustomer;
    private NumberSearchAdapter numberSearchAdapter;
    /**
     * The same list object is given to the adapter in onCreate, so the success callback can append
     * to it and then notify the adapter.
     */
    private ArrayList<DirectoryLookup> numberSearchItems;
    /**
     * Pending debounce timer for typed text; it is cancelled on every text change and in
     * onDestroy.
     */
    private CountDownTimer cntr;
    /**
     * Last text whose timer finished. It starts empty, so the first refreshNumberSearch stops at
     * the length check.
     */
    private String mSearchString;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ExternalSearchCatalogFragment.
     */
    public static Fragment newInstance() {
        return new ExternalSearchCatalogFragment();
    }

    public ExternalSearchCatalogFragment() {
        mSearchString = "";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

        // listener stays null when the host does not implement OnItemCheckListener, but the child
        // click handler calls it without a check, so hosts must implement it.
        if (context instanceof OnItemCheckListener) {
            listener = (OnItemCheckListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // onAttach runs before onCreate, so mContext is already set when the adapter is built
        // here.
        PhoneroApp app = (PhoneroApp) getActivity().getApplication();
        mCustomer = app.getCustomer();
        numberSearchItems = new ArrayList<>();
        numberSearchAdapter = new NumberSearchAdapter(mContext, numberSearchItems, mCustomer);

        // Register for the particular broadcast based on ACTION string
        IntentFilter filter = new IntentFilter();
        filter.addAction("customer-in-call-event");
        filter.addAction("app-foreground-event");
        // The receiver is registered once per fragment instance in onCreate and unregistered in
        // onDestroy, using the same mContext.
        LocalBroadcastManager
                .getInstance(mContext)
                .registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_catalog_external_search, null);
        ButterKnife.bind(this, view);

        searchView.setOnQueryTextListener(this);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.action_disabled));
        // The pull gesture has no action; the layout is only used as a spinner through
        // showProgress and hideProgress.
        swipeRefreshLayout.setOnRefreshListener(null);

        listView.setOnChildClickListener(myListItemClicked);
        listView.setOnGroupClickListener(myListGroupClicked);

        // On a new fragment this only attaches the adapter. When the view is recreated, the kept
        // mSearchString runs the lookup again.
        refreshNumberSearch();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("NumberLookup");
    }

    @Override
    public void onDestroy() {
        // Cancelling stops a pending onFinish from starting a search after the fragment is gone.
        if (cntr != null) cntr.cancel();
        LocalBroadcastManager
                .getInstance(mContext)
                .unregisterReceiver(mBroadcastReceiver);
        hideProgress();
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.company_catalog_menu, menu);

        MenuItem filterButton = menu.findItem(R.id.action_filter);
        MenuItem sortButton = menu.findItem(R.id.action_sort);
        MenuItem doneButton = menu.findItem(R.id.action_done);

        // The menu is shared with other catalog screens, and none of its three actions apply to
        // this search.
        filterButton.setVisible(false);
        sortButton.setVisible(false);
        doneButton.setVisible(false);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter built in onCreate lets only these two actions reach this switch.
            switch (intent.getAction()) {
                case "customer-in-call-event":
                    // The status is only logged; the rows are redrawn regardless of its value.
                    boolean inCall = intent.getBooleanExtra("status", false);
                    Timber.d("In-call status change: %s", inCall ? "in call" : "not in call");
                    numberSearchAdapter.notifyDataSetChanged();
                    break;
                case "app-foreground-event":
                    refreshNumberSearch();
                    break;
            }
        }
    };

    private void refreshNumberSearch() {
        // The adapter is set again on each call, then every group is expanded, because
        // ExpandableListView starts with groups collapsed.
        listView.setAdapter(numberSearchAdapter);
        for (int i = 0; i < numberSearchAdapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }

        // Look for registered external contacts

        String searchStr = mSearchString;

        // Examples: "1234" stops here and "12345" stops as a short number. "01234", "116123" and
        // "12345678" go on to search, while "1234567" and "123456789" stop at the number check.
        // Any string of 5 or more characters with a non-digit goes on to search.
        if (searchStr.length() < 5) {
            return;
        }

        // Check if short number
        if (searchStr.length() == 5 && TextUtils.isDigitsOnly(searchStr) && !searchStr.startsWith("0")) {
            return;
        }
        // Check if short service number
        if (searchStr.length() == 6 && TextUtils.isDigitsOnly(searchStr) && !searchStr.startsWith("116")) {
            return;
        }
        // Check if number
        if (TextUtils.isDigitsOnly(searchStr) && searchStr.length() != 8 && searchStr.length() != 5 && searchStr.length() != 6) {
            return;
        }

        onSearchDirectoryLookupLinkAction(searchStr);
    }

    private void onSearchDirectoryLookupLinkAction(@NonNull final String searchString) {

        /* Show loading spinner */
        showProgress();

        /* Load from cache, or from the network if the cached entry has expired */
        long expiryMinutes = 300000L; // 5 minutes, in milliseconds

        // The search text is passed both inside the request and as a separate argument, together
        // with the expiry value and a listener that fills the list.
        getFromCacheAndLoadFromNetworkIfExpired(
                new DirectoryLookupLinkRequest(searchString),
                searchString,
                expiryMinutes,
                new RequestListenerDirectoryLookupLink());
    }

    /**
     * Both outcomes stop the spinner and empty every adapter group first, so results from an
     * earlier search never stay on screen.
     */
    private class RequestListenerDirectoryLookupLink implements RequestListener<DirectoryLookupLink> {

        @Override
        public void onRequestFailure(Throwable error) {
            hideProgress();
            handleFailureResponse(mContext, error);

            // Clear any existing search result
            for (int p = 0;  p < numberSearchAdapter.getGroupCount(); p++) {
                numberSearchAdapter.getGroup(p).clear();
            }
            numberSearchAdapter.notifyDataSetChanged();
        }

        @Override
        public void onRequestSuccess(final DirectoryLookupLink data) {
            hideProgress();

            // Clear any existing search result
            for (int p = 0;  p < numberSearchAdapter.getGroupCount(); p++) {
                numberSearchAdapter.getGroup(p).clear();
            }

            // Add search result
            numberSearchItems.addAll(data.result);
            numberSearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        // Returning false leaves submit to the SearchView default; searches run only from the
        // text-change timer.
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        if (cntr != null) cntr.cancel();
        // The timer is cancelled before the hidden check, so typing while hidden also drops a
        // pending search.
        if (isHidden()) return false;

        // Each change replaces the timer, so only text left unchanged for SEARCH_TIMEOUT reaches
        // onFinish.
        cntr = new CountDownTimer(CatalogActivity.SEARCH_TIMEOUT, CatalogActivity.COUNT_DOWN_INTERVAL) {

            @Override
            public void onTick(final long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Nothing has changed
                if (mSearchString.equals(newText)) return;

                boolean doSearch = true;
                // The text is stored before the decision, so the same text arriving later returns
                // early even if no search ran for it.
                mSearchString = newText;

                // Check if short number
                if (TextUtils.isDigitsOnly(newText)) {

                    // For example, "12345678" searches, "01234" and "116123" are let through
                    // below, and "123456" does not search; non-digit text such as "abcde" searches
                    // once it has 5 characters.
                    doSearch = (newText.length() == 8);

                    if (newText.length() == 5 && newText.startsWith("0")) {
                        doSearch = true;
                    }

                    if (newText.length() == 6 && newText.startsWith("116")) {
                        doSearch = true;
                    }
                } else {
                    // Do not execute search if character string has less than 5 characters
                    if (newText.length() < 5) doSearch = false;
                }

                if (doSearch) {
                    Timber.d("### SEARCHING FOR '%s'", newText);
                    onSearchDirectoryLookupLinkAction(newText);
                } else {
                    // On a rejected query only group 0 is emptied.
                    numberSearchAdapter.getGroup(0).clear();
                    numberSearchAdapter.notifyDataSetChanged();
                }
            }
        }.start();

        return false;
    }

    private ExpandableListView.OnChildClickListener myListItemClicked = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
            // The child at the clicked group and position is passed straight to the host.
            DirectoryLookup item = numberSearchAdapter.getChild(groupPosition, childPosition);
            listener.applyDirectoryLookup(item);

            // Returning false marks the click as not consumed by this handler.
            return false;
        }
    };


    private ExpandableListView.OnGroupClickListener myListGroupClicked = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
            // Returning false leaves the default expand and collapse behaviour to the list.
            return false;
        }
    };

    @Override
    protected void showProgress() {
        // The null check covers calls made before the views are bound.
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void hideProgress() {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Lets the host take focus away from the search field; the view must already be bound.
     */
    public void clearFocus() {
        searchView.clearFocus();
    }
}
