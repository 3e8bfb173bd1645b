package no.gartelio.phonerobedriftsnett.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import no.gartelio.phonerobedriftsnett.ui.widget.NumberLookupDialog;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

/**
 * While a call rings, shows the directory match of the caller over other apps when the profile's
 * incoming-call lookup is on; the overlay goes when the call is answered or ends.
 */
public class IncomingCallReceiver extends BroadcastReceiver {

    private static NumberLookupDialog lookupDialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
            if (lookupDialog == null && PreferencesUtils.getInstance().useReceiverLookup()) {
                lookupDialog = new NumberLookupDialog(context.getApplicationContext());
                lookupDialog.directoryLookupCurrentCall();
            }
        } else if (lookupDialog != null) {
            lookupDialog.dismissNumberLookupNotification();
            lookupDialog = null;
        }
    }
}
