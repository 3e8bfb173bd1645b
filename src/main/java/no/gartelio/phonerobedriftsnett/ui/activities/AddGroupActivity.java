/*
 * Screen for creating an SMS group: the user enters a name and taps save, which refuses an empty
 * name and otherwise sends an SmsAddGroupRequest through executeNetworkRequest. When the request
 * completes, a response with no error and an id returns that id to the caller under GROUP_ID_ARG
 * with RESULT_OK. Any other response shows a failure message. Both cases close the screen. If the
 * request itself fails, the error is handled and the screen stays open.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.SmsAddGroupRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SmsAddGroupResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import timber.log.Timber;

public class AddGroupActivity extends BaseServiceActivity {
    public static final String GROUP_ID_ARG = "GROUP_ID_ARG";
    /**
     * Passed to startActivityForResult so the caller can tell this screen's result apart from
     * others in onActivityResult.
     */
    public static final int REQUEST_CODE = 7456;

    @BindView(R.id.group_name)
    EditText name;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, AddGroupActivity.class);
        activity.startActivityForResult(intent, AddGroupActivity.REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);

        getSupportActionBar().setTitle(R.string.new_group);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without an intent, the screen finishes right away.
        if (getIntent() == null)
        {
            Timber.e("Intent is null!");
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("SmsGroupAdd");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.send_message_menu, menu);
        // Reuses the send-message menu but hides its send item; saving is handled in
        // onOptionsItemSelected.
        menu.findItem(R.id.send).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save: {
                // An empty name is refused with an alert, and no request is sent. Whitespace-only
                // text is not empty and still passes.
                if (name.getText().toString().isEmpty()) {
                    showAlertDialog(getResources().getString(R.string.save_failed_title),
                            getResources().getString(R.string.save_group_verify__warning_text));
                } else {
                    addGroup();
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void addGroup() {
        executeNetworkRequest(new SmsAddGroupRequest(name.getText().toString()), new RequestListenerSmsAddGroup());
    }

    private class RequestListenerSmsAddGroup implements RequestListener<SmsAddGroupResponse> {

        @Override
        public void onRequestSuccess(SmsAddGroupResponse response) {
            hideProgress();
            // Both an error flag and a null id count as failure, so a result is set only when an
            // id can be returned.
            if (!response.isError() && response.getId() != null) {
                String id = response.getId();
                Intent data = new Intent();
                data.putExtra(GROUP_ID_ARG, id);
                setResult(RESULT_OK, data);
            } else {
                Timber.w("Adding a new group failed!");
                handleSuccessResponse(getActivity(), new SuccessResponse(getResources().getString(R.string.add_group_fail_text)));
            }
            // The screen finishes in both branches. On failure no result is set, so the caller
            // receives RESULT_CANCELED.
            finish();
        }

        @Override
        public void onRequestFailure(Throwable e) {
            hideProgress();
            // The screen stays open here, so the user can tap save again.
            handleFailureResponse(getActivity(), e);
        }
    }

}
