/*
 * Searches phone book contacts and, when the customer's access rules and a conference allow it,
 * company users for that conference's room, then merges both into one name-sorted list whose
 * selections are published to an activity-scoped view model. Typing restarts a two-second timer,
 * and when it fires with a changed query, loadTotalData starts the network request and/or restarts
 * the contacts cursor loader. Each source clears its own busy flag and calls finishedSearchData,
 * which merges only once neither flag is set. It then re-applies earlier picks from
 * selectedContacts and refreshes the adapter, which reads the shared totalContacts list. Network
 * replies from superseded searches are dropped by a generation counter.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.Conference;
import no.gartelio.phonerobedriftsnett.model.ConferenceSelectedContactViewModel;
import no.gartelio.phonerobedriftsnett.model.ConferenceUser;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.Member;
import no.gartelio.phonerobedriftsnett.model.PhoneContact;
import no.gartelio.phonerobedriftsnett.model.SearchedContact;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.ConferenceGetUsersRequest;
import no.gartelio.phonerobedriftsnett.network.responses.ConferenceUserSearchResponse;
import no.gartelio.phonerobedriftsnett.ui.adapters.ConferenceSearchContactAdapter;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;

import timber.log.Timber;

/**
 * Acts as its own cursor loader callback, search box listener and adapter event listener, so every
 * result and every tap arrives on the main thread through these methods.
 */
