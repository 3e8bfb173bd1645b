/*
 * Lets the user pick people to add to a conference and sends one add-user request for each chosen
 * phone number. Three fragments (contact search, selected contacts, typed numbers) are switched by
 * radio buttons. A shared ViewModel reports the selected contacts and new numbers, and each update
 * rebuilds allContacts from both lists. Pressing done issues the requests and counts how many are
 * still outstanding. When the count reaches zero, the activity finishes with RESULT_OK, adding the
 * contacts whose request failed or returned an error under "CONFERENCE_USERS_ARG". Callers start
 * it with launch and get the result under REQUEST_CODE.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.Conference;
import no.gartelio.phonerobedriftsnett.model.ConferenceSelectedContactViewModel;
import no.gartelio.phonerobedriftsnett.model.SearchedContact;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.ConferenceAddUserRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.fragments.NumberFragment;
import no.gartelio.phonerobedriftsnett.ui.fragments.SearchAllContactFragment;
import no.gartelio.phonerobedriftsnett.ui.fragments.SelectedContactFragment;
import no.gartelio.phonerobedriftsnett.utils.ViewUtils;

public class ConferenceAddParticipantsActivity extends BaseServiceActivity {
    /**
     * These tags are passed to ViewUtils.showFragment. lastTag holds the value that showFragment
     * last returned and is passed back on the next switch.
     */
    private final String FRAGMENT_TAG_CONTACTS = "Contacts";
    private final String FRAGMENT_TAG_NUMBER = "Number";
    private final String FRAGMENT_TAG_SELECTED = "Selected members";
    public static final String CONFERENCE_ARG = "CONFERENCE_ARG";

    @BindView(R.id.radio_choice_tab)
    RadioGroup radioChoiceTab;
    private String lastTag;

    private SearchAllContactFragment searchFragment;
    private SelectedContactFragment selectedContactFragment;
    private NumberFragment numberFragment;
    private ConferenceSelectedContactViewModel viewModel;
    private Conference conference;
    /**
     * selectedContacts and newNumbers mirror the latest ViewModel lists. allContacts is rebuilt
     * from both on every update, with the selected contacts first.
     */
    private ArrayList<SearchedContact> selectedContacts = new ArrayList<>();
    private ArrayList<SearchedContact> newNumbers = new ArrayList<>();
    private ArrayList<SearchedContact> allContacts = new ArrayList<>();

    /**
     * Counts the add-user requests still pending, plus one while onSendResult is still issuing
     * requests.
     */
    private int numberOfContactsInResult;
    public static final int REQUEST_CODE = 2096;
    /**
     * Collects the contacts whose request failed or reported an error. A contact with both a
     * mobile and a work number selected can be added twice.
     */
    private ArrayList<SearchedContact> leftContacts = new ArrayList<>();

    public static void launch(Activity activity, Conference conference) {
        Intent intent = new Intent(activity, ConferenceAddParticipantsActivity.class);
        // The conference travels as a Serializable extra, and onCreate reads it back with
        // getSerializableExtra.
        intent.putExtra(CONFERENCE_ARG, conference);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_participants);

        customizeActionBar();

        Intent intent = getIntent();
        // Without an intent, setup stops here, and the conference, the fragments and the ViewModel
        // observers stay unset.
        if (intent == null) return;

        conference = (Conference) intent.getSerializableExtra(CONFERENCE_ARG);

        // The three fragments are created once and reused on every tab switch; the contacts tab is
        // shown first.
        searchFragment = (SearchAllContactFragment) SearchAllContactFragment.newInstance(conference);
        selectedContactFragment = (SelectedContactFragment) SelectedContactFragment.newInstance();
        numberFragment = (NumberFragment) NumberFragment.newInstance();

        lastTag = ViewUtils.showFragment(getSupportFragmentManager(), searchFragment, FRAGMENT_TAG_CONTACTS, lastTag);

        viewModel = new ViewModelProvider(this).get(ConferenceSelectedContactViewModel.class);
        // Each emission replaces the selected contacts and rebuilds allContacts from both lists.
        // For example, two selected contacts and one new number give an allContacts list of three,
        // with the two contacts first.
        viewModel.getContactItem().observe(this, selectedContact -> {
            selectedContacts.clear();
            allContacts.clear();
            selectedContacts.addAll(selectedContact);

            if (selectedContacts.size() > 0) {
                allContacts.addAll(selectedContacts);
            }
            if (newNumbers.size() > 0) {
                allContacts.addAll(newNumbers);
            }

        });

        // This mirrors the contact observer, so whichever list changes, allContacts always holds
        // both current lists.
        viewModel.getNewNumberItem().observe(this, selectedNumber -> {
            newNumbers.clear();
            allContacts.clear();
            newNumbers.addAll(selectedNumber);

            if (selectedContacts.size() > 0) {
                allContacts.addAll(selectedContacts);
            }
            if (newNumbers.size() > 0) {
                allContacts.addAll(newNumbers);
            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();

        setScreenName("AddConferenceParticipants");
    }


    /**
     * These ids match the three buttons bound in the ViewBinding. Each click shows its fragment
     * and records the returned tag.
     */
    @OnClick({R.id.radio_btn1, R.id.radio_btn2, R.id.radio_btn3})
    void radioButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.radio_btn1:
                lastTag = ViewUtils.showFragment(getSupportFragmentManager(), searchFragment, FRAGMENT_TAG_CONTACTS, lastTag);
                return;
            case R.id.radio_btn2:
                lastTag = ViewUtils.showFragment(getSupportFragmentManager(), selectedContactFragment, FRAGMENT_TAG_SELECTED, lastTag);
                return;
            case R.id.radio_btn3:
                lastTag = ViewUtils.showFragment(getSupportFragmentManager(), numberFragment, FRAGMENT_TAG_NUMBER, lastTag);
                return;
        }
    }

    /**
     * Replaces the default title bar with a custom view that holds the cancel button, the done
     * button and the title. This relies on getSupportActionBar returning a bar.
     */
    private void customizeActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        View view = getLayoutInflater().inflate(R.layout.save_cancel_action_bar, null);

        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY);
        getSupportActionBar().setCustomView(view, params);
        TextView cancelBtn = view.findViewById(R.id.cancel_button);
        TextView saveBtn = view.findViewById(R.id.save_button);
        TextView title = view.findViewById(R.id.action_bar_title);
        saveBtn.setText(R.string.done);
        title.setText(getString(R.string.add_participants_title));

        saveBtn.setEnabled(true);

        cancelBtn.setOnClickListener((View v) -> {
            // Cancel returns RESULT_OK with an empty intent, the same result as pressing done with
            // nothing selected.
            setResult(RESULT_OK, new Intent());
            finish();
        });

        saveBtn.setOnClickListener((View v) -> {
            onSendResult();
        });
    }

    private void onSendResult() {
        // The counter starts at one until every request is sent. Each request raises it by one and
        // each request callback lowers it by one.
        numberOfContactsInResult = 1;
        // With nothing selected, the activity finishes at once without sending any request.
        if (allContacts.size() == 0) {
            setResult(RESULT_OK, new Intent());
            finish();
            return;
        }

        for (SearchedContact contact : allContacts) {
            String name = null;
            String number = null;
            String email = null;

            // For a conference user, one request is sent per selected, non-empty number, so both
            // numbers give two requests with the same name and email. The continue skips the
            // phone-contact branch for this item.
            if (contact.getConferenceUser() != null) {
                name = contact.getConferenceUser().getName();
                email = contact.getConferenceUser().getWorkEmail();

                if (contact.getConferenceUser().isMobileSelected() && !contact.getConferenceUser().getMobileNumber().isEmpty()) {
                    number = contact.getConferenceUser().getMobileNumber();
                    addUserToConferenceRequest(contact, name, number, email);
                }
                if (contact.getConferenceUser().isWorkSelected() && !contact.getConferenceUser().getWorkNumber().isEmpty()) {
                    number = contact.getConferenceUser().getWorkNumber();
                    addUserToConferenceRequest(contact, name, number, email);
                }
                continue;
            }

            // A phone contact always gets exactly one request, with its number passed as it is.
            if (contact.getPhoneContact() != null) {
                name = contact.getPhoneContact().getName();
                number = contact.getPhoneContact().getNumber();
                email = contact.getPhoneContact().getEmail();

                addUserToConferenceRequest(contact, name, number, email);
            }
        }
        // This releases the starting one. If the counter is now zero, every callback has already
        // run and this line finishes the activity; otherwise the last callback does. For example,
        // two requests raise the counter to 3, two early callbacks bring it to 1, and this line
        // brings it to 0. If no request was issued, the counter goes from 1 to 0 and the activity
        // finishes with no extra.
        numberOfContactsInResult -= 1;
        if (numberOfContactsInResult == 0) {
            handleAddAllUserResult();
        }
    }

    private void addUserToConferenceRequest(SearchedContact contact, String name, String number, String email) {
        ConferenceAddUserRequest request = new ConferenceAddUserRequest(conference.getRoom(), name, number, email);
        // The counter is raised before the request runs, so even an immediate callback cannot
        // bring it to zero while the loop is still sending.
        numberOfContactsInResult += 1;

        executeNetworkRequest(request, new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable error) {
                numberOfContactsInResult -= 1;
                // A failed request counts as done but keeps the contact for the result.
                leftContacts.add(contact);
                if (numberOfContactsInResult == 0) {
                    handleAddAllUserResult();
                }

            }

            @Override
            public void onRequestSuccess(SuccessResponse response) {
                numberOfContactsInResult -= 1;
                // A successful response that carries an error flag is treated like a failure.
                if(response.isError()) {
                    leftContacts.add(contact);
                }
                if (numberOfContactsInResult == 0) {
                    handleAddAllUserResult();
                }
            }
        });

    }

    private void handleAddAllUserResult() {
        Intent intent = new Intent();

        if(leftContacts.size() > 0)
            intent.putExtra("CONFERENCE_USERS_ARG", leftContacts);
        setResult(RESULT_OK, intent);

        finish();
    }
}
