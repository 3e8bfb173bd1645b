/*
 * Lets the user pick the default call-transfer method from three single-choice rows and saves the
 * choice on the server. onCreate builds the rows with the stored preference pre-checked. A tap
 * moves the check mark at once and starts the request, and only a successful response writes the
 * new value to PreferencesUtils and closes the screen. Any failure puts the check mark back on the
 * value still stored, so the preference stays the source of what is shown.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.OnItemClick;

import java.util.ArrayList;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ChoiceItem;
import no.gartelio.phonerobedriftsnett.model.TransferMethod;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.SetTransferMethodRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.adapters.SingleChoiceAdapter;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

public class ProfileTransferMethodActivity extends BaseServiceActivity {
    /* Views */
    @BindView(R.id.list_view) ListView listView;

    /* Data */
    private SingleChoiceAdapter adapter;

    public static void launch(final Context context) {
        Intent intent = new Intent(context, ProfileTransferMethodActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_transfer_method);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.default_transfer_method);

        // Read once here; a stored value outside 0 to 2 leaves no row checked, because all three
        // comparisons are false.
        final int defaultTransferMethod = PreferencesUtils.getInstance().getDefaultTransferMethod();

        // Item order matches the transfer method values 0 (normal), 1 (no return), 2 (assisted)
        adapter = new SingleChoiceAdapter(ProfileTransferMethodActivity.this, new ArrayList<ChoiceItem>() {{
                add(new ChoiceItem(getString(R.string.transfer_call_normal_long), defaultTransferMethod == 0));
                add(new ChoiceItem(getString(R.string.transfer_call_no_return_long), defaultTransferMethod == 1));
                add(new ChoiceItem(getString(R.string.transfer_call_assisted_long), defaultTransferMethod == 2));
            }});

        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        setScreenName("ProfileTransferShortcut");
    }

    /**
     * The list position doubles as the transfer method value, per the item order set in onCreate.
     */
    @OnItemClick(R.id.list_view)
    void onItemClick(int position) {
        adapter.toggle(position);

        updateTransferMethod(position);
    }

    private void updateTransferMethod(final int position) {
        showProgress();

        // TransferMethod supplies both the tag this request sends and the value stored in
        // preferences on success.
        final TransferMethod transferMethod = new TransferMethod(position);

        executeNetworkRequest(new SetTransferMethodRequest(transferMethod.getTransferMethodTag()), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable error) {
                hideProgress();

                handleFailureResponse(getActivity(), error);

                // The check mark goes back to the method that is still stored.
                adapter.toggle(PreferencesUtils.getInstance().getDefaultTransferMethod());
            }

            @Override
            public void onRequestSuccess(SuccessResponse response) {
                hideProgress();

                handleSuccessResponse(getActivity(), response);

                if (response.isSuccess()) {
                    PreferencesUtils.getInstance().setDefaultTransferMethod(transferMethod.getTransferMethod());
                    finish();
                } else {
                    // A response that arrives but reports no success is undone the same way as a
                    // failure. For example, with 0 stored, a tap on row 2 that the server rejects
                    // moves the check mark back to row 0.
                    adapter.toggle(PreferencesUtils.getInstance().getDefaultTransferMethod());
                }
            }
        });
    }
}
