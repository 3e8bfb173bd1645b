/*
 * Collects a conference title, a start and end time and, for new conferences, an optional
 * co-owner, then creates, copies or updates the conference on the server. The two launch helpers
 * pass an optional Conference and a copy flag. onCreate reads them and picks
 * initialNewConferenceData or initialConferenceData, which compute startDate, endDate and a
 * duration in minutes and hand the dates to three NewConferenceDropDownFragment instances through
 * argument bundles. The fragments report picks back through onDatePicker, which keeps the end
 * following the start and sets datePickRed when the end falls before the start. nextButtonPressed
 * validates the input and sends the copy, update or create request; their callbacks either finish
 * with RESULT_OK or open the new conference's details.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.Conference;
import no.gartelio.phonerobedriftsnett.model.Contact;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.ConferenceCopyRequest;
import no.gartelio.phonerobedriftsnett.network.requests.ConferenceCreateRequest;
import no.gartelio.phonerobedriftsnett.network.requests.ConferenceUpdateRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessCreateConferenceResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.fragments.NewConferenceDropDownFragment;
import no.gartelio.phonerobedriftsnett.utils.DateUtils;

import timber.log.Timber;

/**
 * Add/Edit conference
 */
public class NewConferenceActivity extends BaseServiceActivity implements View.OnFocusChangeListener, TextWatcher, View.OnClickListener, NewConferenceDropDownFragment.OnTimePickerListener {

    @BindView(R.id.meeting_name)
    EditText meetingName;
    @BindView(R.id.clear_button)
    ImageButton clearButton;
    @BindView(R.id.meeting_owner_text)
    TextView changeOwnerText;

    /**
     * Current start and end as shown in the pickers; they are formatted with
     * DateUtils.stringFromDate when the request is built.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Minutes from start to end, since it is always added with Calendar.MINUTE; onDatePicker sets
     * it to -1 when the end is before the start, and uses it to move the end when the start
     * changes.
     */
    private long duration;

    private NewConferenceDropDownFragment conferenceStartTimeFragment;
    private NewConferenceDropDownFragment conferenceEndTimeFragment;
    private NewConferenceDropDownFragment conferenceOwnerFragment;
    /**
     * Null for a new conference; otherwise the conference being edited or copied, whose dates are
     * overwritten in nextButtonPressed before the request is sent.
     */
    private Conference conference;
    private boolean isCopyConference = false;
    /**
     * Id of the contact picked as co-owner in onActivityResult; empty until one is picked, and
     * sent only with the create request.
     */
    private String coOwner = "";
    /**
     * True while the end is before the start; nextButtonPressed refuses to submit while it is set,
     * and only onDatePicker clears it.
     */
    private boolean datePickRed = false;
    /**
     * Save button of the custom action bar; it is labelled as a "next" step when a new conference
     * is being created.
     */
    private TextView nextButton;

    /**
     * Passed to startActivityForResult by both launch methods, so the caller can recognise this
     * screen's result.
     */
    public static final int REQUEST_CODE = 2090;
    /**
     * Bundle key under which each drop-down fragment gets its section; the same section values
     * come back as the first argument of onDatePicker.
     */
    public static final String SECTION = "section";
    public static final String START_SECTION = "start";
    public static final String END_SECTION = "end";
    public static final String OWNER_SECTION = "owner";
    /**
     * Bundle key for the fragment's initial Date.
     */
    public static final String DEFAULT_DATE = "defaultDate";


    public static void launch(Activity activity) {

        Intent intent = new Intent(activity, NewConferenceActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * isCopyConference false opens an edit of the given conference, true opens a copy; onCreate
     * reads both extras back under the same keys.
     */
    public static void launch(Activity activity, Conference conference, boolean isCopyConference) {

        Intent intent = new Intent(activity, NewConferenceActivity.class);
        intent.putExtra("CONFERENCE_ARG", conference);
        intent.putExtra("COPY_CONFERENCE_ARG", isCopyConference);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_conference);

        // The extras must be read before customizeActionBar, because the title and button label
        // depend on conference and isCopyConference.
        final Intent intent = getIntent();
        if (intent != null) {
            conference = (Conference) intent.getSerializableExtra("CONFERENCE_ARG");
            isCopyConference = intent.getBooleanExtra("COPY_CONFERENCE_ARG", false);
        }

        customizeActionBar();
        clearButton.setOnClickListener(this);
        // Only clearButton has this activity as its click listener; focus and text listeners on
        // the title drive the clear button's visibility.
        meetingName.setOnFocusChangeListener(this);
        meetingName.addTextChangedListener(this);

        // If the conference is null, this is a new conference, otherwise, an existing one is being edited or copied.
        if (conference == null) {

            // The customer held by PhoneroApp supplies the ACL that decides whether the owner
            // picker is shown.
            initialNewConferenceData(((PhoneroApp) getActivity().getApplication()).getCustomer());
        } else {

            initialConferenceData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (conference != null) {
            if (isCopyConference) {
                setScreenName("PhoneConferenceCopy");
            } else {
                setScreenName("PhoneConferenceEdit");
            }
        } else {
            setScreenName("PhoneConferenceAdd");
        }
    }

    private void customizeActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        final View customBarView = getLayoutInflater().inflate(R.layout.save_cancel_action_bar, null);
        final ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY);
        getSupportActionBar().setCustomView(customBarView, layoutParams);
        final TextView cancelButton = customBarView.findViewById(R.id.cancel_button);
        nextButton = customBarView.findViewById(R.id.save_button);
        final TextView title = customBarView.findViewById(R.id.action_bar_title);
        if (conference == null) {
            title.setText(R.string.add_conference_title);
            nextButton.setText(R.string.new_conference_next);
        } else {
            title.setText(isCopyConference ? R.string.copy_conference_title : R.string.edit_conference_title);
        }
        nextButton.setEnabled(true);

        // Cancel acts like Back; no result is set here, so the caller gets the default result.
        cancelButton.setOnClickListener(v -> onBackPressed());
        nextButton.setOnClickListener(v -> nextButtonPressed());
    }

