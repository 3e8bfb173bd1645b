/*
 * Composes and sends a conference invitation or cancellation message. launch passes the conference
 * and a message type in the intent, and onCreate reads them and builds the action bar. onCreate
 * also asks the server for a default text for that type, fills the editable field when the text
 * arrives, and lists the conference members as receivers. The bar's send button runs
 * sendButtonPressed. It checks that at least one channel is on and the text is non-empty, then
 * posts the send request. A successful answer returns RESULT_OK to the caller and closes the
 * screen.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.Collections;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.Conference;
import no.gartelio.phonerobedriftsnett.model.Member;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.ConferenceGetCancelMessageRequest;
import no.gartelio.phonerobedriftsnett.network.requests.ConferenceGetInviteMessageRequest;
import no.gartelio.phonerobedriftsnett.network.requests.ConferenceSendInviteRequest;
import no.gartelio.phonerobedriftsnett.network.responses.ConferenceCancelMessageResponse;
import no.gartelio.phonerobedriftsnett.network.responses.ConferenceInviteMessageResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.adapters.ConferenceInviteReceiverAdapter;
import no.gartelio.phonerobedriftsnett.ui.views.MaxLengthTextWatcher;
import no.gartelio.phonerobedriftsnett.ui.widget.CustomDropDownItem;
import no.gartelio.phonerobedriftsnett.utils.SmsMessageUtils;

public class ConferenceInviteActivity extends BaseServiceActivity {

    /**
     * Request code that launch passes to startActivityForResult; after a successful send the
     * caller gets it back in onActivityResult together with RESULT_OK.
     */
    public static final int REQUEST_CODE = 2099;
    public static final int TYPE_INVITE = 1;
    public static final int TYPE_CANCEL = 2;
    public static final String CONFERENCE_MESSAGE_TYPE = "CONFERENCE_MESSAGE_TYPE";

    /**
     * These fields are filled from the layout by ConferenceInviteActivity_ViewBinding.
     */
    @BindView(R.id.messageText)                     EditText messageText;
    @BindView(R.id.message_text_count)              TextView messageTextCount;
    @BindView(R.id.send_epost)                      CustomDropDownItem sendEpostField;
    @BindView(R.id.send_sms)                        CustomDropDownItem sendSmsField;
    @BindView(R.id.receiver_header)                 TextView receiverHeader;
    @BindView(R.id.receiver_list)                   RecyclerView receiverList;

    /** The conference to send invite. */
    private Conference conference;
    /** The type should be TYPE_INVITE or TYPE_CANCEL. */
    private int messageType;

    private ConferenceInviteReceiverAdapter receiverAdapter;

    public static void launch(Activity activity, Conference conference, int messageType) {
        Intent intent = new Intent(activity, ConferenceInviteActivity.class);
        // The literal "CONFERENCE_ARG" key must match the one read in onCreate; the conference
        // travels as a Serializable extra.
        intent.putExtra("CONFERENCE_ARG", conference);
        intent.putExtra(CONFERENCE_MESSAGE_TYPE, messageType);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_invite);

        Intent intent = getIntent();
        if (null == intent) {
            return;
        }

        conference = (Conference) intent.getSerializableExtra("CONFERENCE_ARG");
        // A missing type extra falls back to TYPE_INVITE.
        messageType = intent.getIntExtra(CONFERENCE_MESSAGE_TYPE, TYPE_INVITE);

        // Must run after messageType is read, because customizeActionBar picks the title from it;
        // calling it earlier would leave the title unset.
        customizeActionBar();

        // A type other than TYPE_INVITE or TYPE_CANCEL starts no request, so the message field
        // stays empty until the user types.
        if (messageType == TYPE_INVITE) {
            executeNetworkRequest(
                new ConferenceGetInviteMessageRequest(conference.getRoom()),
                new RequestListener<ConferenceInviteMessageResponse>() {

                    @Override
                    public void onRequestFailure(Throwable spiceException) {
                        handleFailureResponse(getActivity(), spiceException);
                    }

                    @Override
                    public void onRequestSuccess(ConferenceInviteMessageResponse response) {
                        // When the response arrives, the server text replaces whatever the field
                        // holds, including anything typed in the meantime.
                        messageText.setText(response.getMessage());
                    }
                });
        } else if (messageType == TYPE_CANCEL) {
            executeNetworkRequest(
                    new ConferenceGetCancelMessageRequest(conference.getRoom()),
                    new RequestListener<ConferenceCancelMessageResponse>() {

                        @Override
                        public void onRequestFailure(Throwable spiceException) {
                            handleFailureResponse(getActivity(), spiceException);
                        }

                        @Override
                        public void onRequestSuccess(ConferenceCancelMessageResponse response) {
                            messageText.setText(response.getMessage());
                        }
                    });
        }

        // Both delivery channels start switched on; sendButtonPressed refuses to send if the user
        // turns both off.
        sendEpostField.setToggleStatus(true);
        sendSmsField.setToggleStatus(true);

        // With no members, the receiver header and list are hidden and receiverAdapter stays null.
        if (0 == conference.getMembers().size()) {
            receiverHeader.setVisibility(View.GONE);
            receiverList.setVisibility(View.GONE);
        } else {
            receiverList.setHasFixedSize(true);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            receiverList.setLayoutManager(layoutManager);
            // Sorts the list returned by getMembers in place by name, then hands that same list to
            // the adapter, so receivers appear alphabetically.
            Collections.sort(conference.getMembers(), Member.NameComparator);
            receiverAdapter = new ConferenceInviteReceiverAdapter(getActivity(), getNetworkManager(), conference.getMembers());
            receiverList.setAdapter(receiverAdapter);
        }

        // The watcher is given SmsMessageUtils.maxSmsLength as its limit and messageTextCount as
        // the view to update while the text changes.
        messageText.addTextChangedListener(new MaxLengthTextWatcher(getActivity(), SmsMessageUtils.maxSmsLength, messageText, messageTextCount));
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("PhoneConferenceInvite");
    }

    /**
     * Customize header bar of activity.
     */
    private void customizeActionBar() {
        // Replaces the standard title and up arrow with the custom save/cancel bar inflated below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        LayoutInflater inflator = getLayoutInflater();
        // Inflated with a null parent because the layout params are supplied explicitly to
        // setCustomView.
        View custom = inflator.inflate(R.layout.save_cancel_action_bar, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY);
        getSupportActionBar().setCustomView(custom, params);

        final TextView cancelButton = (TextView) custom.findViewById(R.id.cancel_button);
        final TextView saveButton = (TextView) custom.findViewById(R.id.save_button);
        TextView titleView = (TextView) custom.findViewById(R.id.action_bar_title);

        // The bar's save button is relabelled as send; for an unknown messageType the title view
        // keeps whatever text the layout gives it.
        saveButton.setText(R.string.conference_send);
        if (messageType == TYPE_INVITE) {
            titleView.setText(getString(R.string.conference_send_invite_title));
        } else if (messageType == TYPE_CANCEL) {
            titleView.setText(R.string.conference_send_cancel_title);
        }
        saveButton.setEnabled(true);

        // Cancel behaves like the back button, so the activity ends without setting RESULT_OK.
        cancelButton.setOnClickListener(v -> onBackPressed());

        saveButton.setOnClickListener(v -> sendButtonPressed());
    }

    /**
     * Invite button pressed. Send invitation.
     */
    private void sendButtonPressed() {

        // The checks run in order: with both toggles off, the channel alert is shown even if the
        // text is also empty, and nothing is sent.
        if (!sendSmsField.getToggleStatus() && !sendEpostField.getToggleStatus()) {
            showAlertDialog(getResources().getString(R.string.send_conference_message_failure));
            return;
        }

        // Only a zero-length text is rejected here; text made of whitespace passes this check.
        if (messageText.getText().toString().isEmpty()) {
            showAlertDialog(getResources().getString(R.string.send_conference_message_text_failure));
            return;
        }

        // Toggle states and text are read again at send time, so the request carries what is on
        // screen when send is tapped.
        executeNetworkRequest(
            new ConferenceSendInviteRequest(
                conference.getRoom(),
                sendSmsField.getToggleStatus(),
                sendEpostField.getToggleStatus(),
                messageText.getText().toString()
            ),
            new RequestListener<SuccessResponse>() {

                @Override
                public void onRequestFailure(Throwable spiceException) {
                    handleFailureResponse(getActivity(), spiceException);
                }

                @Override
                public void onRequestSuccess(SuccessResponse response) {
                    // If the request succeeds but the response reports failure, the screen stays
                    // open and shows the server's message instead of finishing.
                    if (response.isSuccess()) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        showAlertDialog(response.getMessage());
                    }
                }
            });
    }
}
