/*
 * Lets the user choose a redirect number by searching company contacts on the server and the
 * device phone book at the same time. Each keystroke restarts a two-second countdown, and the
 * query is searched only when typing pauses. Each source clears its own busy flag when it
 * completes and then calls finishedSearchData. That method builds the merged, sorted list only
 * once both flags are false, and it puts a "redirect to" row for the raw query first. Picking a
 * row fills the shared selectTelephone item, swaps the search field for the selected-number view
 * and reports the chosen action type to the host. The host is expected to implement EventListener,
 * because its methods are called directly on focus, clear and selection.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ActionType;
import no.gartelio.phonerobedriftsnett.model.CompanyContact;
import no.gartelio.phonerobedriftsnett.model.PhoneContact;
import no.gartelio.phonerobedriftsnett.model.SearchedContact;
import no.gartelio.phonerobedriftsnett.model.StatusDetailDropDownItem;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.SearchContactListRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SearchContactListResponse;
import no.gartelio.phonerobedriftsnett.ui.activities.StatusSetupActivity;
import no.gartelio.phonerobedriftsnett.ui.adapters.StatusSearchContactAdapter;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;
import no.gartelio.phonerobedriftsnett.utils.Utils;
import no.gartelio.phonerobedriftsnett.utils.ViewUtils;

import timber.log.Timber;

public class SearchContactFragment extends BaseServiceFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        SearchView.OnQueryTextListener, StatusSearchContactAdapter.EventListener {

    /**
     * Quiet time in milliseconds before a search starts. Typing "abc" quickly cancels the first
     * two timers, so only one search for "abc" runs.
     */
    public static final int SEARCH_TIMEOUT = 2000;
    /**
     * onTick is empty, so this interval only paces the CountDownTimer and never changes what is
     * searched.
     */
    public static final int COUNT_DOWN_INTERVAL = 500;

    /**
     * Half the screen height, set in onCreateView. It is the expanded results height and is
     * restored when the keyboard hides.
     */
    private int height;
    /**
     * Pending debounce timer. It is cancelled on each new keystroke and in onDestroy, so no search
     * fires after the fragment is gone.
     */
    private CountDownTimer cntr;

    private Context mContext;
    /**
     * Read from the "is_calling_search" argument and passed as the first argument of every
     * listener call, so the host can tell which search fragment is reporting.
     */
    private boolean isCalling = false;


    /**
     * Filled only by onLoadFinished, with one entry per distinct formatted number.
     */
    private ArrayList<PhoneContact> phoneContacts = new ArrayList<>();
    private ArrayList<CompanyContact> companyContacts = new ArrayList<>();
    /**
     * The same list instance is given to the adapter, so it is rebuilt in place and never
     * replaced.
     */
    private ArrayList<SearchedContact> totalContacts = new ArrayList<>();

    /**
     * The query that was last actually searched. A timer whose query equals it does nothing, so
     * clearing an empty field changes nothing.
     */
    private String mSearchString = "";
    private int mLimit = 20;
    /**
     * Incremented for each company search. Each callback compares its captured id with this value,
     * so responses for older queries are dropped.
     */
    private int mSearchRequestId = 0;

    private StatusSearchContactAdapter searchContactAdapter;

    /**
     * Busy flags checked by isLoadingData. The merge waits until both are false.
     */
    private boolean isLoadingCompanyContact;
    private boolean isFetchingPhoneContact;
    private EventListener mListener;
    /**
     * True while mNumber holds text. It is set by the number's text watcher and reset when the
     * keyboard hides with no selection.
     */
    public boolean isPhoneSelected;
    /**
     * Public so the host can read the chosen number and action type. It is empty until a row is
     * selected.
     */
    public StatusDetailDropDownItem selectTelephone;

    @BindView(R.id.present_number)
    RelativeLayout mPresentNumber;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.clear_button)
    ImageButton mClearButton;
    @BindView(R.id.search_field)
    SearchView mSearchView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_contact_text)
    TextView mEmptyText;

    /**
     * Kept so that each search can call restartLoader, which builds a fresh CursorLoader over the
     * current mSearchString.
     */
    private LoaderManager loaderManager;

    /**
     * The stored context is used for the adapter, the loader and the permission check. The
     * listener is set only if the context implements EventListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof EventListener)
            mListener = (EventListener) context;
    }


    /**
     * Inflates and binds the views, sizes the results area, attaches the adapter and wires the
     * text, focus and clear listeners that switch between search mode and selected-number mode.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_contact, container, false);
        ButterKnife.bind(this,rootView);
        mPresentNumber.setVisibility(View.GONE);
        loaderManager = LoaderManager.getInstance(this);

        selectTelephone = new StatusDetailDropDownItem("","","");

        //init custom SwipeRefreshLayout
        height = (int)(StatusSetupActivity.getScreenHeight() * 0.5);
        ViewGroup.LayoutParams params = mRefreshLayout.getLayoutParams();
        params.height = height;
        mRefreshLayout.setLayoutParams(params);
        mRefreshLayout.setEnabled(false);

        //init recycler list
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(llm);
        // The adapter shares totalContacts and reports taps back through onContactItemSelected.
        searchContactAdapter = new StatusSearchContactAdapter(mContext,getNetworkManager(),totalContacts,this);
        mRecyclerView.setAdapter(searchContactAdapter);

        // Styles the SearchView's inner text field directly, since SearchView exposes no setters
        // for hint colour or text size.
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHintTextColor(getResources().getColor(R.color.outline_grey));
        searchAutoComplete.setTextColor(getResources().getColor(R.color.black_primary));
        searchAutoComplete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Sets a private TextView field through reflection. If the field is absent or cannot be
        // accessed, the exception is ignored and the default cursor stays.
        try {
            Field cursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorDrawableRes.setAccessible(true);
            cursorDrawableRes.set(searchAutoComplete,R.drawable.ic_cursor); //Sets a custom cursor drawable on the search text field
        } catch (Exception ignored) {}

        mSearchView.setOnQueryTextListener(this);

        // Emptying the number fires the watcher's empty branch, which brings back the search
        // field.
        mClearButton.setOnClickListener(view -> mNumber.setText(""));
        mNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any text counts as a selected number. Empty text returns to search mode.
                if(charSequence.length() > 0) {
                    mClearButton.setVisibility(View.VISIBLE);
                    isPhoneSelected = true;
                }
                else{
                    mClearButton.setVisibility(View.GONE);
                    focusOnSearchView();
                    isPhoneSelected = false;
                }
            }
            @Override
            public void afterTextChanged(Editable editable) { }
        });
        // The clear button shows only while the number field has focus and holds text.
        mNumber.setOnFocusChangeListener((view, b) -> {
            if(b){
                if(mNumber.getText().length() > 0)
                    mClearButton.setVisibility(View.VISIBLE);
                else
                    mClearButton.setVisibility(View.GONE);
            }else
                mClearButton.setVisibility(View.GONE);
        });
        
        // On focus, the search field is highlighted and the list's nested scrolling is turned off
        // so results scroll on their own. The host is told to stop scrolling and that the field is
        // focused.
        mSearchView.setOnQueryTextFocusChangeListener((view, b) -> {

            if(b) {
                mPresentNumber.setBackground(getResources().getDrawable(R.drawable.light_button_default));
                mSearchView.setBackground(getResources().getDrawable(R.drawable.light_button_focus));
                ViewCompat.setNestedScrollingEnabled(mRecyclerView, false);
                mListener.scrollNestedScrollView(isCalling,false);
                mListener.searchFieldFocusOn(isCalling,true);
            }
            else{
                mSearchView.setBackground(getResources().getDrawable(R.drawable.light_button_default));
            }

        });

        return rootView;

    }

    /**
     * Without arguments, isCalling stays false and isPhoneSelected is left unchanged.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        if(args == null){
            return;
        }

        isCalling = args.getBoolean("is_calling_search");

        isPhoneSelected = false;
    }

    @Override
    public void onDestroy() {
        if(cntr != null){
            cntr.cancel();
        }
        super.onDestroy();
    }

    /**
     * Debounces input. The new timer captures this query string. Returning false leaves the
     * SearchView's default handling in place.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        if(cntr != null){
            cntr.cancel();
        }

        String query = s;

        cntr = new CountDownTimer(SEARCH_TIMEOUT, COUNT_DOWN_INTERVAL) {
            @Override
            public void onFinish() {

                // A repeated query does not start a duplicate search, for example after the text
                // is retyped to the same value.
                if(mSearchString.equals(query))
                    return;

                mSearchString = query;

                // A non-empty query expands the results to height over 400 ms, shows the spinner
                // and starts both sources. An empty query clears every list, collapses the
                // results, re-enables page scrolling and drops focus.
                if(query.length() > 0) {
                    Timber.d("### SEARCHING FOR '%s'", query);
                    ViewUtils.expandView(mRefreshLayout,400,height);
                    showProgress();
                    getSearchedContacts();
                    loadPhoneContactList();
                }else{
                    phoneContacts.clear();
                    companyContacts.clear();
                    totalContacts.clear();
                    searchContactAdapter.clearData();
                    ViewUtils.collapseView(mRefreshLayout,300,0);
                    ViewCompat.setNestedScrollingEnabled(mRecyclerView, true);
                    mListener.scrollNestedScrollView(isCalling,true);
                    mSearchView.clearFocus();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        }.start();

        return false;
    }

    /**
     * Submit is not handled, so searches start only from the debounce timer.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * Matches phone rows whose display name contains the query anywhere: "ann" becomes "%ann%" and
     * so also matches "Joanna". Results are ordered by display name.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        String[] queryArgs = {""};
        queryArgs[0] = "%"+ mSearchString +"%";

        /*
         * Makes search string into pattern and
         * stores it in the selection array
         */
        /*
         * Starts the query
         */
        Uri contentUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI.buildUpon()
                .appendQueryParameter("remove_duplicate_entries", "1")
                .build();
        return new CursorLoader(
                mContext,
                contentUri,
                PhoneBookFragment.CONTACTS_PROJECTION,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ?",
                queryArgs,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
    }

    /**
     * Rebuilds phoneContacts from the cursor. A null cursor still clears the busy flag, so the
     * merge is not blocked and proceeds with no phone rows.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        phoneContacts.clear();
        if (cursor == null) {
            isFetchingPhoneContact = false;
            finishedSearchData();
            return;
        }

        Timber.d("Read " + cursor.getCount() + " phone contacts");

        // Removes duplicates by formatted number. When two rows share a number, only the first in
        // name order is kept. Rows whose number is empty are skipped.
        HashSet<String> phoneNumbersFilter = new HashSet<>();

        /*
         * Obtain the index positions of the display name and number columns
         */
        final int columnDisplayName = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
        final int columnNumber = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER);
        // The loop runs from the first row until the cursor passes the last one. An empty cursor
        // skips it.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            final String phoneNumber = PhoneUtils.formatPhoneNumber(cursor.getString(columnNumber));

            final String currentContactName = cursor.getString(columnDisplayName);

            if(!TextUtils.isEmpty(phoneNumber) && phoneNumbersFilter.add(phoneNumber)) {
                phoneContacts.add(new PhoneContact(currentContactName,phoneNumber));
            }
            cursor.moveToNext();

        }
        isFetchingPhoneContact = false;
        finishedSearchData();

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * A company contact of type "internal" maps to REDIRECT_CATALOG; other company contacts and
     * phone contacts map to REDIRECT, including the typed "redirect to" row. Setting mNumber fires
     * its watcher and marks a phone as selected. Setting the query to empty restarts the debounce,
     * which later clears the lists.
     */
    @Override
    public void onContactItemSelected(SearchedContact contact) {
        if(contact.getCompanyContact() != null) {
            selectTelephone.setDisplayText(contact.getCompanyContact().getNumber());
            if(contact.getCompanyContact().getType().equals("internal"))
                selectTelephone.setActionType(ActionType.REDIRECT_CATALOG.getText());
            else
                selectTelephone.setActionType(ActionType.REDIRECT.getText());
        }
        else if(contact.getPhoneContact() != null) {
            selectTelephone.setDisplayText(contact.getPhoneContact().getNumber());
            selectTelephone.setActionType(ActionType.REDIRECT.getText());
        }
        searchContactAdapter.clearData();
        presentSelectedNumberView(selectTelephone.getDisplayText());
        mSearchView.setQuery("",false);
        mSearchView.clearFocus();
        ViewUtils.rotateHeaderContainer(mPresentNumber);
        ViewCompat.setNestedScrollingEnabled(mRecyclerView, true);
        mListener.scrollNestedScrollView(isCalling,true);
        mListener.updateFirstDropDownData(isCalling,selectTelephone.getActionType());
    }

    /**
     * Returns to search mode by hiding the selected number and the results and showing the search
     * field.
     */
    public void focusOnSearchView(){
        mPresentNumber.setVisibility(View.GONE);
        mSearchView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the formatted number in place of the search field and results.
     */
    public void presentSelectedNumberView(String selectedPhone){
        mNumber.setText(PhoneUtils.formatPhoneNumber(selectedPhone));
        mPresentNumber.setVisibility(View.VISIBLE);
        mSearchView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * Fits the results above the keyboard. For example, 2000 − 60 − 800 − 50 dp (150 px at 3×
     * density) gives 990 px.
     */
    public void softKeyboardShow(int screenHeight, int statusBarHeight, int keyboardHeight){
        ViewGroup.LayoutParams params = mRefreshLayout.getLayoutParams();
        int finalHeight = screenHeight - statusBarHeight - keyboardHeight - Utils.dpToPx(mContext,50);
        params.height = finalHeight;
        mRefreshLayout.setLayoutParams(params);
    }

    /**
     * If results are showing for an active query, this restores the half-screen height and still
     * reports focus. If nothing is searched or selected, it re-enables page scrolling and reports
     * focus lost. Otherwise it does nothing.
     */
    public void softKeyboardHide(){
        if(  (mRefreshLayout.getVisibility() == View.VISIBLE) && (mSearchString.length() > 0) )
        {
            ViewGroup.LayoutParams params = mRefreshLayout.getLayoutParams();
            params.height = height;
            mRefreshLayout.setLayoutParams(params);
            isPhoneSelected = false;
            mListener.searchFieldFocusOn(isCalling,true);
        }
        else if( (mSearchString.length() == 0) && (mNumber.getText().length() == 0) )
        {
            ViewCompat.setNestedScrollingEnabled(mRecyclerView, true);
            mListener.scrollNestedScrollView(isCalling,true);
            isPhoneSelected = false;
            mListener.searchFieldFocusOn(isCalling,false);
        }
    }

    /**
     * The selected number takes precedence. The search field is highlighted only when the selected
     * number is hidden and the field is visible.
     */
    public void highlightSearchField() {
        if (mPresentNumber.getVisibility() == View.VISIBLE)
        {
            mPresentNumber.setBackground(getResources().getDrawable(R.drawable.light_button_focus));
            mSearchView.setBackground(getResources().getDrawable(R.drawable.light_button_default));
        }
        else if(mSearchView.getVisibility() == View.VISIBLE)
        {
            mPresentNumber.setBackground(getResources().getDrawable(R.drawable.light_button_default));
            mSearchView.setBackground(getResources().getDrawable(R.drawable.light_button_focus));
        }
    }

    /**
     * Clears old company results before sending the request. Both callbacks ignore replies whose
     * captured id is no longer current.
     */
    private void getSearchedContacts() {
        isLoadingCompanyContact = true;
        companyContacts.clear();
        final int requestId = ++mSearchRequestId;

        executeNetworkRequest(new SearchContactListRequest(mSearchString, mLimit), new RequestListener<SearchContactListResponse>() {
            @Override
            public void onRequestFailure(Throwable error) {
                if (requestId != mSearchRequestId)
                    return;
                isLoadingCompanyContact = false;
                // A failure still calls finishedSearchData, so phone results can appear without
                // company ones.
                handleFailureResponse(getActivity(), error);
                finishedSearchData();
            }

            @Override
            public void onRequestSuccess(SearchContactListResponse response) {
                if (requestId != mSearchRequestId)
                    return;
                isLoadingCompanyContact = false;
                // A contact with both numbers becomes two entries, one with the work number and
                // one with the mobile number. A contact with one number keeps it as its number. A
                // contact with neither is dropped. The local list is then appended to the field of
                // the same name.
                if (response.getList() != null && response.getTotalCount()>0) {
                    ArrayList<CompanyContact> companyContacts = new ArrayList<>();
                    //if a company contact has both mobile and workNumber we show two records
                    for(CompanyContact contact : response.getList()){
                        if(contact.getMobileNumber().length() > 0 && contact.getWorkNumber().length() > 0){
                            CompanyContact companyWorkContact = new CompanyContact(contact.getId(),contact.getFirstname(),contact.getLastname(),contact.getFunction(),contact.getCompanyname()
                                    ,contact.getDepartment(),contact.getFavorite(),PhoneUtils.formatPhoneNumber(contact.getWorkNumber()),contact.getEmail(),contact.getType());

                            CompanyContact companyMobileContact = new CompanyContact(contact.getId(),contact.getFirstname(),contact.getLastname(),contact.getFunction(),contact.getCompanyname()
                                    ,contact.getDepartment(),contact.getFavorite(),PhoneUtils.formatPhoneNumber(contact.getMobileNumber()),contact.getEmail(),contact.getType());

                            companyContacts.add(companyWorkContact);
                            companyContacts.add(companyMobileContact);
                        }
                        else if(contact.getMobileNumber().length() > 0 && contact.getWorkNumber().length() == 0){
                            contact.setNumber(PhoneUtils.formatPhoneNumber(contact.getMobileNumber()));
                            companyContacts.add(contact);
                        }
                        else if(contact.getMobileNumber().length() == 0 && contact.getWorkNumber().length() > 0){
                            contact.setNumber(PhoneUtils.formatPhoneNumber(contact.getWorkNumber()));
                            companyContacts.add(contact);
                        }
                    }
                    SearchContactFragment.this.companyContacts.addAll(companyContacts);
                }

                finishedSearchData();
            }
        });


    }

    /**
     * Without READ_CONTACTS the busy flag is never set, so the merge proceeds with company results
     * alone.
     */
    private void loadPhoneContactList(){

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        isFetchingPhoneContact = true;
        loaderManager.restartLoader(0, null, this);

    }

    /**
     * Returns while either source is still busy. A query of only digits, spaces and "+" is
     * formatted as a phone number; "ann" is used as typed. Company rows go before phone rows and
     * are then sorted. The redirect row is inserted at index 0 after sorting, so it always comes
     * first.
     */
    private void finishedSearchData(){

        if(isLoadingData())
            return;
        hideProgress();
        totalContacts.clear();
        String redirectNumber;
        if(mSearchString.matches("[0-9 +]+"))
            redirectNumber = PhoneUtils.formatPhoneNumber(mSearchString);
        else
            redirectNumber = mSearchString;
        if(phoneContacts.size() == 0 && companyContacts.size() > 0){
            for(CompanyContact companyContact : companyContacts){
                totalContacts.add(new SearchedContact(companyContact));
            }
        }
        else if(phoneContacts.size() > 0 && companyContacts.size() == 0){
            for(PhoneContact phoneContact : phoneContacts){
                totalContacts.add(new SearchedContact(phoneContact));
            }
        }
        else {
            for (CompanyContact companyContact : companyContacts)
                totalContacts.add(new SearchedContact(companyContact));
            for(PhoneContact phoneContact : phoneContacts)
                totalContacts.add(new SearchedContact(phoneContact));
        }

        Collections.sort(totalContacts, SearchedContact.StatusUserComparator);
        totalContacts.add(0,new SearchedContact(new PhoneContact(getResources().getString(R.string.redirect_to,redirectNumber),redirectNumber)));
        searchContactAdapter.notifyDataSetChanged();

        if(totalContacts.size()==0){
            mEmptyText.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        else{
            mEmptyText.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * True while either the company request or the phone loader has not finished.
     */
    private boolean isLoadingData(){

        return isLoadingCompanyContact || isFetchingPhoneContact;

    }

    /**
     * Guards against calls that arrive when the refresh layout is not bound.
     */
    @Override
    protected void showProgress() {
        if(mRefreshLayout != null)
            mRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void hideProgress() {
        if(mRefreshLayout != null)
            mRefreshLayout.setRefreshing(false);
    }

    /**
     * Callbacks to the host. The first argument is always this fragment's isCalling value,
     * including for the parameter named isOutOfHours.
     */
    public interface EventListener {

        void scrollNestedScrollView(boolean isCalling,boolean enabled);

        void searchFieldFocusOn(boolean isCalling, boolean focusOn);

        void updateFirstDropDownData(boolean isOutOfHours,String actionType);
    }



}
