/*
 * Screen for turning calling over the internet (mobile IP) on and off, choosing its audio quality
 * and switching call forwarding, with each choice kept in PreferencesUtils. Turning the main
 * switch on first obtains the record-audio and Bluetooth permissions. It then checks the
 * customer's ACL against roaming and Wi-Fi, fetches a quality configuration and starts the SIP
 * manager, and a successful start refreshes the forwarding status from the server. Turning it off
 * may first ask to drop forwarding, then deactivates forwarding and stops the SIP manager. A local
 * broadcast receiver re-checks the permissions whenever the app returns to the foreground.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnItemClick;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import java.util.ArrayList;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ChoiceItem;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.ForwardingStatus;
import no.gartelio.phonerobedriftsnett.model.QualityConfiguration;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.ActivateForwardingRequest;
import no.gartelio.phonerobedriftsnett.network.requests.DeactivateForwardingRequest;
import no.gartelio.phonerobedriftsnett.network.requests.ForwardingStatusRequest;
import no.gartelio.phonerobedriftsnett.network.requests.QualityConfigurationRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.adapters.SingleChoiceAdapter;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

import timber.log.Timber;

public class ProfileMobileIpActivity extends BasePhoneServiceActivity {

    /**
     * Request codes that onRequestPermissionsResult uses to tell which of the two
     * single-permission prompts has answered.
     */
    static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1;
    static final int MY_PERMISSIONS_REQUEST_BLUETOOTH = 2;

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.switcher_mobile_ip)
    TriStateToggleButton switcherMobileIp;
    @BindView(R.id.switcher_forwarding)
    TriStateToggleButton switcherForwarding;
    @BindView(R.id.forwarding_row)
    ViewGroup forwardingRow;
    private SingleChoiceAdapter adapter;
    private Customer customer;

    /**
     * Registered in onCreate and unregistered in onDestroy through the local broadcast manager, so
     * it only hears broadcasts sent inside the app while the activity exists.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // When the app returns to the foreground, a switch that is on gets its forwarding
                // row once the permissions have been granted, as from the settings screen, and is
                // turned off while they are missing. The background action is registered but
                // ignored.
                case "app-foreground-event":
                    // Below API 23 permissions are granted at install time, so nothing is
                    // re-checked there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                                == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH)
                                == PackageManager.PERMISSION_GRANTED) {
                            if (switcherMobileIp.getToggleStatus() == TriStateToggleButton.ToggleStatus.on) {
                                setEnabled(forwardingRow, true);
                            }
                        } else {
                            switcherMobileIp.setToggleStatus(TriStateToggleButton.ToggleStatus.off);
                        }
                    }
                    break;
            }
        }
    };

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ProfileMobileIpActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_mobile_ip);
        getSupportActionBar().setTitle(R.string.mobile_ip);

        IntentFilter filter = new IntentFilter("app-foreground-event");
        filter.addAction("app-background-event");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);

        // The customer supplies the SIP credentials used to start the SIP manager and the ACL
        // flags read by checkRestrictions.
        customer = ((PhoneroApp) getApplication()).getCustomer();
        // The three levels are in a fixed order: list position p stands for quality level p + 1,
        // both in requests and in the stored configuration.
        adapter = new SingleChoiceAdapter(this, new ArrayList<ChoiceItem>() {{
            add(new ChoiceItem(getString(R.string.low), false));
            add(new ChoiceItem(getString(R.string.medium), false));
            add(new ChoiceItem(getString(R.string.hight), false));
        }});
        listView.setAdapter(adapter);

        QualityConfiguration quality = PreferencesUtils.getInstance().getQualityConfiguration();
        if (quality != null) {
            // The stored level is 1-based, so a stored "2" checks position 1 (medium). A level
            // that is not an integer makes parseInt throw NumberFormatException.
            adapter.toggle(Integer.parseInt(quality.getQualityLevel()) - 1);
        } else {
            adapter.toggle(0);
        }

        // No toggle listener is attached yet, so restoring the stored state here starts no enable
        // or disable flow.
        switcherMobileIp.setToggleStatus(PreferencesUtils.getInstance().isVoipEnabled());

        if (PreferencesUtils.getInstance().isVoipEnabled()) {
            setEnabled(forwardingRow, true);
            // The SIP manager is not started here; only the forwarding state is refreshed from the
            // server.
            checkForwardingStatus();
        } else {
            switcherForwarding.setToggleStatus(false);
            setEnabled(forwardingRow, false);
        }

        // When switched on, the permissions are checked first on API 23 and later. If one is
        // missing, the method returns early and the flow resumes in onRequestPermissionsResult
        // once the user answers.
        switcherMobileIp.setOnToggleChanged((status, toggleOn, active) -> {
            if (toggleOn) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!checkAndRequestPermissionsForIpPhone()) {
                        return;
                    }
                }
                enableMobileIp();
            } else {
                disableMobileIp();
            }
        });

        // Each change goes to setMobileForwardingEnabled, which only sends a request when the new
        // value differs from the stored one.
        switcherForwarding.setOnToggleChanged((status, toggleOn, active) -> {
            setMobileForwardingEnabled(toggleOn);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("ProfileMobileIp");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Returns true only when both permissions are held. Otherwise it requests the first missing
     * one, record audio before Bluetooth, and returns false. The answer arrives in
     * onRequestPermissionsResult, which calls this again after record audio is granted so that
     * Bluetooth is asked for next.
     */
    private boolean checkAndRequestPermissionsForIpPhone() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // The system prompt is shown first. A denial after which it can no longer be shown
            // opens the settings dialog in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO},
                    MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
            return false;
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.BLUETOOTH},
                        MY_PERMISSIONS_REQUEST_BLUETOOTH);
                return false;
            }
            return true;
        }
    }

    /**
     * Only the group and its direct children change state; views nested deeper keep whatever
     * enabled state they had.
     */
    private void setEnabled(ViewGroup childList, boolean enabled) {
        for (int i = 0; i < childList.getChildCount(); i++) {
            childList.getChildAt(i).setEnabled(enabled);
        }
        childList.setEnabled(enabled);
    }

    /**
     * Continues the enable flow after each system prompt. A record-audio grant goes back through
     * checkAndRequestPermissionsForIpPhone, so Bluetooth is still requested if it is missing. A
     * Bluetooth grant enables mobile IP directly, and a refusal puts the main switch back off.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_RECORD_AUDIO: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.i("Record audio permission granted.");
                    if (checkAndRequestPermissionsForIpPhone()) {
                        enableMobileIp();
                    }
                } else if (grantResults.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.RECORD_AUDIO)) {
                    // Without a rationale to show, the permission can only be granted from the app
                    // settings.
                    openSettingsDialog(getString(R.string.record_audio_text));
                } else {
                    Timber.i("Record audio permission not granted. Disable mobile IP.");
                    switcherMobileIp.setToggleStatus(false);
                }
                break;
            }
            case MY_PERMISSIONS_REQUEST_BLUETOOTH: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.i("Bluetooth permission granted. Enable mobile IP.");
                    enableMobileIp();
                } else {
                    Timber.i("Bluetooth permission not granted. Disable mobile IP.");
                    switcherMobileIp.setToggleStatus(false);
                }
                break;
            }
        }
    }

    /**
     * When forwarding is stored as on, the user must confirm first. OK turns the forwarding switch
     * off and then disables mobile IP. Cancel puts the main switch back on and changes nothing
     * stored. Without forwarding, mobile IP is disabled at once.
     */
    private void disableMobileIp() {
        if (PreferencesUtils.getInstance().isForwardingEnabled()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.ncvoice_deactivate_sipredirect_title)
                    .setMessage(getString(R.string.ncvoice_deactivate_sipredirect))
                    .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                        switcherForwarding.setToggleStatus(false);
                        setMobileIpEnabled(false);
                    })
                    .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                        switcherMobileIp.setToggleStatus(true);
                        dialog.dismiss();
                    })
                    .setIcon(R.drawable.ic_app_alert)
                    .show();
        } else {
            setMobileIpEnabled(false);
        }
    }

    /**
     * Restrictions are checked before any request. When they block, mobile IP is switched off and
     * the reason is shown in a dialog. Otherwise the checked quality (position + 1) is fetched. If
     * the request fails, a previously stored configuration is enough to continue, and mobile IP
     * stays off only when none is stored.
     */
    private void enableMobileIp() {
        showProgress();
        if (checkRestrictions()) {
            hideProgress();
            setMobileIpEnabled(false);
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.ncvoice_sipdisabled_roaming_title))
                    .setMessage(getResources().getString(R.string.ncvoice_sipdisabled_roaming))
                    .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setIcon(R.drawable.ic_app_alert)
                    .show();
        } else {
            Timber.i("Fetching quality configuration");
            executeNetworkRequest(new QualityConfigurationRequest(adapter.getCheckedItem() + 1), new RequestListener<QualityConfiguration>() {
                @Override
                public void onRequestFailure(Throwable e) {
                    hideProgress();
                    if (PreferencesUtils.getInstance().getQualityConfiguration() == null) {
                        PreferencesUtils.getInstance().setVoipEnabled(false);
                        setMobileIpEnabled(false);
                    } else {
                        setMobileIpEnabled(true);
                    }
                }

                @Override
                public void onRequestSuccess(QualityConfiguration qualityConfiguration) {
                    hideProgress();
                    if (qualityConfiguration == null) {
                        PreferencesUtils.getInstance().setVoipEnabled(false);
                        setMobileIpEnabled(false);
                    } else {
                        PreferencesUtils.getInstance().saveQualityConfiguration(qualityConfiguration);
                        setMobileIpEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * Returns true when mobile IP must not run, and in that case also stores VoIP as off. Example:
     * while roaming on cellular data with isVoipAllowRoaming false, it returns true. The same
     * roaming on Wi-Fi passes the first check, and the mobile-data check then passes because Wi-Fi
     * is connected.
     */
    private boolean checkRestrictions() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean roaming = false;

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        if (!customer.getAcl().isVoipAllowRoaming() && telephonyManager.isNetworkRoaming()) {
            roaming = true;
        }
        if (roaming && !wifiNetwork.isConnected()) {
            PreferencesUtils.getInstance().setVoipEnabled(false);
            return true;
        }
        if (!customer.getAcl().isVoipAllow3g() && !wifiNetwork.isConnected()) {
            PreferencesUtils.getInstance().setVoipEnabled(false);
            return true;
        }
        return false;
    }

    /**
     * On success, the server's forwarding state overwrites both the stored flag and the switch. On
     * failure, both keep their current values.
     */
    private void checkForwardingStatus() {
        showProgress();
        executeNetworkRequest(new ForwardingStatusRequest(), new RequestListener<ForwardingStatus>() {
            @Override
            public void onRequestFailure(Throwable e) {
                hideProgress();
            }

            @Override
            public void onRequestSuccess(ForwardingStatus response) {
                hideProgress();
                PreferencesUtils.getInstance().setForwardingEnabled(response.getActive());
                switcherForwarding.setToggleStatus(response.getActive());
            }
        });
    }

    /**
     * The new state is applied to the switch, the forwarding row and the preferences before the
     * SIP manager starts. If the start fails, all three are rolled back, forwarding is turned off
     * and a toast is shown. Disabling clears forwarding first and then stops the SIP manager.
     */
    private void setMobileIpEnabled(boolean isEnabled) {
        switcherMobileIp.setToggleStatus(isEnabled);
        setEnabled(forwardingRow, isEnabled);
        PreferencesUtils.getInstance().setVoipEnabled(isEnabled);
        if (isEnabled) {
            if (getSipService().startSipManager(customer.getSipuser(), customer.getSippasswd(), customer.getSiphost(),
                    customer.getSipport())) {
                checkForwardingStatus();
            } else {
                PreferencesUtils.getInstance().setVoipEnabled(false);
                switcherMobileIp.setToggleStatus(false);
                setMobileForwardingEnabled(false);
                setEnabled(forwardingRow, false);
                Toast.makeText(getActivity(), getResources().getString(R.string.ip_failed_message), Toast.LENGTH_SHORT).show();
            }
        } else {
            setMobileForwardingEnabled(false);
            if (getSipService() != null) {
                getSipService().stopSipManager();
            }
        }
    }

    /**
     * The stored flag is read before the request and kept as currentStatus. The switch shows the
     * new value at once. Only a successful response stores that value; a failure or an
     * unsuccessful response puts the switch back to currentStatus and leaves the stored flag
     * unchanged.
     */
    private void setMobileForwardingEnabled(boolean isEnabled) {
        boolean currentStatus = PreferencesUtils.getInstance().isForwardingEnabled();
        switcherForwarding.setToggleStatus(isEnabled);


        // When the values are equal nothing is sent. This absorbs calls such as turning forwarding
        // off while it is already off, as happens when mobile IP is disabled.
        if (isEnabled == currentStatus) return;

        showProgress();
        RequestListener listener = new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable e) {
                hideProgress();
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.ncvoice_forwarding_title)
                        .setMessage(getString(R.string.ncvoice_forwarding))
                        .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                            switcherForwarding.setToggleStatus(currentStatus);
                        })
                        .setIcon(R.drawable.ic_app_alert)
                        .show();
            }

            @Override
            public void onRequestSuccess(SuccessResponse successResponse) {
                hideProgress();
                if (successResponse != null && successResponse.isSuccess()) {
                    PreferencesUtils.getInstance().setForwardingEnabled(isEnabled);
                    switcherForwarding.setToggleStatus(isEnabled);
                } else {
                    switcherForwarding.setToggleStatus(currentStatus);
                }
            }
        };

        if (isEnabled) {
            executeNetworkRequest(new ActivateForwardingRequest(), listener);
        } else {
            executeNetworkRequest(new DeactivateForwardingRequest(), listener);
        }
    }

    /**
     * Shown when record audio was refused and the system will no longer prompt. The positive
     * button opens this app's details page in system settings, and the foreground receiver
     * re-checks the permissions when the app comes back. The negative button puts the main switch
     * back off.
     */
    private void openSettingsDialog(String permissionName) {
        new android.app.AlertDialog.Builder(this)
                .setMessage(String.format(getString(R.string.open_setting_dialog_message), permissionName))
                .setPositiveButton(getString(R.string.open_setting_dialog_positive_text),
                        (dialog, which) -> {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 101);
                            dialog.cancel();
                        })
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                    Timber.i("Record audio permission not granted. Disable mobile IP.");
                    switcherMobileIp.setToggleStatus(false);
                    dialog.cancel();
                })
                .show();
    }

    /**
     * Clicking the already checked row does nothing. A new quality is applied only once the server
     * returns a non-null configuration: it is stored, the SIP service reloads quality and the
     * radio selection moves. A null response leaves everything as it was, and failures go to
     * handleFailureResponse.
     */
    @OnItemClick(R.id.list_view)
    void onItemClick(int position) {

        if (position == adapter.getCheckedItem()) return;
        showProgress();
        executeNetworkRequest(new QualityConfigurationRequest(position + 1), new RequestListener<QualityConfiguration>() {
            @Override
            public void onRequestFailure(Throwable e) {
                hideProgress();
                handleFailureResponse(getActivity(), e);
            }

            @Override
            public void onRequestSuccess(QualityConfiguration qualityConfiguration) {
                hideProgress();
                if (qualityConfiguration != null) {
                    PreferencesUtils.getInstance().saveQualityConfiguration(qualityConfiguration);
                    getSipService().reloadQuality();
                    adapter.toggle(position);
                }
            }
        });
    }
}
