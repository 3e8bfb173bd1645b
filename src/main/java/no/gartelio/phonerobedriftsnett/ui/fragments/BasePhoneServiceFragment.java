/*
 * Lets a phone screen place calls and transfer live calls. Regular calls go out through the
 * platform dialer after the CALL_PHONE check, and IP calls go through a bound SipService after the
 * VoIP preference check and the RECORD_AUDIO then BLUETOOTH checks. The service binding is opened
 * in onAttach and released in onDetach, and mSipService stays null until the connection callback
 * arrives. When a permission prompt interrupts a call, the number is parked in mStoredNumber and
 * onRequestPermissionsResult retries the call. Transfers send network requests through the
 * inherited executeNetworkRequest; the assisted variant shows a dialog that then sends either a
 * completing or a cancelling follow-up request.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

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
 * Base for fragments that can dial numbers. Subclasses call the protected call and transfer
 * helpers and never touch the binding or the permission flow directly.
 */
public class BasePhoneServiceFragment extends BaseServiceFragment {

    private Context mContext;
    /**
     * Set by serviceConnection when the binding completes and cleared on disconnect, so it is null
     * before that and after any disconnect.
     */
    private SipService mSipService;

    /**
     * Holds the number to retry after a permission prompt; one field is shared by the dialer flow
     * and the SIP flow, so the latest parked number wins.
     */
    private String mStoredNumber;

    /**
     * These three request codes must stay distinct, because the switch in
     * onRequestPermissionsResult uses them to tell which flow to resume.
     */
    private final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 2;
    private final int MY_PERMISSIONS_REQUEST_BLUETOOTH = 3;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept for permission checks, toasts and unbinding; the same context must be used in
        // onDetach to release the binding made here.
        mContext = context;

        // Bind to the service
        mContext.bindService(new Intent(mContext, SipService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDetach() {
        // Unbinding here pairs with the bindService call in onAttach, so the service binding lives
        // exactly as long as the fragment is attached.
        super.onDetach();
        // Need to release the binding
        mContext.unbindService(serviceConnection);
    }

    /**
     * May return null while the service is not yet connected, so callers must check the result.
     */
    protected SipService getSipService() {
        return mSipService;
    }

    /**
     * Make a regular phone call. This function will also check call phone permission.
     *
     * @param number String
     */
    protected void callByPhone(String number) {

        // A null number is dropped silently; an empty string is not filtered here and is passed on
        // to PhoneUtils.
        if (number != null) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Need to request permission
                mStoredNumber = number;

                // The request is asynchronous: the answer comes back in onRequestPermissionsResult
                // under code 1, which then calls this method again with mStoredNumber.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
            } else {
                // Permission has already been granted
                PhoneUtils.callPhone(mContext, number);
            }
        }
    }

    /**
     * Make an IP/Sip call. This function will also check record audio and bluetooth permission.
     *
     * @param number String
     */
    protected void callBySip(String number) {

        // Stop if number is empty
        if (number == null || number.length() == 0) {
            return;
        }

        // The VoIP preference is checked before any permission, so a user with VoIP off gets the
        // warning dialog and is never prompted for permissions.
        if (!PreferencesUtils.getInstance().isVoipEnabled()) {
            showSipDisabledWarning();
            return;
        }

        // For Android 6.0/API 23 and above, these permissions must be requested at runtime
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The number is parked only after a prompt has been launched, so the permission
            // callback has something to retry.
            if (!checkAndRequestPermissionsForIpPhone()) {
                mStoredNumber = number;
                return;
            }
        }

        // Binding is asynchronous, so a call made right after attach can arrive before
        // onServiceConnected has run; in that case it is logged and dropped, with no retry.
        if (mSipService == null) {
            Timber.w("SIP service not connected, cannot call: %s", number);
            return;
        }