    @Override
    public void onClick(final View v) {
        // Emptying the title fires onTextChanged with a zero length, which hides the clear button
        // again.
        meetingName.setText("");
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // Hides the clear button on every focus change, gained or lost; it reappears only on the
        // next text change that leaves text in the field.
        clearButton.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // The clear button is visible only while the title is non-empty.
        if (s.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }

    /**
     * Starting times and owner
     */
    private void initialConferenceData() {

        // initialize start/end time
        if (isCopyConference) {
            // A copy keeps the original length but starts 30 minutes from now: a 10:00 to 11:00
            // original gives duration 60, so the copy ends 60 minutes after its new start.
            duration = DateUtils.findDurationTime(DateUtils.parseFromServerFormat2(conference.getDateFrom()),
                    DateUtils.parseFromServerFormat2(conference.getDateTo()));
            final Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, 30);
            startDate = DateUtils.parseFromDate(calendar.getTime());
            calendar.setTime(startDate);
            calendar.add(Calendar.MINUTE, (int) duration);
            // endDate is the normalised startDate plus the duration, so both stay aligned.
            endDate = calendar.getTime();
        } else {
            // An edit keeps the stored times; if either date fails to parse, duration keeps its
            // initial value of 0.
            this.startDate = DateUtils.parseFromDate(DateUtils.parseFromServerFormat2(conference.getDateFrom()));
            this.endDate = DateUtils.parseFromDate(DateUtils.parseFromServerFormat2(conference.getDateTo()));
            if (this.startDate != null && this.endDate != null) {
                duration = DateUtils.findDurationTime(this.startDate, this.endDate);
            }
        }

        // Prefills the title with the existing conference's name.
        meetingName.setText(conference.getTitle());

        // initialize start time fragment
        conferenceStartTimeFragment = (NewConferenceDropDownFragment) getSupportFragmentManager().findFragmentById(
                R.id.meeting_start_fragment);
        final Bundle startBundle = new Bundle();
        startBundle.putString(SECTION, START_SECTION);
        // The fragment reads SECTION to learn which picker it is and DEFAULT_DATE as its initial
        // date.
        startBundle.putSerializable(DEFAULT_DATE, startDate);
        conferenceStartTimeFragment.setArguments(startBundle);

        // if the difference is negative, time is wrong so mark red
        if (duration < 0) {
            // This also blocks submitting until onDatePicker sees a valid range.
            datePickRed = true;
            conferenceStartTimeFragment.markTextColor(true);
        }

        // initialize end time fragment
        conferenceEndTimeFragment = (NewConferenceDropDownFragment) getSupportFragmentManager().findFragmentById(
                R.id.meeting_end_fragment);
        final Bundle endBundle = new Bundle();
        endBundle.putString(SECTION, END_SECTION);
        endBundle.putSerializable(DEFAULT_DATE, endDate);
        conferenceEndTimeFragment.setArguments(endBundle);

        // initialize meeting owner fragment
        conferenceOwnerFragment = (NewConferenceDropDownFragment) getSupportFragmentManager().findFragmentById(
                R.id.meeting_owner_fragment);

        // The owner cannot be changed for an existing conference, so the label and the picker are
        // hidden, and the owner fragment gets no arguments.
        changeOwnerText.setVisibility(View.GONE);
        conferenceOwnerFragment.getView().setVisibility(View.GONE);
    }

