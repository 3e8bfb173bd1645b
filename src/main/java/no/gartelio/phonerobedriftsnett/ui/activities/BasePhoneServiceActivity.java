/*
 * Places outgoing calls either through the regular phone dialer or over SIP, and carries out call
 * transfers through network requests. On creation the activity binds to SipService; the connection
 * callback keeps the service reference and replays any SIP number that was waiting for it. Both
 * call paths keep their number in a field while a runtime permission is requested, and
 * onRequestPermissionsResult picks up that field once the user answers. Each transfer sends one
 * request and reports the outcome with a message; an assisted transfer then asks the user to
 * complete or cancel it, which sends a second request.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.Manifest;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.TransferAbandonRequest;
import no.gartelio.phonerobedriftsnett.network.requests.TransferAssistedToNumberRequest;
import no.gartelio.phonerobedriftsnett.network.requests.TransferNoreturnRequest;
import no.gartelio.phonerobedriftsnett.network.requests.TransferNormalRequest;
import no.gartelio.phonerobedriftsnett.network.requests.TransferReturnRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.services.sip.SipService;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

import timber.log.Timber;

/**
 * Base class for phone calling, SIP calling and call transfer actions.
 */
public class BasePhoneServiceActivity extends BaseServiceActivity {

    public static final String ACTION_CALL_PHONE = "call-phone";
    public static final String ACTION_CALL_IP_PHONE = "call-ip-phone";

    /**
     * Request codes passed to requestPermissions; onRequestPermissionsResult switches on them to
     * learn which permission was answered and which stored number to replay.
     */
    private final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 2;
    private final int MY_PERMISSIONS_REQUEST_BLUETOOTH = 3;

    /**
     * SIP number waiting for a RECORD_AUDIO or BLUETOOTH grant, or for the service connection;
     * empty means nothing is pending. It is stored already prefixed, so replays through
     * callBySip(number) do not prefix it again.
     */
    private String mStoredNumber = "";
    /**
     * Holds a phone number waiting for the CALL_PHONE permission grant.
     */
    private String mStoredPhoneNumber = "";
    private SipService mSipService;
    /**
     * True only when bindService returned true, so onDestroy unbinds exactly the binding that was
     * made.
     */
    private boolean mServiceBound = false;

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            Timber.i("SIP service connected");
            // The cast relies on the binder coming from SipService, the only service this
            // connection is bound to in onCreate.
            mSipService = ((SipService.LocalBinder) binder).getService();