public class SearchAllContactFragment extends BaseServiceFragment
        implements LoaderManager.LoaderCallbacks<Cursor>,
        SearchView.OnQueryTextListener,
        ConferenceSearchContactAdapter.EventListener {
    @BindView(R.id.participants_count) LinearLayout selectedCountLayout;
    @BindView(R.id.search_view) SearchView mSearchView;
    @BindView(R.id.member_recycler) RecyclerView memberRecyclerView;
    @BindView(R.id.empty_list_text) TextView emptyListText;
    private Conference mConference;
    private Customer mCustomer;
    private Context mContext;
    private String mSearchString = "";
    private LoaderManager loaderManager;
    /**
     * Rebuilt from the cursor on every load, after de-duplication by number and removal of numbers
     * already in the conference.
     */
    private ArrayList<SearchedContact> phoneContacts = new ArrayList<>();
    private ArrayList<SearchedContact> conferenceUsers = new ArrayList<>();
    /**
     * Given by reference to the adapter, so it must only be cleared and refilled in place, never
     * reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<SearchedContact> totalContacts = new ArrayList<>();
    /**
     * Outlives individual searches and is the list handed to the view model. It is matched against
     * fresh results by name and number, because each load creates new SearchedContact objects.
     */
    private ArrayList<SearchedContact> selectedContacts = new ArrayList<>();
    /**
     * Together with isFetchingPhoneContact this gates finishedSearchData: results are merged only
     * when both flags are false.
     */
    private boolean isLoadingCompanyContact;
    private boolean isFetchingPhoneContact;
    private ConferenceSearchContactAdapter searchContactAdapter;
    private ConferenceSelectedContactViewModel viewModel;
    /**
     * Debounce timer for typing. It is cancelled on each keystroke and in onDestroy.
     */
    private CountDownTimer cntr;
    /**
     * Incremented per company request, and each listener captures its own value. A reply whose
     * value no longer matches belongs to an older search and is ignored.
     */
    private int companySearchGeneration;

    @SuppressWarnings("RedundantNoArgConstructor")
    public SearchAllContactFragment() {
    }

    public static Fragment newInstance() {
        return new SearchAllContactFragment();
    }

    public static Fragment newInstance(Conference conference) {
        Fragment fragment = new SearchAllContactFragment();
        fragment.setArguments(createArguments(conference));
        return fragment;
    }

    /**
     * The key must match the one read in onCreateView; a fragment built without arguments leaves
     * mConference null, which disables both the company search and member filtering.
     */
    public static Bundle createArguments(final Conference conference) {
        Bundle args = new Bundle();
        args.putSerializable("CONFERENCE_ARG", conference);
        return args;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the loader, adapter, permission check and number comparison, which all run
        // later in the fragment's life.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        @SuppressLint("InflateParams")
        View fragview = inflater.inflate(R.layout.fragment_search_all_contact, null);
        ButterKnife.bind(this, fragview);
        // The selected-count bar is never shown by this fragment.
        selectedCountLayout.setVisibility(View.GONE);
        Bundle args = getArguments();
        if (args != null) {
            mConference = (Conference) args.getSerializable("CONFERENCE_ARG");
        }
        loaderManager = LoaderManager.getInstance(this);
        // Must be set before loadTotalData below, which reads the customer's access rules.
        mCustomer = ((PhoneroApp) getActivity().getApplication()).getCustomer();

        SearchView.SearchAutoComplete searchAutoComplete = mSearchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHintTextColor(getResources().getColor(R.color.outline_grey));
        searchAutoComplete.setTextColor(getResources().getColor(R.color.black_primary));
        searchAutoComplete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);

        // Set a custom cursor drawable through reflection; failures are ignored
        try {
            Field cursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorDrawableRes.setAccessible(true);
            cursorDrawableRes.set(searchAutoComplete, R.drawable.ic_cursor);
        } catch (final Exception ignored) {

        }

        mSearchView.setOnQueryTextListener(this);
        memberRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        memberRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets totalContacts itself, so later in-place changes plus
        // notifyDataSetChanged are what refresh the rows.
        searchContactAdapter = new ConferenceSearchContactAdapter(mContext, getNetworkManager(), totalContacts,
                SearchAllContactFragment.this);
        memberRecyclerView.setAdapter(searchContactAdapter);
        // The first load runs with an empty search string, so the LIKE pattern becomes "%%" and
        // every named contact matches.
        loadTotalData();
        return fragview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity so the selection is shared with other fragments. It is created
        // after onCreateView, before any row can be tapped.
        viewModel = new ViewModelProvider(getActivity()).get(ConferenceSelectedContactViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("SearchAllContact");
    }

    @Override
    public void onDestroy() {
        // Prevents a pending onFinish from reloading data and touching views after the fragment is
        // gone.
        if (cntr != null) {
            cntr.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra; searches start only from the timer in onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        // Debounce: typing "an" and then "ann" within two seconds cancels the first timer, so only
        // "ann" is searched, two seconds after the last keystroke. The 500 ms ticks do nothing.
        if (cntr != null) {
            cntr.cancel();
        }
        cntr = new CountDownTimer(2000, 500) {
            @Override
            public void onTick(long ms) {

            }

            @Override
            public void onFinish() {
                // Skips a reload when the text ends up equal to the last searched string, for
                // example after typing and deleting a character.
                if (mSearchString.equals(newText))
                    return;
                mSearchString = newText;
                Timber.d("### SEARCHING FOR '%s'", newText);
                loadTotalData();
                mSearchView.clearFocus();
            }
        }.start();
        return false;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // The search text goes in as a bound argument, not into the SQL itself. For "ola" the
        // pattern is "%ola%", matching any display name containing it, and rows are ordered by
        // display name.
        String query = "display_name LIKE ?";

        String[] query_args = new String[]{""};
        query_args[0] = "%" + mSearchString + "%";

        /*
         * Explicitly remove duplicates in the queries: that is the same mobile number, belonging to the
         * same contact.
         */
        Uri contentUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        Uri uri = contentUri.buildUpon().appendQueryParameter("remove_duplicate_entries",
                "1").build();

        return new CursorLoader(mContext,
                uri,
                PhoneBookFragment.CONTACTS_PROJECTION,
                query,
                query_args,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // Cleared first so that a null cursor leaves no stale phone results behind.
        phoneContacts.clear();
        if (data == null) {
            isFetchingPhoneContact = false;
            finishedSearchData();
            return;
        }

        Timber.d("Read " + data.getCount() + " phone contacts");
        HashSet<String> duplicateRemover = new HashSet<>();

        int nameColumnIndex = data.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        int dataColumnIndex = data.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        int phoneType = data.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        int isAndroidPhone = data.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER);
        // An empty cursor ends the loop at once, since isAfterLast is then already true.
        data.moveToFirst();
        while (!data.isAfterLast()) {
            String number = PhoneUtils.formatPhoneNumber(data.getString(dataColumnIndex));
            String name = data.getString(nameColumnIndex);

            // De-duplicates on the formatted number, keeping the first row. Because rows are
            // sorted by name, two entries "Anna" and "Bjørn" with the same number keep only Anna.
            if (!TextUtils.isEmpty(number) && duplicateRemover.add(number)) {
                phoneContacts.add(new SearchedContact(new PhoneContact(name, number)));
            }
            data.moveToNext();
        }

        // Cleared before the filtering below so that finishedSearchData can proceed once the
        // company search is also done.
        isFetchingPhoneContact = false;

        // Removes phone contacts whose number matches any current conference member. They are
        // collected first and removed afterwards so that phoneContacts is not modified while it is
        // being iterated.
        List<Member> memberList = mConference != null ? mConference.getMembers() : new ArrayList<Member>();
        List<SearchedContact> duplicateContact = new ArrayList<>();
        for (Member num : memberList) {
            for (SearchedContact phoneContact : phoneContacts) {
                if (PhoneUtils.isIdenticalPhoneNumber(mContext, num.getCallNumber(), phoneContact.getPhoneContact().getNumber())) {
                    duplicateContact.add(phoneContact);
                }
            }

        }

        if (duplicateContact.size() > 0) {
            for (SearchedContact dupNum : duplicateContact) {
                phoneContacts.remove(dupNum);
            }
        }

        finishedSearchData();
    }

    private void loadTotalData() {
        // The company search needs both the catalog permission and a conference room. Otherwise
        // only the phone book is searched.
        if (mCustomer.getAcl().isMenuCompanycatalog() && mConference != null)
            getSearchedUsers();
        loadPhoneContactList();
    }

    private void getSearchedUsers() {
        // The flag is set and the old results are cleared before the request starts, so a merge
        // triggered meanwhile by the phone loader waits for this reply.
        isLoadingCompanyContact = true;
        conferenceUsers.clear();
        final int generation = ++companySearchGeneration;
        ConferenceGetUsersRequest request = new ConferenceGetUsersRequest(mConference.getRoom(),mSearchString);
        executeNetworkRequest(request,new RequestListener<ConferenceUserSearchResponse>() {
            @Override
            public void onRequestFailure(Throwable e) {
                // A stale failure leaves the flag set, because the newer request still owns it and
                // will clear it.
                if (generation != companySearchGeneration)
                    return;
                isLoadingCompanyContact = false;
                handleFailureResponse(getActivity(),e);
                finishedSearchData();
            }

            @Override
            public void onRequestSuccess(ConferenceUserSearchResponse response) {
                if (generation != companySearchGeneration)
                    return;
                isLoadingCompanyContact = false;

                if (!response.isError()){
                    if (response.getUserList() != null && response.getUserList().size() > 0){
                        List<ConferenceUser> userList = new ArrayList<>();
                        List<ConferenceUser> memberList = new ArrayList<>();
                        userList.addAll(response.getUserList());
                        for (ConferenceUser user : userList) {
                            // Drops users who are already conference members on a non-empty mobile
                            // or work number. A user whose mobile is flagged as a member but empty
                            // is still dropped if the work number is a flagged, non-empty member
                            // number.
                            if (user.getMobileIsMember() && !user.getMobileNumber().isEmpty())
                                memberList.add(user);
                            else if (user.getWorkIsMember() && !user.getWorkNumber().isEmpty())
                                memberList.add(user);
                        }

                        userList.removeAll(memberList);

                        for (ConferenceUser user : userList){
                            conferenceUsers.add(new SearchedContact(user));
                        }
                    }
                }

                finishedSearchData();
            }
        });
    }

    private void loadPhoneContactList() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            isFetchingPhoneContact = true;
            // Restarting loader 0 discards any earlier load and calls onCreateLoader again, so the
            // query uses the current mSearchString. Without the contacts permission no load starts
            // and the flag stays false.
            loaderManager.restartLoader(0, null, this);
        }
    }

    private void finishedSearchData() {
        // Returns until both sources have reported, so the list is built once per search rather
        // than once per source.
        if (isLoadingData())
            return;
        hideProgress();

        totalContacts.clear();

        // Every branch yields conference users followed by phone contacts; the sort below sets the
        // final order.
        if (phoneContacts.size() == 0 && conferenceUsers.size() > 0)
            totalContacts.addAll(conferenceUsers);
        else if (phoneContacts.size() > 0 && conferenceUsers.size() == 0)
            totalContacts.addAll(phoneContacts);
        else {
            totalContacts.addAll(conferenceUsers);
            totalContacts.addAll(phoneContacts);
        }
        Collections.sort(totalContacts, SearchedContact.ParticipantNameComparator);
        updateTotalContactsList();
        if (totalContacts.size() == 0){
            emptyListText.setVisibility(View.VISIBLE);
            memberRecyclerView.setVisibility(View.GONE);
        }else{
            emptyListText.setVisibility(View.GONE);
            memberRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Freshly loaded items start unselected. This copies selection flags from earlier picks onto
     * matching items (same name and number, or same name and both numbers for company users)
     * before the adapter redraws.
     */
    private void updateTotalContactsList() {
        for (SearchedContact searchedContact : selectedContacts){
            for (SearchedContact allContact : totalContacts){
                if (searchedContact.getPhoneContact() != null && allContact.getPhoneContact() != null){
                    if (searchedContact.getPhoneContact().getName().equals(allContact.getPhoneContact().getName()) &&
                            searchedContact.getPhoneContact().getNumber().equals(allContact.getPhoneContact().getNumber())){
                        allContact.getPhoneContact().setSelected(searchedContact.getPhoneContact().isSelected());
                    }
                }else if (searchedContact.getConferenceUser() != null && allContact.getConferenceUser() != null){
                    if (searchedContact.getConferenceUser().getName().equals(allContact.getConferenceUser().getName()) &&
                            searchedContact.getConferenceUser().getMobileNumber().equals(allContact.getConferenceUser().getMobileNumber()) &&
                            searchedContact.getConferenceUser().getWorkNumber().equals(allContact.getConferenceUser().getWorkNumber())){
                        allContact.getConferenceUser().setWorkSelected(searchedContact.getConferenceUser().isWorkSelected());
                        allContact.getConferenceUser().setMobileSelected(searchedContact.getConferenceUser().isMobileSelected());
                    }
                }
            }
        }
        searchContactAdapter.notifyDataSetChanged();
    }

    private boolean isLoadingData() {
        return isLoadingCompanyContact || isFetchingPhoneContact;
    }

    /**
     * Nothing holds the cursor after onLoadFinished, so there is nothing to release.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    /**
     * Reads the tapped item's selection flags as its current state. A matching saved entry is
     * updated if the item is still selected, or removed if it no longer is. An unmatched item is
     * added only if selected. The whole list is then republished.
     */
    @Override
    public void onContactItemSelected(int position) {
        SearchedContact searchedContact = null;

        searchedContact = totalContacts.get(position);
        boolean isFound = false;

        SearchedContact remSearchcontact = null;
        for (SearchedContact savedContact : selectedContacts){
            if (savedContact.getConferenceUser() != null && searchedContact.getConferenceUser() != null){
                if (savedContact.getConferenceUser().getName().equals(searchedContact.getConferenceUser().getName()) &&
                        savedContact.getConferenceUser().getWorkNumber().equals(searchedContact.getConferenceUser().getWorkNumber()) &&
                        savedContact.getConferenceUser().getMobileNumber().equals(searchedContact.getConferenceUser().getMobileNumber())){
                    if (searchedContact.getConferenceUser().isWorkSelected() || searchedContact.getConferenceUser().isMobileSelected()){
                        isFound = true;
                        savedContact.getConferenceUser().setMobileSelected(searchedContact.getConferenceUser().isMobileSelected());
                        savedContact.getConferenceUser().setWorkSelected(searchedContact.getConferenceUser().isWorkSelected());
                        break;
                    }else if (searchedContact.getConferenceUser().isWorkSelected() || searchedContact.getConferenceUser().isMobileSelected()){
                        isFound = true;
                        break;
                    }else{
                        isFound = true;
                        remSearchcontact = savedContact;
                        break;
                    }
                }
            }else if (savedContact.getPhoneContact() != null && searchedContact.getPhoneContact() != null){
                if (savedContact.getPhoneContact().getName().equals(searchedContact.getPhoneContact().getName()) &&
                        savedContact.getPhoneContact().getNumber().equals(searchedContact.getPhoneContact().getNumber())){
                    if (searchedContact.getPhoneContact().isSelected()){
                        isFound = true;
                        savedContact.getPhoneContact().setSelected(searchedContact.getPhoneContact().isSelected());
                        break;
                    }else{
                        isFound = true;
                        remSearchcontact = savedContact;
                        break;
                    }
                }
            }
        }

        if (isFound) {
            if (remSearchcontact != null)
                selectedContacts.remove(remSearchcontact);
        }

        if (!isFound) {
            if (searchedContact.getConferenceUser() != null) {
                if (searchedContact.getConferenceUser().isWorkSelected() || searchedContact.getConferenceUser().isMobileSelected()) {
                    // Company users are guarded against being added twice, while phone contacts
                    // are added without that check.
                    if (!selectedContacts.contains(searchedContact))
                        selectedContacts.add(searchedContact);
                }
            } else if (searchedContact.getPhoneContact() != null) {
                if (searchedContact.getPhoneContact().isSelected()) {
                    selectedContacts.add(searchedContact);
                }
            }
        }

        // Publishes the same list instance on every tap, so observers see its current contents.
        viewModel.setContactItem(selectedContacts);
    }
}
