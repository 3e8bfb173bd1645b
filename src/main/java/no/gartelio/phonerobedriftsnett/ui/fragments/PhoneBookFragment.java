/*
 * Lists the device's phone contacts whose display name contains the search text and hands a tapped
 * contact to the host through OnItemCheckListener. A CursorLoader queries the ContactsContract
 * phone rows. onLoadFinished turns the cursor into PhoneContact items, dropping repeated numbers,
 * and refreshPhoneContacts then attaches the adapter and expands every group. Each keystroke in
 * the search view restarts a countdown. Only when it finishes with changed text is the search
 * stored in PersonParams and the loader restarted. Local broadcasts redraw or reload the list.
 * Nothing is loaded unless READ_CONTACTS is granted.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashSet;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.interfaces.OnItemCheckListener;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.PersonParams;
import no.gartelio.phonerobedriftsnett.model.PhoneContact;
import no.gartelio.phonerobedriftsnett.ui.activities.CatalogActivity;
import no.gartelio.phonerobedriftsnett.ui.adapters.PhoneContactAdapter;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;

import timber.log.Timber;

/**
 * List of contacts in the address book.
 */
public class PhoneBookFragment extends BaseServiceFragment
                              implements LoaderManager.LoaderCallbacks<Cursor>, SearchView.OnQueryTextListener {

    /**
     * The single ? is filled from mSelectionArgs with the search text wrapped in % wildcards, so
     * matching is a substring test on the display name.
     */
    public static final String      CONTACTS_SELECTION = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ?";
    /**
     * Row id, display name and number; onLoadFinished reads only the name and number columns.
     */
    public static final String[]    CONTACTS_PROJECTION = {
            ContactsContract.CommonDataKinds.Phone._ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
    };
    /**
     * True once a cursor has been turned into items. False makes refreshPhoneContacts start a load
     * instead of only rebinding the list.
     */
    private boolean isLoadedPhoneContacts;
    /**
     * When true, every load puts a "no owner" entry with an empty number at the head of the list.
     */
    private boolean isSelectOwner;
    private LoaderManager loaderManager;
    private ArrayList<PhoneContact> phoneContactItems = new ArrayList<>();
    private PhoneContactAdapter phoneContactAdapter;
    /**
     * A one-element array reused as the loader's selection arguments and rewritten in
     * onCreateLoader.
     */
    private String[] mSelectionArgs = {""};
    /**
     * The last search text that triggered a load; onFinish compares new text against it to skip
     * repeat loads.
     */
    private String mSearchString = "";
    /**
     * Search debounce timer. It is cancelled on every text change and in onDestroy.
     */
    private CountDownTimer cntr;
    private Context mContext;
    private Customer mCustomer;
    private PersonParams mPersonParams;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives events for the
     * fragment's whole life, including while its view does not exist.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "customer-in-call-event":
                    // The status is only logged; the adapter is asked to redraw whatever the value
                    // is.
                    boolean inCall = intent.getBooleanExtra("status", false);
                    Timber.d("In-call status change: %s", (inCall ? "in call" : "not in call"));
                    phoneContactAdapter.notifyDataSetChanged();
                    break;
                case "app-foreground-event":
                    // App moved from background to foreground
                    refreshPhoneContacts(true);
                    break;
                default:
            }
        }
    };

    private OnItemCheckListener listener;

    public static Fragment newInstance(PersonParams params, boolean isSelectOwner) {
        Fragment fragment = new PhoneBookFragment();
        // Goes through createArguments so the keys are written in one place and match what
        // onCreate reads.
        Bundle args = createArguments(params, isSelectOwner);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores PersonParams as a Serializable and the owner-selection flag under the keys that
     * onCreate reads back.
     */
    public static Bundle createArguments(final PersonParams params, boolean isSelectOwner) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("PERSON_PARAMS_ARG", params);
        bundle.putBoolean("IS_SELECT_OWNER", isSelectOwner);
        return bundle;
    }

    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.list_view)
    ExpandableListView listView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    public PhoneBookFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

        // If the host does not implement OnItemCheckListener, listener stays null.
        if (context instanceof OnItemCheckListener) {
            listener = (OnItemCheckListener) context;
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called; that method inflates the shared catalog
        // menu with its items hidden.
        setHasOptionsMenu(true);

        final Bundle bundle = getArguments();
        if (bundle != null) {
            // onCreateView and onHiddenChanged read mPersonParams, so the fragment must be created
            // with these arguments, as newInstance does.
            mPersonParams = (PersonParams) bundle.getSerializable("PERSON_PARAMS_ARG");
            isSelectOwner = bundle.getBoolean("IS_SELECT_OWNER");
        }
        // Global app state
        mCustomer = ((PhoneroApp)getActivity().getApplication()).getCustomer();

        // Create an adapter that when requested, will return a view for the data
        phoneContactAdapter = new PhoneContactAdapter(mContext, phoneContactItems, mCustomer);

        // Bound to this fragment's lifecycle. Loader id 0 is shared by initLoader and
        // restartLoader, so there is one contacts loader.
        loaderManager = LoaderManager.getInstance(this);

        IntentFilter mIntentFilter = new IntentFilter();
        // Listen for in-call status changes
        mIntentFilter.addAction("customer-in-call-event");
        // Listen for app moving to foreground
        mIntentFilter.addAction("app-foreground-event");
        // mContext was set in onAttach, which runs before onCreate.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the fragment layout
        View rootView = inflater.inflate(R.layout.fragment_catalog_phone_contacts, null);

        ButterKnife.bind(this, rootView);
        // The listener is attached before setQuery, so the restored text goes through the same
        // path as typed text.
        searchView.setOnQueryTextListener(this);
        searchView.setQuery(mPersonParams.getSearch(),false);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.action_disabled));
        // Pull-to-refresh restarts the loader, so the provider is queried again even after a load
        // has finished.
        swipeRefreshLayout.setOnRefreshListener(()->reloadPhoneContactList());

        listView.setOnChildClickListener(myListItemClicked);
        listView.setOnGroupClickListener(myListGroupClicked);

        // initLoader reuses a loader with id 0 if one exists, for example when the view is
        // recreated, and redelivers its last cursor instead of querying again.
        loadPhoneContactList();

        return rootView;
    }

    private ExpandableListView.OnChildClickListener myListItemClicked =  new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v,
                                    int groupPosition, int childPosition, long id) {
            // Looks up the child at (group, child) in the adapter; the cast expects every child to
            // be a PhoneContact.
            PhoneContact item = (PhoneContact) phoneContactAdapter.getChild(groupPosition, childPosition);
            listener.applyPhoneContact(item);
            // false leaves the click unconsumed.
            return false;
        }
    };
    private ExpandableListView.OnGroupClickListener myListGroupClicked =  new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v,
                                    int groupPosition, long id) {
            // false lets ExpandableListView apply its default expand or collapse on a group tap.
            return false;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("PhoneContacts");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the spinner is stopped; the loader itself keeps running.
        stopLoading();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops a pending search from restarting the loader after the fragment is
        // destroyed.
        if (cntr != null) {
            cntr.cancel();
        }
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
        hideProgress();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // PersonParams holds the current query, so the search view is synced from it each time the
        // fragment is shown.
        if (!hidden) {
            // Need to reload the searchView here
            searchView.setQuery(mPersonParams.getSearch(), false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.company_catalog_menu, menu);

        // Reuses the catalog menu but hides its filter, sort and done items for this list.
        MenuItem sort_filter = menu.findItem(R.id.action_filter);
        MenuItem sort_by = menu.findItem(R.id.action_sort);
        MenuItem action_done = menu.findItem(R.id.action_done);
        sort_filter.setVisible(false);
        sort_by.setVisible(false);
        action_done.setVisible(false);
    }

    /**
     * Create cursor.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // For example, the search "ann" becomes "%ann%", which matches any display name containing
        // "ann".
        mSelectionArgs[0] = "%" + mSearchString + "%";
        // Get phone numbers
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI.buildUpon()
                .appendQueryParameter(ContactsContract.REMOVE_DUPLICATE_ENTRIES, "1")
                .build();
        // Rows come back sorted by display name. REMOVE_DUPLICATE_ENTRIES asks the provider to
        // collapse duplicate rows; repeated numbers are dropped again in onLoadFinished.
        return new CursorLoader(mContext, uri, CONTACTS_PROJECTION,
                CONTACTS_SELECTION, mSelectionArgs, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Rebuild the list from the new cursor, skipping duplicate numbers
        phoneContactItems.clear();
        // Added before the null check, so in owner-selection mode the placeholder is shown even
        // when no cursor arrives.
        if (isSelectOwner) {
            phoneContactItems.add(new PhoneContact(getString(R.string.choose_no_owner), ""));
        }
        // With no cursor, the list keeps only the optional placeholder and the spinner stops.
        // isLoadedPhoneContacts is left as it was, and the adapter is not rebound.
        if (data == null) {
            phoneContactAdapter.notifyDataSetChanged();
            hideProgress();
            return;
        }
        Timber.d("Read " + data.getCount() + " phone contacts");

        // HashSet.add returns false for a number already seen, so only the first row with a given
        // formatted number is kept. For example, two rows that format to the same number give one
        // item, named after whichever comes first by display name.
        HashSet<String> numbers = new HashSet<>();
        int nameIdx = data.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        int phoneIdx = data.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        // On an empty cursor isAfterLast is true, so the loop body does not run.
        data.moveToFirst();
        while (!data.isAfterLast()) {
            String number = PhoneUtils.formatPhoneNumber(data.getString(phoneIdx));
            String name = data.getString(nameIdx);
            // Rows whose number formats to an empty string are skipped.
            if (!TextUtils.isEmpty(number) && numbers.add(number)) {
                phoneContactItems.add(new PhoneContact(name, number));
            }
            data.moveToNext();
        }
        phoneContactAdapter.notifyDataSetChanged();
        // Set before refreshPhoneContacts(false) so that call rebinds the list instead of starting
        // another load.
        isLoadedPhoneContacts = true;
        hideProgress();
        refreshPhoneContacts(false);
    }

    /**
     * Reload phone contact list
     */
    private void refreshPhoneContacts(boolean doReload) {

        // doReload comes from the foreground broadcast and forces a load even when items are
        // already present.
        if (doReload) {
            isLoadedPhoneContacts = false;
        }
        if (!isLoadedPhoneContacts) {
            loadPhoneContactList();
        } else {
            // A new adapter binding starts with all groups collapsed, so each group is expanded
            // again after it.
            listView.setAdapter(phoneContactAdapter);
            // Expand all groups
            for (int i = 0; i < phoneContactAdapter.getGroupCount(); i++)
                listView.expandGroup(i);
        }
    }

    /**
     * Uses initLoader, which keeps an existing loader's result. reloadPhoneContactList uses
     * restartLoader to run a fresh query.
     */
    private void loadPhoneContactList() {
        // Without READ_CONTACTS no loader starts and no spinner is shown.
        int permissionCheck = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {

            showProgress();

            // Set up loader
            loaderManager.initLoader(0, null, this);
        }
    }

    /**
     * restartLoader drops the old loader and queries again with the current mSearchString.
     */
    private void reloadPhoneContactList() {
        int permissionCheck = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {

            showProgress();

            // Reset loader
            loaderManager.restartLoader(0, null, this);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Searching is driven only by text changes. false leaves submit handling to SearchView.
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String s) {
        // Each change cancels the previous timer, so only text that stays unchanged for
        // SEARCH_TIMEOUT starts a search.
        if (cntr != null) {
            cntr.cancel();
        }
        // The pending timer is already cancelled, so changes while the fragment is hidden start no
        // search.
        if(isHidden()) return false;
        cntr = new CountDownTimer(CatalogActivity.SEARCH_TIMEOUT, CatalogActivity.COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                // Skips a reload when the final text equals the last applied search.
                if (mSearchString.equals(s)) {
                    return;
                }
                Timber.d("### SEARCHING FOR '%s'", s);
                mSearchString = s;
                // Written back so that onCreateView and onHiddenChanged restore this text.
                mPersonParams.setSearch(mSearchString);
                isLoadedPhoneContacts = false;
                reloadPhoneContactList();
            }
        };
        cntr.start();
        return false;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    protected void showProgress() {

        // swipeRefreshLayout is null until the view is bound in onCreateView. The check lets a
        // broadcast-driven load or onDestroy call this safely before then.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void hideProgress() {

        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Kill the progress indicator
     */
    private void stopLoading() {
        hideProgress();
    }

    public void clearFocus() {
        searchView.clearFocus();
    }
}