            // If we have a number stored, call it.
            if (!mStoredNumber.isEmpty()) {
                String number = mStoredNumber;
                // The field is cleared before the call so that a successful call leaves nothing
                // pending, while callBySip can still store the number again if permissions are
                // missing.
                mStoredNumber = "";
                callBySip(number);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Timber.i("SIP service disconnected");
            // From now on callBySip stores its number and waits for a reconnect instead of
            // calling.
            mSipService = null;
        }
    };

    /**************************************************************************************
     * Activity callbacks.
     **************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // BIND_AUTO_CREATE starts the service if needed; the connection arrives asynchronously, so
        // mSipService stays null until onServiceConnected runs.
        mServiceBound = bindService(new Intent(this, SipService.class), serviceConnection,
                Service.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The binding is released whenever bindService succeeded, even if the service has not
        // connected yet or was disconnected in onServiceDisconnected.
        if (mServiceBound) {
            unbindService(serviceConnection);
            mServiceBound = false;
            mSipService = null;
        }
    }

    /**************************************************************************************
     * PHONE - Phone calling - requires permission.
     **************************************************************************************/

    protected void callByPhone(String number) {
        callByPhone(number, false);
    }

    /**
     * Null or empty numbers are ignored. With addCountryCode, only an 8-digit number without a +
     * or 00 prefix gets 0047 in front: 12345678 becomes 004712345678, while +4712345678 and
     * 123456789 pass unchanged.
     */
    protected void callByPhone(String numberToCall, boolean addCountryCode) {
        if ((numberToCall == null) || (numberToCall.length() == 0)) {
            return;
        }

        String number = numberToCall;

        if (addCountryCode) {
            if (number.length() == 8 && !number.startsWith("+") && !number.startsWith("00")) {
                number = String.format("0047%s", number);
            }
        }

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            // Store the numer for later in case we need to ask for permission.
            mStoredPhoneNumber = number;

            // The request returns at once; the call itself happens in onRequestPermissionsResult,
            // and only if the user grants the permission.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            PhoneUtils.callPhone(this, number);
        }
    }

    /**************************************************************************************
     * SIP Client - Call over internet - requires permission.
     **************************************************************************************/

    protected void callBySip(String number) {
        callBySip(number, false);
    }

    /**
     * Checks run in this order: empty input, the VoIP preference, permissions, then the service
     * connection. A number rejected by the preference is never stored, so it is not replayed
     * later.
     */
    protected void callBySip(String numberToCall, boolean addCountryCode) {
        if ((numberToCall == null) || (numberToCall.length() == 0)) {
            return;
        }

        // Check if calling by IP phone is enabled/disabled
        if (!PreferencesUtils.getInstance().isVoipEnabled()) {
            showSipDisabledWarning();
            return;
        }

        String number = numberToCall;

        if (addCountryCode) {
            // Same country-code rule as in callByPhone, applied only after the VoIP preference has
            // been checked.
            if (number.length() == 8 && !number.startsWith("+") && !number.startsWith("00")) {
                number = String.format("0047%s", number);
            }
        }

        // Runtime permissions only exist from Android M on, so older versions skip the check.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            if (!checkAndRequestPermissionsForIpPhone()) {
                // Store the numer for later in case we need to ask for permission.
                mStoredNumber = number;

                return;
            }
        }

        // Until the binding completes, the number is left for onServiceConnected, which replays it
        // through callBySip.
        if (mSipService == null) {
            Timber.i("SIP service not yet connected. Wait for service connection.");

            // Store the numer for later when we get a connection to sip service.
            mStoredNumber = number;

            return;
        }

        Timber.i("IP calling: %s", number);
        // Clearing the field keeps a later permission result or reconnection from dialing the same
        // number again.
        mStoredNumber = "";
        mSipService.callTo(number);
    }

    /**
     * The dialog has a single button that only dismisses it; no call is made and no number is
     * stored.
     */
    private void showSipDisabledWarning() {
        new AlertDialog.Builder(BasePhoneServiceActivity.this)
                .setTitle(R.string.ip_disabled)
                .setMessage(R.string.ip_disabled_message)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Requests at most one permission per call, RECORD_AUDIO before BLUETOOTH, and returns false
     * whenever it made a request. When both are missing, the caller therefore goes through two
     * permission rounds, each ending in onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissionsForIpPhone() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
            return false;
        }

        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.BLUETOOTH},
                    MY_PERMISSIONS_REQUEST_BLUETOOTH);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Replays without addCountryCode, because mStoredPhoneNumber was already
                    // prefixed before it was stored.
                    callByPhone(mStoredPhoneNumber);

                } else {
                    // On denial the stored phone number is left as it is; the next callByPhone
                    // that needs permission overwrites it.
                    showMessage(getActivity(), getString(R.string.permission_call_phone_missing));
                }
                break;
            }

            case MY_PERMISSIONS_REQUEST_RECORD_AUDIO: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After audio is granted, BLUETOOTH may still be missing; the check then
                    // requests it and returns, and the BLUETOOTH case below finishes the call.
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                        if (!checkAndRequestPermissionsForIpPhone()) {
                            return;
                        }
                    }

                    // Replays without addCountryCode because mStoredNumber was prefixed before it
                    // was stored; callBySip repeats its own checks, so it may still wait for the
                    // service connection.
                    callBySip(mStoredNumber);

                } else {
                    showMessage(getActivity(), getString(R.string.permission_record_audio_missing));
                }
                break;
            }

            case MY_PERMISSIONS_REQUEST_BLUETOOTH: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // If no number is pending, mStoredNumber is empty and callBySip returns at its
                    // first check.
                    callBySip(mStoredNumber);

                } else {
                    showMessage(getActivity(), getString(R.string.permission_bluetooth_missing));
                }
                break;
            }
        }
    }

    /**************************************************************************************
     * TRANSFER / CALL TRANSFER
     **************************************************************************************/

    protected void transferCallNormal(String number) {
        // The listener only reports the outcome as a message; unlike the assisted transfer, the
        // response body is not inspected.
        executeNetworkRequest(new TransferNormalRequest(number), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                showMessage(getActivity(), getString(R.string.notification_transfer_failed_msg));
            }

            @Override
            public void onRequestSuccess(SuccessResponse data) {
                showMessage(getActivity(), getString(R.string.notification_transfer_success_msg));
            }
        });
    }

    protected void transferCallNoreturn(String number) {
        executeNetworkRequest(new TransferNoreturnRequest(number), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                showMessage(getActivity(), getString(R.string.notification_transfer_failed_msg));
            }

            @Override
            public void onRequestSuccess(SuccessResponse data) {
                showMessage(getActivity(), getString(R.string.notification_transfer_success_msg));
            }
        });
    }

    /**
     * First step of an assisted transfer: on a successful response without an error flag, a dialog
     * the user cannot dismiss forces a choice between completing and cancelling. When the response
     * reports an error, nothing is shown.
     */
    protected void transferCallAssisted(String number) {
        executeNetworkRequest(new TransferAssistedToNumberRequest(number), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                showMessage(getActivity(), getString(R.string.notification_transfer_failed_msg));
            }

            @Override
            public void onRequestSuccess(SuccessResponse data) {
                if (!data.isError()) {
                    // Building on a ContextThemeWrapper gives the dialog the Holo Light dialog
                    // theme without an action bar instead of the activity's theme.
                    Context ctw = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                    AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
                    builder
                            .setCancelable(false)
                            .setTitle(R.string.transfer_call_assisted_long)
                            .setPositiveButton(R.string.transfer_call_normal, (dialog, which) -> completeTransferAssisted())
                            .setNegativeButton(R.string.transfer_call_cancel, (dialog, which) -> cancelTransferAssisted());

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
    }

    /**
     * Sends TransferAbandonRequest and is reached from the positive button of the dialog in
     * transferCallAssisted.
     */
    protected void completeTransferAssisted() {
        executeNetworkRequest(new TransferAbandonRequest(), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                showMessage(getActivity(), getString(R.string.notification_transfer_failed_msg));
            }

            @Override
            public void onRequestSuccess(SuccessResponse data) {
                showMessage(getActivity(), getString(R.string.notification_transfer_success_msg));
            }
        });
    }

    /**
     * Sends TransferReturnRequest from the negative button of the assisted-transfer dialog and
     * reports the outcome with cancel-specific messages rather than the transfer ones.
     */
    protected void cancelTransferAssisted() {
        executeNetworkRequest(new TransferReturnRequest(), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable throwable) {
                showMessage(getActivity(), getString(R.string.notification_transfer_cancel_failed_msg));
            }

            @Override
            public void onRequestSuccess(SuccessResponse data) {
                showMessage(getActivity(), getString(R.string.notification_transfer_cancel_success_msg));
            }
        });
    }

    /**
     * Returns null before onServiceConnected, after a disconnect and after onDestroy, so callers
     * must check for null.
     */
    protected SipService getSipService() {
        return mSipService;
    }
}
