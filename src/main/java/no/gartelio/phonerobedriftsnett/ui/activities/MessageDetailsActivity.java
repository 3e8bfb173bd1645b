/*
 * Shows one sent SMS: its text at the top and, below it, the batch recipients fetched from the
 * network by the message's batch id. The Sms arrives as a serializable intent extra set by launch,
 * which starts the screen for a result under REQUEST_CODE. onCreate must set sms before
 * loadSmsRecipients runs, because the request is built from it.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.Sms;
import no.gartelio.phonerobedriftsnett.model.SmsBatchRecipient;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.SmsGetBatchRecipientRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SmsGetBatchRecipientsResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.adapters.BatchRecipientAdapter;

public class MessageDetailsActivity extends BaseServiceActivity {

    /**
     * Passed to startActivityForResult, so the launching activity's onActivityResult gets it back
     * as requestCode.
     */
    public static final int REQUEST_CODE = 2365;

    @BindView(R.id.message)
    TextView message;

    @BindView(R.id.list_view)
    ListView listView;

    private Sms sms;

    public static void launch (final Activity activity, final Sms sms) {
        final Intent intent = new Intent (activity, MessageDetailsActivity.class);
        intent.putExtra ("MESSAGE_ARG", sms);
        activity.startActivityForResult (intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_message_details);

        getSupportActionBar().setTitle (R.string.message_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled (true);

        final Intent intent = getIntent ();
        // With no intent, the screen keeps an empty text and list and sends no request.
        if (intent == null)
            return;

        // The extra is read back as Serializable, so Sms must be serializable to pass through the
        // intent.
        sms = (Sms)(intent.getSerializableExtra ("MESSAGE_ARG"));

        message.setText (sms.getMessage ());

        loadSmsRecipients ();
    }

    @Override
    public void onResume () {
        super.onResume();
        setScreenName ("MessageDetails");
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        return super.onCreateOptionsMenu (menu);
    }

    private void loadSmsRecipients() {
        // The batch id of the shown message picks which recipients the server returns.
        SmsGetBatchRecipientRequest request = new SmsGetBatchRecipientRequest (sms.getBatchId());
        executeNetworkRequest (request, new RequestListener<SmsGetBatchRecipientsResponse>() {
            @Override
            public void onRequestFailure(Throwable error) {
                handleFailureResponse (getActivity (), error);

            }

            @Override
            public void onRequestSuccess(SmsGetBatchRecipientsResponse response) {
                // A response is usable only when it is not flagged as an error and carries a
                // recipient list; an error flag or a null list shows the recipients-failure text
                // instead.
                if (!response.isError() && response.getBatchRecipients () != null) {
                    // The recipients are copied into a new ArrayList, which the adapter receives
                    // and the list view then displays.
                    final ArrayList<SmsBatchRecipient> arrayList =  new ArrayList<> ();
                    arrayList.addAll(response.getBatchRecipients ());
                    final BatchRecipientAdapter adapter = new BatchRecipientAdapter (getActivity(), arrayList);
                    listView.setAdapter (adapter);
                } else {
                    handleSuccessResponse (getActivity(), new SuccessResponse(getResources ().getString (R.string.request_recipients_fail_text)));
                }
            }
        });
    }

}
