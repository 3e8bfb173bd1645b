/*
 * Shows one directory lookup result, passed in through an intent extra, with a data-bound view
 * model for its details and a list adapter for its phone numbers. The current customer is read
 * from the application object when the activity is created. It is read again whenever a local
 * broadcast reports an in-call status change, and the list rows and view model are then updated.
 * Call and transfer requests arrive through the PhoneInterface methods and are forwarded to the
 * base activity's call helpers. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.databinding.ActivityDirectoryLookupBinding;
import no.gartelio.phonerobedriftsnett.interfaces.PhoneInterface;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.DirectoryLookup;
import no.gartelio.phonerobedriftsnett.model.DirectoryLookupViewModel;
import no.gartelio.phonerobedriftsnett.ui.adapters.PhoneNumberListAdapter;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

import timber.log.Timber;

/**
 * Directory lookup results view
 */
public class DirectoryLookupActivity extends BasePhoneServiceActivity implements PhoneInterface {
    private static final String CUSTOMER_IN_CALL_EVENT = "customer-in-call-event";
    private static final String EXTRA_OBJECT_STRING = "DirectoryLookup";

    /**
     * Handles the in-call broadcast by re-reading the customer from the application, redrawing the
     * list rows and passing the status flag to the view model. A broadcast without a status extra
     * counts as not in call.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(CUSTOMER_IN_CALL_EVENT)) {
                boolean status = intent.getBooleanExtra("status",false);
                Timber.d("In-call status change: %s", status);
                mCustomer = ((PhoneroApp) getActivity().getApplication()).getCustomer();
                mPhoneNumberListAdapter.notifyDataSetChanged();
                mDirectoryLookupViewModel.setIsCustomerInCall(status);
            }
        }
    };

    @BindView(R.id.name) TextView txtCustomerName;
    @BindView(R.id.orgnr) TextView txtOrgNr;
    @BindView(R.id.address) TextView txtAddress;
    @BindView(R.id.addressZipAndCity) TextView txtZipAndCity;
    @BindView(R.id.phoneNumberList) ListView phoneNumberList;

    private PhoneNumberListAdapter mPhoneNumberListAdapter;
    private DirectoryLookup mDirectoryLookup;
    private Customer mCustomer;
    private DirectoryLookupViewModel mDirectoryLookupViewModel;
    private ActivityDirectoryLookupBinding mBinding;

    /**
     * Stores the lookup under EXTRA_OBJECT_STRING; onCreate reads it back with
     * getSerializableExtra under the same key and casts it to DirectoryLookup.
     */
    public static void launch(Context context, DirectoryLookup directoryLookup) {
        Intent intent = new Intent(context, DirectoryLookupActivity.class);
        intent.putExtra(EXTRA_OBJECT_STRING, directoryLookup);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_lookup);

        getSupportActionBar().setTitle(R.string.directory_search);

        Intent intent = getIntent();
        if (intent == null) {
            Timber.e("Intent is null!");
            finish();
        }
        // The registration here is paired with the unregister in onDestroy, so status updates are
        // received for the activity's whole lifetime.
        IntentFilter filter = new IntentFilter(CUSTOMER_IN_CALL_EVENT);
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);

        mCustomer = ((PhoneroApp) getActivity().getApplication()).getCustomer();

        mDirectoryLookup = (DirectoryLookup) intent.getSerializableExtra(EXTRA_OBJECT_STRING);
        // The VoIP flag and the initial in-call state are taken once, here; afterwards only the
        // in-call state changes, through the broadcast receiver.
        mDirectoryLookupViewModel = new DirectoryLookupViewModel(this.getResources(), mDirectoryLookup, PreferencesUtils.getInstance().isVoipEnabled(), mCustomer.isInCall());
        // Attaching the view model lets the layout render the lookup details from it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_directory_lookup);
        mBinding.setData(mDirectoryLookupViewModel);

        // The adapter receives the same customer and VoIP flag, so the rows can show call options
        // that match the view model.
        mPhoneNumberListAdapter = new PhoneNumberListAdapter(getActivity(), mDirectoryLookup.getPhonenumbers(), mCustomer, PreferencesUtils.getInstance().isVoipEnabled());
        phoneNumberList.setAdapter(mPhoneNumberListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("NumberLookupDetails");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back button, and false is returned after handling it.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return false;
        } else return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.place)
    public void placeClicked() {
        // The address and the zip-and-city are joined with a comma for a map search. For example,
        // "Main St 1" and "1234 Town" give "geo:0,0?q=Main%20St%201,%201234%20Town", because the
        // comma is kept unencoded.
        String place = this.mDirectoryLookup.getAddress()+", "+this.mDirectoryLookup.getZipAndCity();
        PhoneUtils.openMap(this, Uri.parse("geo:0,0?q="+Uri.encode(place, ",")));
    }

    @Override
    public void callPhone(String phone) { callByPhone(phone, true); }

    @Override
    public void callIp(String ip) { callBySip(ip, true); }

    @Override
    public void transferCall(String action, String phone) {
        // Only three action strings are mapped to transfer modes; any other action does nothing.
        switch (action){
            case "transfer-noreturn":
                transferCallNoreturn(phone);
                break;
            case "assisted-transfer":
                transferCallAssisted(phone);
                break;
            case "transfer":
                transferCallNormal(phone);
                break;
        }

    }
}