        Timber.i("IP calling: %s", number);
        mSipService.callTo(number);
    }

    /**
     * Show warning to the user when sip/voip has been disabled.
     */
    private void showSipDisabledWarning() {

        // Shown on the hosting activity with a single dismissing button; nothing is retried after
        // it closes.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.ip_disabled)
                .setMessage(R.string.ip_disabled_message)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Helper function to check and request the permissions needed for an IP call.
     *
     * @return true if the app has audio record and bluetooth permissions
     */
    private boolean checkAndRequestPermissionsForIpPhone() {

        // Permissions are checked one at a time and at most one prompt is launched per call, so
        // RECORD_AUDIO is always settled before BLUETOOTH is asked for.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    MY_PERMISSIONS_REQUEST_RECORD_AUDIO);

            return false;
        }

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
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

        // Each case resumes the flow that launched the prompt. A denied or cancelled prompt, which
        // gives an empty grantResults, shows a toast and clears nothing, so mStoredNumber keeps
        // its old value.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted
                    callByPhone(mStoredNumber);
                } else {
                    // Permission denied
                    Toast.makeText(mContext, R.string.permission_call_phone_missing, Toast.LENGTH_LONG)
                            .show();
                }
                break;
            }
            case MY_PERMISSIONS_REQUEST_RECORD_AUDIO: {
                // Example: with both permissions missing, callBySip prompts for audio (code 2).
                // Granting it leads here, the check below prompts for Bluetooth (code 3) and
                // returns, and granting that leads to the Bluetooth case, which calls callBySip
                // again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // For Android 6.0/API 23 and above, the remaining permissions must be requested too
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Returning here when the Bluetooth prompt was launched stops callBySip
                        // from running before its answer arrives.
                        if (!checkAndRequestPermissionsForIpPhone()) {
                            return;
                        }
                    }

                    // Permission was granted, make the phone call again
                    callBySip(mStoredNumber);
                } else {
                    // Permission denied
                    Toast.makeText(mContext, R.string.permission_record_audio_missing, Toast.LENGTH_LONG)
                            .show();
                }

                break;
            }
            case MY_PERMISSIONS_REQUEST_BLUETOOTH: {
                // callBySip repeats the VoIP and permission checks, so a retry still stops if the
                // preference was switched off in the meantime.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted, make the phone call again
                    callBySip(mStoredNumber);
                } else {
                    // Permission denied
                    Toast.makeText(mContext, R.string.permission_bluetooth_missing, Toast.LENGTH_LONG)
                            .show();
                }

                break;
            }
        }
    }

    /**
     * Created by a field initializer when the fragment is constructed, so it already exists when
     * onAttach passes it to bindService.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            // Called when we have been connected to the SipService
            Timber.i("SIP service connected.");
            // The cast holds only for an in-process binder from SipService, which is the only
            // component this connection is bound to.
            SipService.LocalBinder binder = (SipService.LocalBinder) service;
            mSipService = binder.getService();
        }

        public void onServiceDisconnected(ComponentName arg0) {
            Timber.i("SIP service disconnected.");
            // Clearing the reference makes callBySip log and drop calls instead of using a dead
            // service.
            mSipService = null;
        }

    };

    /**
     * Plain transfer of the current call to the given number. Either outcome is reported as a
     * short toast, and executeNetworkRequest drops it if the fragment is no longer added.
     */
    protected void transferCallNormal(String phoneFieldString) {

        executeNetworkRequest(new TransferNormalRequest(phoneFieldString), new RequestListener<SuccessResponse>() {

            @Override
            public void onRequestFailure(Throwable throwable) {

                showMessage(getActivity(), getString(R.string.notification_transfer_failed_msg));
            }

            @Override
            public void onRequestSuccess(SuccessResponse successResponse) {

                showMessage(getActivity(), getString(R.string.notification_transfer_success_msg));
            }
        });
    }

    /**
     * Same flow as transferCallNormal, but it sends the no-return transfer request; the user sees
     * the same success and failure messages.
     */
    protected void transferCallNoreturn(String phoneFieldString) {

        executeNetworkRequest(new TransferNoreturnRequest(phoneFieldString), new RequestListener<SuccessResponse>() {

            @Override
            public void onRequestFailure(Throwable throwable) {

                showMessage(getActivity(), getString(R.string.notification_transfer_failed_msg));
            }

            @Override
            public void onRequestSuccess(SuccessResponse successResponse) {

                showMessage(getActivity(), getString(R.string.notification_transfer_success_msg));
            }
        });
    }

    protected void transferCallAssisted(String phoneFieldString) {

        // First step of an assisted transfer; the user then picks completion or cancellation in
        // the dialog opened on success.
        executeNetworkRequest(new TransferAssistedToNumberRequest(phoneFieldString), new RequestListener<SuccessResponse>() {

            @Override
            public void onRequestFailure(Throwable throwable) {

                showMessage(getActivity(), getString(R.string.notification_transfer_failed_msg));
            }

            @Override
            public void onRequestSuccess(SuccessResponse successResponse) {

                // A response that arrives but carries the error flag opens no dialog and shows no
                // message.
                if (!successResponse.isError()) {
                    ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctw);
                    // The dialog cannot be cancelled, so the user must choose one of the two
                    // follow-up requests. The positive button completes the transfer and the
                    // negative button cancels it.
                    alertDialogBuilder.setTitle(R.string.transfer_call_assisted_long)
                            .setCancelable(false)
                            .setPositiveButton(R.string.transfer_call_normal,
                                    (dialog, id) -> completeTransferAssisted())
                            .setNegativeButton(R.string.transfer_call_cancel,
                                    (dialog, id) -> cancelTransferAssisted());

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Sends TransferAbandonRequest to finish the assisted transfer and reports the outcome with
     * the transfer messages.
     */
    protected void completeTransferAssisted() {

        executeNetworkRequest(new TransferAbandonRequest(), new RequestListener<SuccessResponse>() {

            @Override
            public void onRequestFailure(Throwable throwable) {

                showMessage(getActivity(), getString(R.string.notification_transfer_failed_msg));
            }

            @Override
            public void onRequestSuccess(SuccessResponse successResponse) {

                showMessage(getActivity(), getString(R.string.notification_transfer_success_msg));
            }
        });
    }

    /**
     * Sends TransferReturnRequest to undo the assisted transfer; its toasts use the
     * cancel-specific strings.
     */
    protected void cancelTransferAssisted() {

        executeNetworkRequest(new TransferReturnRequest(), new RequestListener<SuccessResponse>() {

            @Override
            public void onRequestFailure(Throwable throwable) {

                showMessage(getActivity(), getString(R.string.notification_transfer_cancel_failed_msg));
            }

            @Override
            public void onRequestSuccess(SuccessResponse successResponse) {

                showMessage(getActivity(), getString(R.string.notification_transfer_cancel_success_msg));
            }
        });
    }
}
