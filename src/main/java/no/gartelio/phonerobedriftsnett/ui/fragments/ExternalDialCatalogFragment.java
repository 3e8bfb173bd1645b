/*
 * Dial-pad screen that embeds a KeyboardFragment and uses its typed number to place a phone call
 * or a SIP call, to transfer a call, or, in select mode, to hand a Contact back to the host.
 * Select mode comes from the argument built by createArguments; it hides the call rows and shows
 * the select row. The transfer button tracks the customer's in-call status: it is read from
 * Customer when the view is created and when the fragment is shown again. It is also updated by a
 * local broadcast receiver registered in onCreate and unregistered in onDestroy. The SIP button's
 * enabled state comes from the stored VoIP preference.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.interfaces.OnItemCheckListener;
import no.gartelio.phonerobedriftsnett.model.ActionType;
import no.gartelio.phonerobedriftsnett.model.Contact;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

import timber.log.Timber;

public class ExternalDialCatalogFragment extends BasePhoneServiceFragment {

    private Context mContext;
    /**
     * Customer taken from the application object; its isInCall status drives the transfer button.
     */
    private Customer mCustomer;
    /**
     * A new instance is created on each onCreateView and replaces whatever the dialpad container
     * held before.
     */
    private KeyboardFragment mKeyboardFragment;
    private boolean enableSelectMode;
    /**
     * Set only when the host implements OnItemCheckListener; if it is null, selecting a number has
     * no effect.
     */
    private OnItemCheckListener listener;

    @BindView(R.id.keyboard_buttons)
    LinearLayout keyboardButtons;

    @BindView(R.id.dialpad_fragment)
    FrameLayout dialpadFrame;

    @BindView(R.id.call_layout)
    LinearLayout callLayout;

    @BindView(R.id.call_ip_layout)
    LinearLayout callipLayout;

    @BindView(R.id.call_transfer_layout)
    LinearLayout transferLayout;

    @BindView(R.id.select_layout)
    LinearLayout selectLayout;

    @BindView(R.id.mobile_call_ip_btn)
    ImageButton mobileCallIpBtn;

    @BindView(R.id.transfer_btn)
    ImageButton transferButton;

    public static Fragment newInstance(boolean isEnabled) {
        Fragment fragment = new ExternalDialCatalogFragment();
        fragment.setArguments(createArguments(isEnabled));

        return fragment;
    }

    /**
     * The key must match the key read in onCreate.
     */
    public static Bundle createArguments(boolean isEnabledSelectMode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_ENABLED_SELECT_MODE_ARG", isEnabledSelectMode);
        return bundle;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        if (context instanceof OnItemCheckListener) {
            listener = (OnItemCheckListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // Missing arguments leave select mode false.
        if (bundle != null) {
            enableSelectMode = bundle.getBoolean("IS_ENABLED_SELECT_MODE_ARG");
        }
        setHasOptionsMenu(true);

        // onCreate follows onAttach, so getActivity() returns the attached activity here.
        mCustomer = ((PhoneroApp) getActivity().getApplication()).getCustomer();

        IntentFilter filter = new IntentFilter();
        filter.addAction("customer-in-call-event");

        // The receiver is registered here and unregistered in onDestroy, so it lives across view
        // recreation.
        LocalBroadcastManager.getInstance(mContext)
                .registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the container's layout params are not applied to the inflated root
        // view.
        View view = inflater.inflate(R.layout.fragment_catalog_external_dial, null);
        ButterKnife.bind(this, view);

        mKeyboardFragment = (KeyboardFragment) KeyboardFragment.newInstance();

        mobileCallIpBtn.setEnabled(PreferencesUtils.getInstance().isVoipEnabled());
        // Initial state only. Later changes come from the broadcast receiver and from
        // onHiddenChanged.
        transferButton.setEnabled(mCustomer.isInCall());

        // The commit is asynchronous, so the keyboard fragment's view is not yet created when this
        // returns.
        setFragment(mKeyboardFragment, R.id.dialpad_fragment);
        keyboardButtons.setVisibility(View.VISIBLE);

        // Select mode swaps the call, SIP and transfer rows for the select row. Otherwise the
        // visibility set in the layout is kept.
        if (enableSelectMode) {
            callLayout.setVisibility(View.GONE);
            callipLayout.setVisibility(View.GONE);
            transferLayout.setVisibility(View.GONE);
            selectLayout.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("Dialpad");
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(mContext)
                .unregisterReceiver(mBroadcastReceiver);
        hideProgress();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads the in-call status each time the fragment is shown again after being hidden.
        if (!hidden) {
            transferButton.setEnabled(mCustomer.isInCall());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.save_menu, menu);

        // The shared save menu is inflated, but its save item is hidden on this screen.
        MenuItem item = menu.findItem(R.id.save);
        item.setVisible(false);
    }

    @OnClick(R.id.mobile_call_btn)
    void callPhone() {
        callByPhone(mKeyboardFragment.getNumber());
    }

    @OnClick(R.id.mobile_call_ip_btn)
    void callIpPhone() {
        callBySip(mKeyboardFragment.getNumber());
    }

    @OnClick(R.id.transfer_btn)
    void transferRequest() {
        String number = mKeyboardFragment.getNumber();
        // An empty number is ignored for transfers. The call and select handlers pass the number
        // through without this check.
        if (number.length() > 0) {
            transferCallNoreturn(number);
        }
    }

    @OnClick(R.id.select_btn)
    void selectNumber() {
        handleSelect(mKeyboardFragment.getNumber());
    }

    /**
     * Builds a Contact whose only non-empty value is the mobile number and passes it to the host
     * as a REDIRECT action.
     */
    private void handleSelect(String number) {
        Contact contact = new Contact();
        contact.setFirstname("");
        contact.setLastname("");
        contact.setMobileNumber(number);
        contact.setWorkNumber("");

        if (listener != null) {
            listener.applyContact(contact, ActionType.REDIRECT);
        }
    }

    private void setFragment(Fragment fragment, int id) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes any fragment already in the container before adding this one.
        transaction.replace(id, fragment);
        transaction.commit();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case "customer-in-call-event":
                    // A missing "status" extra defaults to false, which disables the transfer
                    // button.
                    boolean isCalling = intent.getBooleanExtra("status", false);
                    Timber.d("In-call status change: %s", isCalling ? "in call" : "not in call");
                    transferButton.setEnabled(isCalling);
                    break;
                case "app-foreground-event":
                    transferButton.setEnabled(mCustomer.isInCall());
                    break;
            }
        }
    };
}