    /**
     * On create set and pick the default date and show the owner section if user have acls for it
     */
    private void initialNewConferenceData(Customer customer) {
        // A new conference defaults to starting one hour from now and lasting 30 minutes; at 14:10
        // the start is parseFromDate of 15:10 and the end parseFromDate of 15:40.
        duration = 30;
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, 1);
        startDate = DateUtils.parseFromDate(calendar.getTime());
        // calendar still holds the start before normalisation, so the end is normalised separately
        // from that raw start plus 30 minutes.
        calendar.add(Calendar.MINUTE, 30);
        endDate = DateUtils.parseFromDate(calendar.getTime());

        // initialize start time fragment
        conferenceStartTimeFragment = (NewConferenceDropDownFragment) getSupportFragmentManager().findFragmentById(
                R.id.meeting_start_fragment);
        final Bundle startBundle = new Bundle();
        startBundle.putString(SECTION, START_SECTION);
        startBundle.putSerializable(DEFAULT_DATE, startDate);
        conferenceStartTimeFragment.setArguments(startBundle);

        // initialize end time fragment
        conferenceEndTimeFragment = (NewConferenceDropDownFragment) getSupportFragmentManager().findFragmentById(
                R.id.meeting_end_fragment);
        final Bundle endBundle = new Bundle();
        endBundle.putString(SECTION, END_SECTION);
        endBundle.putSerializable(DEFAULT_DATE, endDate);
        conferenceEndTimeFragment.setArguments(endBundle);

        // initialize meeting owner fragment
        conferenceOwnerFragment = (NewConferenceDropDownFragment) getSupportFragmentManager().findFragmentById(
                R.id.meeting_owner_fragment);
        // The owner fragment gets only its section and no default date.
        final Bundle ownerBundle = new Bundle();
        ownerBundle.putString(SECTION, OWNER_SECTION);
        conferenceOwnerFragment.setArguments(ownerBundle);

