/*
 * Lets the user search for SMS recipients, pick individual contacts or whole groups, and return
 * the picked set to the calling activity. Typing restarts a two-second timer, and only when it
 * finishes is a search request sent; its results fill an expandable list whose groups are all
 * expanded. Clicking a child toggles it in MessageRecipientsSearchViewModel: plain recipients are
 * added or removed directly, while group-like types fetch their members over the network first.
 * The view model holds the selection shared by the click handler, the search callbacks and the
 * done action, and the counter text and action-bar title are refreshed from it after each change.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.MessageRecipientsSearchViewModel;
import no.gartelio.phonerobedriftsnett.model.SmsRecipient;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.SmsGetRecipientsByTypeIdRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SmsSearchRecipientRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SmsGetRecipientsResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.adapters.SmsRecipientAdapter;

import timber.log.Timber;

/**
 * An activity to search for message recipients and select them.
 * <p>
 * Searches for recipients with help of {@link SearchView} and uses a timer which delays the search until the query
 * has stopped changing.
 */
public class MessageRecipientsSearchActivity extends BaseServiceActivity implements SearchView.OnQueryTextListener {
    @BindView(R.id.recipients_count)
    TextView recipientsCount;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.list_view)
    ExpandableListView expandableListView;

    /**
     * Request code passed to startActivityForResult, so the caller can match this screen's result
     * in its onActivityResult.
     */
    public static final int REQUEST_CODE = 1488;

    /**
     * Tick interval of the debounce timer in milliseconds; ticks do nothing, so only
     * SEARCH_TIMEOUT affects behaviour.
     */
    public static final int COUNT_DOWN_INTERVAL = 500;
    /**
     * Quiet period in milliseconds after the last keystroke before a search runs.
     */
    public static final int SEARCH_TIMEOUT = 2 * 1000;

    /**
     * Pending debounce timer; replaced on every query change and cancelled in onDestroy.
     */
    private CountDownTimer cntr;
    /**
     * Last query acted on, so a finished timer with the same text does nothing; starts empty, so
     * clearing an already empty field triggers nothing.
     */
    private String mSearchString = "";

    private SmsRecipientAdapter recipientAdapter;
    /**
     * Backing list for the adapter; holds the latest search results.
     */
    private ArrayList<SmsRecipient> searchRecipients;
    private MessageRecipientsSearchViewModel messageRecipientsSearchViewModel;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MessageRecipientsSearchActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_recipients_search);
        getSupportActionBar().setTitle(R.string.select_recipients);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Created before the intent check so the counter text can be shown right away.
        messageRecipientsSearchViewModel = new MessageRecipientsSearchViewModel(this);
        recipientsCount.setText(messageRecipientsSearchViewModel.getUniqueNumberOfRecipientsString());

        // Everything below, including the query listener and the adapter, is set up only when an
        // intent is present.
        if (getIntent() == null) {
            return;
        }

        searchView.setOnQueryTextListener(this);
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView
                .findViewById(R.id.search_src_text);

        searchAutoComplete.setHintTextColor(getResources().getColor(R.color.monsoon));
        searchAutoComplete.setTextColor(getResources().getColor(R.color.dark_gray));

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.action_disabled));
        // Pulling to refresh only stops the spinner; it does not repeat the search.
        refreshLayout.setOnRefreshListener(this::hideProgress);
        expandableListView.setOnChildClickListener(mListItemClicked);
        expandableListView.setOnGroupClickListener(mListGroupClicked);

        searchRecipients = new ArrayList<>();
        // The adapter gets the same list instance that the search callbacks later clear and
        // refill.
        recipientAdapter = new SmsRecipientAdapter(getActivity(), getNetworkManager(), searchRecipients, null);
        expandableListView.setAdapter(recipientAdapter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        setScreenName("NewMessageRecipientsSearch");
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending search so onFinish cannot touch views after the activity is gone.
        if (cntr != null) {
            cntr.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.send_message_menu, menu);
        // The shared menu has a send action that this screen hides; only save is handled here.
        menu.findItem(R.id.send).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save ends the screen, returning the current selection.
        if (item.getItemId() == R.id.save) {
            handleDoneSelect();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Callback method to be invoked when the query has changed.
     *
     * @param query the new content of the query text field
     */
    @Override
    public boolean onQueryTextChange(final String query) {
        // Cancelling and restarting on each change debounces the input: typing "ab" and then "abc"
        // within two seconds sends one search for "abc".
        if (cntr != null) {
            cntr.cancel();
        }

        cntr = new CountDownTimer(SEARCH_TIMEOUT, COUNT_DOWN_INTERVAL) {

            public void onTick(long millisUntilFinished) {
                // nothing to do
            }

            public void onFinish() {
                if (mSearchString.equals(query)) {
                    return;
                }
                mSearchString = query;
                // A non-empty query searches; an empty one clears the results, the selection, the
                // counter and the title.
                if (query.length() > 0) {
                    Timber.d("### SEARCHING FOR '%s'", query);
                    onSmsSearchRecipientAction(query);
                } else {
                    recipientAdapter.emptyAll();
                    messageRecipientsSearchViewModel.cleanSelectedData();
                    recipientsCount.setText(messageRecipientsSearchViewModel.getUniqueNumberOfRecipientsString());
                    getSupportActionBar().setTitle(R.string.select_recipients);
                }
            }
        }.start();

        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    /**
     * Callback method to be invoked when the query has been submitted.
     *
     * @param query the new content of the query text field
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit is not handled separately; the debounce timer still runs the search for the text.
        return false;
    }

    private void onSmsSearchRecipientAction(String searchText) {
        // The spinner is hidden again by either branch of RequestListenerSmsSearchRecipient.
        showProgress();
        executeNetworkRequest(new SmsSearchRecipientRequest(searchText), new RequestListenerSmsSearchRecipient());
    }

    private void handleDoneSelect() {
        Intent intent = new Intent();
        // The caller reads the selected recipients under the key "SELECT_ARG".
        intent.putExtra("SELECT_ARG", messageRecipientsSearchViewModel.uniqueRecipientsList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Callback method which invokes when clicked on "expandable" list item.
     * Group-like recipients (types 1, 2 and 3) get their members loaded; other recipients are toggled singly.
     */
    private ExpandableListView.OnChildClickListener mListItemClicked = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                    long id) {
            SmsRecipient clickedItem = recipientAdapter.getChild(groupPosition, childPosition);

            // Types 1, 2 and 3 are treated as groups whose members must be fetched; every other
            // type is one recipient.
            if (clickedItem.getType() == 1 || clickedItem.getType() == 2
                    || clickedItem.getType() == 3) {
                if (!clickedItem.isSelected()) {
                    // Marked selected before the request finishes, so the list shows it at once;
                    // loadGroupMembers clears the mark again if loading fails.
                    clickedItem.setSelected(true);
                    loadGroupMembers(clickedItem);
                } else {
                    clickedItem.setSelected(false);
                    messageRecipientsSearchViewModel.removeGroupRecipients(clickedItem);
                }
            } else if (!clickedItem.isSelected()) {
                clickedItem.setSelected(true);

                // A false return means the recipient could not be added, so the selection is
                // undone and the duplicate warning is shown.
                if (!messageRecipientsSearchViewModel.addSingleRecipient(clickedItem)) {
                    clickedItem.setSelected(false);
                    String resultText = getResources().getString(
                            R.string.add_duplicate_contact_warning);
                    Toast.makeText(getApplication(), resultText, Toast.LENGTH_SHORT).show();
                }
            } else {
                clickedItem.setSelected(false);
                messageRecipientsSearchViewModel.removeSingleRecipient(clickedItem);
            }

            // Redraws rows so the selection marks set above become visible.
            recipientAdapter.notifyDataSetChanged();

            recipientsCount.setText(messageRecipientsSearchViewModel.getUniqueNumberOfRecipientsString());
            getSupportActionBar().setTitle(messageRecipientsSearchViewModel.getSelectedRecipientsString());
            // Returning false reports the click as unhandled.
            return false;
        }
    };

    /**
     * Returning false lets the list expand or collapse the group as usual.
     */
    private ExpandableListView.OnGroupClickListener mListGroupClicked = (parent, v, groupPosition, id) -> false;

    /**
     * Fetches the members of a group-like recipient by its type and typeId and adds them to the
     * selection under that group; on any failure the group is marked unselected again.
     */
    private void loadGroupMembers(final SmsRecipient selectedGroup) {
        final RequestListener<SmsGetRecipientsResponse> requestListener = new RequestListener<SmsGetRecipientsResponse>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                hideProgress();
                showAlertDialog(getResources().getString(R.string.request_recipients_fail_text),
                        getResources().getString(R.string.no_network_error));
                selectedGroup.setSelected(false);
                recipientAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestSuccess(SmsGetRecipientsResponse smsGetRecipientsByTypeIdResponse) {
                hideProgress();

                if (!smsGetRecipientsByTypeIdResponse.isError()
                        && smsGetRecipientsByTypeIdResponse.getRecipients() != null) {
                    // Members are copied into a new ArrayList before being passed to the view
                    // model.
                    ArrayList<SmsRecipient> recipients = new ArrayList<>();
                    recipients.addAll(smsGetRecipientsByTypeIdResponse.getRecipients());

                    messageRecipientsSearchViewModel.addGroupRecipients(selectedGroup, recipients);

                    getSupportActionBar().setTitle(messageRecipientsSearchViewModel.getSelectedRecipientsString());
                    recipientsCount.setText(messageRecipientsSearchViewModel.getUniqueNumberOfRecipientsString());
                } else {
                    Timber.w("Fetching of recipients by typeId failed!");
                    showAlertDialog(getResources().getString(R.string.request_recipients_fail_text),
                            getResources().getString(R.string.load_group_members_fail_text));
                    selectedGroup.setSelected(false);
                    recipientAdapter.notifyDataSetChanged();
                }
            }
        };

        showProgress();
        executeNetworkRequest(new SmsGetRecipientsByTypeIdRequest(selectedGroup.getType(), selectedGroup.getTypeId()),
                requestListener);
    }

    /**
     * Callback which tell the {@link SwipeRefreshLayout} to show loading animation.
     */
    @Override
    @SuppressWarnings({"PMD.AccessorMethodGeneration", "PMD.DataflowAnomalyAnalysis"})
    protected void showProgress() {
        // Null checks keep the spinner calls harmless when the layout field is not bound.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * Callback which notifies view that it should stop its loading animation
     */
    @Override
    @SuppressWarnings({"PMD.AccessorMethodGeneration", "PMD.DataflowAnomalyAnalysis"})
    protected void hideProgress() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Handles search responses: on failure it empties the results; on success it replaces them and
     * resets the selection.
     */
    private class RequestListenerSmsSearchRecipient implements RequestListener<SmsGetRecipientsResponse> {

        @Override
        public void onRequestFailure(Throwable throwable) {
            hideProgress();
            handleFailureResponse(getActivity(), throwable);
            // Clears both the backing list and the adapter so stale results are not shown after a
            // failed search.
            searchRecipients.clear();
            recipientAdapter.emptyAll();
        }

        @SuppressWarnings("PMD.DataflowAnomalyAnalysis")
        @Override
        public void onRequestSuccess(SmsGetRecipientsResponse smsGetRecipientsResponse) {
            hideProgress();

            if (!smsGetRecipientsResponse.isError() && smsGetRecipientsResponse.getRecipients() != null) {
                searchRecipients.clear();
                recipientAdapter.emptyAll();
                // Each successful search also drops the current selection, so recipients chosen
                // before a new query are not kept.
                messageRecipientsSearchViewModel.cleanSelectedData();
                recipientsCount.setText(messageRecipientsSearchViewModel.getUniqueNumberOfRecipientsString());
                getSupportActionBar().setTitle(R.string.select_recipients);
                // An empty result leaves the list empty after the clearing above.
                if (smsGetRecipientsResponse.getRecipients().size() > 0) {
                    searchRecipients.addAll(smsGetRecipientsResponse.getRecipients());
                    recipientAdapter.refreshRecipientsList(searchRecipients);
                }
                // Every group is expanded so all matching recipients are visible without extra
                // taps.
                for (int i = 0; i < recipientAdapter.getGroupCount(); i++) {
                    expandableListView.expandGroup(i);
                }
            } else {
                Timber.w("Fetching of recipients failed!");
                // A failed search is reported through handleSuccessResponse with the
                // request-failed text as its message.
                handleSuccessResponse(getActivity(), new SuccessResponse(getResources().getString(R.string.request_recipients_fail_text)));
            }
        }
    }
}
