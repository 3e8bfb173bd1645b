/*
 * Shows the details of one main number passed in the launch intent and binds it to the layout
 * through a view model using data binding. The view model also carries whether mobile IP is
 * enabled and whether the agent is in a call; a local broadcast receiver, registered in onCreate
 * and removed in onDestroy, keeps the in-call state current. Buttons call the number by phone or
 * SIP or transfer to it, and the favorites box updates the server, rolling the box back on
 * failure. Going back returns the main number, with any favorite change, as the activity result.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.databinding.ActivityMainNumberDetailsBinding;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.MainNumber;
import no.gartelio.phonerobedriftsnett.model.MainNumberViewModel;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.SetMainNumberFavoriteRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

import timber.log.Timber;

public class MainNumberDetailsActivity extends BasePhoneServiceActivity{

    @BindView(R.id.favorites)
    CheckBox favoritesBox;

    private MainNumber mMainNumber;

    private ActivityMainNumberDetailsBinding binding;

    private MainNumberViewModel mMainNumberViewModel;

    /**
     * Reacts to the customer-in-call-event broadcast by copying its status extra (false when
     * absent) into the view model and binding it again, so the layout shows the new state.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("customer-in-call-event")){
                final boolean inCallStatus = intent.getBooleanExtra("status", false);
                Timber.d("In-call status change: %s", inCallStatus);
                mMainNumberViewModel.setIsCustomerInCall(inCallStatus);
                binding.setMainNumber(mMainNumberViewModel);
            }
        }
    };

    public static void launch(Context context, MainNumber mainNumber) {
        Intent intent = new Intent(context, MainNumberDetailsActivity.class);
        // The key "mainNumber" is shared with onCreate, which reads it back, and with the result
        // intent built in onBackPressed.
        intent.putExtra("mainNumber", mainNumber);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_number_details);
        getSupportActionBar().setTitle(R.string.section_02);
        Intent intent = getIntent();
        if (null == intent) {
            Timber.e("Intent is null!");
            finish();
        }
        mMainNumber = (MainNumber)intent.getSerializableExtra("mainNumber");
        if (null == mMainNumber) {
            Timber.e("MainNumber is null!");
            finish();
        }
        final Customer customer = ((PhoneroApp) getActivity().getApplication()).getCustomer();
        // Seeds the view model with the in-call state known at creation; later changes arrive only
        // through the broadcast receiver.
        boolean agentInCall = customer.isInCall();
        mMainNumberViewModel = new MainNumberViewModel(mMainNumber, PreferencesUtils.getInstance().isVoipEnabled(), agentInCall);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_number_details);
        binding.setMainNumber(mMainNumberViewModel);
        final IntentFilter intentFilter = new IntentFilter("customer-in-call-event");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void onResume(){
        super.onResume();
        setScreenName("MainNumberDetails");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The result carries mMainNumber, so the caller can pick up a favorite flag changed on
        // this screen.
        Intent intent = new Intent();
        intent.putExtra("mainNumber", mMainNumber);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    //==========================
    //  Injected methods
    //==========================

    @OnClick(R.id.btn_call_mobile)
    void callMobile() {
        callByPhone(mMainNumber.getNumber(), true);
    }

    @OnClick(R.id.btn_call_mobile_ip)
    void callMobileIp() {
        callBySip(mMainNumber.getNumber(), true);
    }

    @OnClick(R.id.btn_transfer_main_number)
    public void onMainNumberTransferClick(){
        transferCallNoreturn(mMainNumber.getNumber());
    }

    @OnClick(R.id.favorites)
    public void setFavorite(){
        showProgress();
        // A checkbox toggles itself before its click handler runs, so isChecked already gives the
        // wanted state: checked sends 1 and unchecked sends 0.
        final int isNeedSetFavorites = favoritesBox.isChecked() ? 1 : 0;
        executeNetworkRequest(new SetMainNumberFavoriteRequest(mMainNumber.getNumber(), isNeedSetFavorites), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable spiceException) {
                hideProgress();
                handleFailureResponse(getActivity(), spiceException);
                // Restores the box to its state before the click, e.g. a failed attempt to check
                // it (1) unchecks it again.
                favoritesBox.setChecked(isNeedSetFavorites != 1);
            }

            @Override
            public void onRequestSuccess(SuccessResponse successResponse) {
                hideProgress();
                // A reply that reports no success is handled like a failure: the message is shown
                // and the box reverted.
                if (!successResponse.isSuccess()) {
                    handleSuccessResponse(getActivity(), successResponse);
                    favoritesBox.setChecked(isNeedSetFavorites != 1);
                    return;
                }
                // Only a confirmed change reaches the model, so the result returned on back
                // matches what the server accepted.
                mMainNumber.setFavorite(isNeedSetFavorites == 1 ? true : false);
            }
        });
    }
}