        // The owner label and picker are shown only when the customer's ACL allows setting a
        // conference owner.
        if (customer.getAcl().isConferencesSetOwner()) {
            changeOwnerText.setVisibility(View.VISIBLE);
            conferenceOwnerFragment.getView().setVisibility(View.VISIBLE);
        } else {
            changeOwnerText.setVisibility(View.GONE);
            conferenceOwnerFragment.getView().setVisibility(View.GONE);
        }
    }

    /**
     * Validate input, then create, copy or edit the conference
     */
    private void nextButtonPressed() {
        // Checks run in order: an empty title, then an invalid date range; each shows an alert and
        // stops before any request.
        if (TextUtils.isEmpty(meetingName.getText())) {
            showAlertDialog("", getResources().getString(R.string.conference_name_error));
            return;
        }
        if (datePickRed) {
            showAlertDialog("", getResources().getString(R.string.conference_date_picker_error));
            return;
        }
        if (conference != null) {
            // For a copy or an edit, the picked dates are written into the conference, and the
            // request builders read them back from it.
            conference.setDateFrom(DateUtils.stringFromDate(startDate));
            conference.setDateTo(DateUtils.stringFromDate(endDate));
            if (isCopyConference) {
                sendCopyConference();
            } else {
                editConferenceDetails();
            }
        } else {
            // A new conference has no Conference object yet, so sendCreateConference formats the
            // dates itself and sends coOwner along.
            sendCreateConference();
        }
    }

    /**
     * Copy conference
     */
    private void sendCopyConference() {
        // Progress is shown here, and both callbacks hide it before anything else.
        showProgress();
        executeNetworkRequest(new ConferenceCopyRequest(conference.getRoom(), meetingName.getText().toString(),
                conference.getDateFrom(), conference.getDateTo()), new RequestListener<SuccessCreateConferenceResponse>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                hideProgress();
                handleFailureResponse(getActivity(), throwable, getResources().getString(R.string.conference_copy_error));
            }

            @Override
            public void onRequestSuccess(SuccessCreateConferenceResponse response) {
                hideProgress();
                // Success needs both the flag and a returned conference; the result intent carries
                // the copy flag so the caller can tell a copy from an edit.
                if (response.isSuccess() && response.getConference() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("COPY_CONFERENCE_ARG", isCopyConference);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    showAlertDialog(getResources().getString(R.string.conference_copy_error));
                }
            }
        });
    }

    /**
     * Edit conference details
     */
    private void editConferenceDetails() {
        showProgress();
        // The update sends the conference's room, the current title and the dates set in
        // nextButtonPressed.
        executeNetworkRequest(new ConferenceUpdateRequest(conference.getRoom(), meetingName.getText().toString(),
                conference.getDateFrom(), conference.getDateTo()), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                hideProgress();
                handleFailureResponse(getActivity(), throwable, getResources().getString(R.string.conference_edit_error));
            }

            @Override
            public void onRequestSuccess(SuccessResponse response) {
                hideProgress();
                // Unlike create and copy, only the success flag is checked, because this response
                // carries no conference.
                if (response.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("COPY_CONFERENCE_ARG", isCopyConference);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    showAlertDialog(getResources().getString(R.string.conference_edit_error));
                }
            }
        });
    }

    /**
     * Send request to server for added new conference Creates new conference
     */
    private void sendCreateConference() {
        // The dates are formatted once, so the request and the returned conference get identical
        // strings.
        final String dateFrom = DateUtils.stringFromDate(startDate);
        final String dateTo = DateUtils.stringFromDate(endDate);
        showProgress();
        executeNetworkRequest(new ConferenceCreateRequest(meetingName.getText().toString(), dateFrom, dateTo, coOwner),
                new RequestListener<SuccessCreateConferenceResponse>() {
                    @Override
                    public void onRequestFailure(Throwable throwable) {
                        hideProgress();
                        handleFailureResponse(getActivity(), throwable, getResources().getString(R.string.conference_create_error));
                    }

                    @Override
                    public void onRequestSuccess(SuccessCreateConferenceResponse response) {
                        hideProgress();
                        // The returned conference is filled with the local title, dates and zero
                        // invited members before its details open; the status is "future" when the
                        // start is after now, else "active". This activity stays open behind the
                        // details screen.
                        if (response.isSuccess() && response.getConference() != null) {
                            final Conference conference = response.getConference();
                            conference.setTitle(meetingName.getText().toString());
                            conference.setDateFrom(dateFrom);
                            conference.setDateTo(dateTo);
                            conference.setInvitedMembers(0);
                            ConferenceDetailsActivity.launch(getActivity(), conference, startDate.after(new Date()) ?
                                    "future" : "active", false);
                        } else {
                            showAlertDialog(getResources().getString(R.string.conference_create_error));
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // From a phone book result, the first contact becomes the co-owner: its id goes into
        // coOwner for the create request and its full name into the owner fragment. A null or
        // empty list throws inside the try, which is only logged and leaves the earlier owner in
        // place.
        if (requestCode == PhoneBookActivity.REQUEST_CODE) {
            if (intent != null) {
                final ArrayList<Contact> contacts = (ArrayList) intent.getSerializableExtra("CONTACTS_ARG");
                try {
                    final Contact newOwner = contacts.get(0);
                    coOwner = newOwner.getId();

                    final String name = String.format("%s %s", newOwner.getFirstname(), newOwner.getLastname());
                    conferenceOwnerFragment.updateNewOwner(name);
                } catch (Exception e) {
                    Timber.w(e);
                }
            }
        } else if (requestCode == ConferenceDetailsActivity.REQUEST_CODE) {
            // When a result arrives under ConferenceDetailsActivity's request code, this screen
            // closes too, whatever the result code.
            onBackPressed();
        }
    }

    /**
     * The drop-down fragments call this with their section and the picked date.
     */
    @Override
    public void onDatePicker(final String section, final Date defaultDate) {
        // updating described by section
        final Calendar calendar = Calendar.getInstance();
        switch (section) {
            case START_SECTION:
                // A non-negative duration means the range was valid, so the end shifts to keep the
                // same length: 10:00 to 10:30 (30) with a new start of 11:00 gives an end of
                // 11:30.
                if (duration >= 0) {
                    datePickRed = false;
                } else if (!endDate.after(defaultDate) && !endDate.equals(defaultDate)) {
                    duration = -1;
                    datePickRed = true;
                    conferenceStartTimeFragment.markTextColor(true);
                } else {
                    // In the error state, a start at or before the end recomputes the duration, so
                    // the recalculated end below equals the current end.
                    duration = DateUtils.findDurationTime(defaultDate, endDate);
                    datePickRed = false;
                    conferenceStartTimeFragment.markTextColor(false);
                }
                this.startDate = defaultDate;
                if (!datePickRed) {
                    calendar.setTime(defaultDate);
                    calendar.add(Calendar.MINUTE, (int) duration);
                    endDate = calendar.getTime();
                    conferenceEndTimeFragment.updateDate(endDate);
                }
                break;
            case END_SECTION:
                // An end at or after the start recomputes the duration and clears the error; an
                // earlier end, such as 09:45 against a 10:00 start, sets -1 and blocks submitting.
                endDate = defaultDate;
                if (endDate.after(this.startDate) || endDate.equals(this.startDate)) {
                    duration = DateUtils.findDurationTime(this.startDate, endDate);
                    datePickRed = false;
                    conferenceStartTimeFragment.markTextColor(false);
                } else {
                    duration = -1;
                    datePickRed = true;
                    // The error colour always goes on the start picker, even when the end was the
                    // one changed.
                    conferenceStartTimeFragment.markTextColor(true);
                }
                break;
            default:
                break;
        }
    }
}
