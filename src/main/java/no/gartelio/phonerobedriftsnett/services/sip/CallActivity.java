/*
 * SIP dial and in-call screen built on pjsua2: it builds a number from keypad taps or a picked
 * contact, starts or answers the call held in SipManager.currentCall, and redraws its buttons and
 * labels from CallInfo snapshots. Call updates arrive from onStart or as messages on the handler
 * published in handler_, and both paths end in updateCallState, which also starts and stops
 * ringing. onCreate saves the audio mode and switches to in-communication mode; onDestroy stops
 * ringing, restores that mode and turns the speaker off.
 */
package no.gartelio.phonerobedriftsnett.services.sip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.activities.BasePhoneServiceActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.CatalogActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.PhoneBookActivity;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

import org.apache.commons.lang3.StringUtils;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_role_e;
import org.pjsip.pjsua2.pjsip_status_code;

import timber.log.Timber;

public class CallActivity extends BasePhoneServiceActivity implements Handler.Callback {
    /**
     * Last CallInfo shown; reset in onStart and overwritten by every handled update message.
     */
    private static CallInfo lastCallInfo_ = null;
    /**
     * Static route to this activity's handler, set in onCreate and set back to null in onDestroy
     * so it does not keep pointing at a destroyed screen's handler.
     */
    public static Handler handler_ = null;

    public static final int CALL_ACTIVITY_REQUEST_CODE = 0;
    public static final String ACTION_OPEN = "ACTION_OPEN";
    public static final String ACTION_ONGOING_CALL = "ACTION_ONGOING_CALL";

    private final Handler handler = new Handler(this);

    private int originalMode;
    private boolean isRinging;
    /**
     * Used with repeat index 0: start at once, vibrate 500 ms, pause 300 ms, then loop from the
     * start until vibrator.cancel().
     */
    private long[] vibPattern = {0, 500, 300};

    @BindView(R.id.accept) Button btnAccept;
    @BindView(R.id.hangup) Button btnHangup;
    @BindView(R.id.delete) ImageButton btnDelete;
    @BindView(R.id.caller_id) TextView txtCallerId;
    @BindView(R.id.call_state) TextView txtCallState;
    @BindView(R.id.number) TextView txtNumber;
    @BindView(R.id.keyboard_layout) View keyboardLayout;
    @BindView(R.id.keyboard) CheckBox keyboardBox;
    @BindView(R.id.mute) CheckBox muteBox;
    @BindView(R.id.speaker) CheckBox speakerBox;

    private String callerId;
    private Ringtone ringtonePlayer;
    private AudioManager audioManager;
    private Vibrator vibrator;

    public static void launch(Context context) {
        Intent intent = new Intent(context, CallActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
        // context; REORDER_TO_FRONT reuses a running instance, which then receives the intent in
        // onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_ONGOING_CALL);
        context.startActivity(intent);
    }

    public static void launch(Activity context, boolean hasNavigationDrawer) {
        Intent intent = new Intent(context, CallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("HAS_NAVIGATION_DRAWER_ARG", hasNavigationDrawer);
        // The action picks the initial keypad state: an empty dialer opens with the keypad shown,
        // an active call with it hidden.
        if (SipManager.currentCall == null) {
            intent.setAction(ACTION_OPEN);
        } else {
            intent.setAction(ACTION_ONGOING_CALL);
        }
        context.startActivityForResult(intent, CALL_ACTIVITY_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Saved so onDestroy can restore whatever mode was in effect before this screen opened.
        originalMode = audioManager.getMode();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtonePlayer = RingtoneManager.getRingtone(getApplicationContext(), notification);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        handler_ = handler;

        Intent intent = getIntent();

        setHasNavigationDrawer(intent.getBooleanExtra("HAS_NAVIGATION_DRAWER_ARG", false));

        setContentView(R.layout.activity_call);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.section_05);

        // Any action other than the two handled here leaves the keypad visibility as the layout
        // defines it.
        switch (intent.getAction()) {
            case ACTION_ONGOING_CALL: {
                keyboardLayout.setVisibility(View.GONE);
                keyboardBox.setChecked(false);
                break;
            }
            case ACTION_OPEN: {
                keyboardLayout.setVisibility(View.VISIBLE);
                keyboardBox.setChecked(true);
                break;
            }
        }

        // Both call buttons start hidden; setNumberText or updateCallState makes them visible once
        // there is a number or a call.
        btnAccept.setVisibility(View.GONE);
        btnHangup.setVisibility(View.GONE);

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence currentNumber = txtNumber.getText();
                if(currentNumber.length() > 0) {
                    // Drops the last character, e.g. "1234" becomes "123"; an empty field is left
                    // as is.
                    setNumberText(currentNumber.subSequence(0, currentNumber.length() - 1).toString());
                }
            }
        });

        btnDelete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setNumberText("");
                // Returning false leaves the event unconsumed, so the click that follows also
                // runs, finds the field empty and does nothing.
                return false;
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        Timber.d("New intent: %s", intent);
        super.onNewIntent(intent);

        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case ACTION_ONGOING_CALL: {
                    keyboardLayout.setVisibility(View.GONE);
                    keyboardBox.setChecked(false);
                    break;
                }
                case ACTION_OPEN: {
                    keyboardLayout.setVisibility(View.VISIBLE);
                    keyboardBox.setChecked(true);
                    break;
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared first so a stale snapshot is not shown; with no current call,
        // updateCallState(null) returns without touching the views.
        lastCallInfo_ = null;
        if (SipManager.currentCall != null) {
            try {
                lastCallInfo_ = SipManager.currentCall.getInfo();
                updateCallState(lastCallInfo_);
            } catch (Exception e) {
                Timber.e(e);
            }
        } else {
            updateCallState(lastCallInfo_);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setScreenName("IpPhone");
    }

    @Override
    protected void onDestroy() {
        // Stops ringtone and vibration before the audio mode is put back.
        setRinging(false);
        audioManager.setMode(originalMode);
        if (isSpeakerOn()) {
            setSpeakerMode(false);
        }
        handler_ = null;
        super.onDestroy();
    }

    @OnClick(R.id.accept)
    public void acceptCall() {
        PreferencesUtils prefs = PreferencesUtils.getInstance();
        // With VoIP disabled the button has no effect, neither dialling nor answering.
        if (!prefs.isVoipEnabled()) {
            return;
        }
        if (SipManager.currentCall == null) {
            // No call yet: dial the typed number through callBySip; an empty field does nothing.
            if (txtNumber.getText().length() > 0) {
                callerId = txtNumber.getText().toString();
                callBySip(callerId);
            }
        } else {
            setRinging(false);
            CallOpParam prm = new CallOpParam();
            // A call exists, so this answers it with SIP 200 OK after silencing the ringer.
            prm.setStatusCode(pjsip_status_code.PJSIP_SC_OK);
            try {
                SipManager.currentCall.answer(prm);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    @OnClick(R.id.hangup)
    public void hangupCall() {
        setRinging(false);
        if (SipManager.currentCall != null) {
            CallOpParam prm = new CallOpParam();
            // Ends the current call with status 603 Decline, whether it is ringing, outgoing or
            // already connected.
            prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
            try {
                SipManager.currentCall.hangup(prm);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    @OnClick(R.id.keyboard)
    void showKeyboard() {
        keyboardLayout.setVisibility(keyboardBox.isChecked() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.catalogButton)
    void showCompanyCatalog(){
        PhoneroApp app = (PhoneroApp) getApplication();
        // The customer's access list decides between the company catalog and the phone book; both
        // return a picked number through onActivityResult.
        Boolean canShowShowCompanyCatalog = app.getCustomer().getAcl().isMenuCompanycatalog();
        if (canShowShowCompanyCatalog) {
            if (SipManager.currentCall != null) {
                CatalogActivity.launch(this, ACTION_ONGOING_CALL, false);
            } else {
                CatalogActivity.launch(this, null, false, true, true);
            }
        } else {
            PhoneBookActivity.launch(this, getString(R.string.section_12), false, true);
        }
    }

    @OnClick({
            R.id.num_0, R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4, R.id.num_5, R.id.num_6,
            R.id.num_7, R.id.num_8, R.id.num_9, R.id.num_sharp, R.id.num_star
    })
    void dialNumberPressed(View v) {
        String number = (String) v.getTag();
        // During a call each digit is also sent to the remote side as DTMF; a failure there still
        // lets the digit be appended below.
        if (SipManager.currentCall != null) {
            try {
                SipManager.currentCall.dialDtmf(number);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String newNumber = txtNumber.getText().toString();
        // The field holds at most 20 characters: at 20, the first one is dropped before the new
        // digit is added, e.g. a 20-digit string plus "5" keeps digits 2..20 followed by "5".
        if(txtNumber.length() < 20){
            newNumber = newNumber.concat(number);
        } else {
            newNumber = newNumber.substring(1, txtNumber.length()).concat(number);
        }
        setNumberText(newNumber);

    }

    private void setNumberText(String newNumber){
        txtNumber.setText(newNumber);
        // Accept stays visible only while no call exists and the field has text; with a call and
        // non-empty text its visibility is left unchanged.
        if(SipManager.currentCall == null && txtNumber.getText().length() > 0){
            btnAccept.setVisibility(View.VISIBLE);
        }else if(txtNumber.getText().length() == 0){
            btnAccept.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.mute)
    void mute() {
        if (SipManager.currentCall != null) {
            SipManager.currentCall.mute(muteBox.isChecked());
        } else {
            // Without a call there is nothing to mute, so the checkbox is reset.
            muteBox.setChecked(false);
        }
    }

    @OnClick(R.id.speaker)
    void turnSpeakerOn() {
        setSpeakerMode(speakerBox.isChecked());
    }

    public void setSpeakerMode(boolean isOn) {
        // Synchronized on the activity so speaker changes from different threads do not
        // interleave.
        synchronized (this) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setSpeakerphoneOn(isOn);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Catalog and phone book results are handled the same way: a non-empty PHONE_NUMBER_ARG
        // replaces the typed number.
        if (resultCode == RESULT_OK) {
            if (requestCode == CatalogActivity.REQUEST_CODE) {
                String phoneNumber = data.getStringExtra("PHONE_NUMBER_ARG");
                if (!phoneNumber.isEmpty()) {
                    setNumberText(phoneNumber);
                }
            } else if(requestCode == PhoneBookActivity.REQUEST_CODE) {
                String phoneNumber = data.getStringExtra("PHONE_NUMBER_ARG");
                if(!phoneNumber.isEmpty()) {
                    setNumberText(phoneNumber);
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Message 1 re-reads the state from SipManager.currentCall; if there is no call, the
            // resulting exception is caught and logged.
            case 1: {
                try {
                    lastCallInfo_ = SipManager.currentCall.getInfo();
                    updateCallState(lastCallInfo_);
                } catch (Exception e) {
                    Timber.e(e);
                }
                return true;
            }
            // Message 2 carries a ready CallInfo in msg.obj, so no call lookup is needed.
            case 2: {
                lastCallInfo_ = (CallInfo) msg.obj;
                updateCallState(lastCallInfo_);
                return true;
            }
            default:
                break;
        }
        // Returning false lets the Handler fall back to its own handleMessage for other message
        // codes.
        return false;
    }

    private boolean isSpeakerOn() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isSpeakerphoneOn();
    }

    private void updateCallState(CallInfo ci) {
        if (ci == null) {
            return;
        }
        callerId = parseUrl(ci.getRemoteUri());
        // States before CONFIRMED are the setup phase; the UAS role marks an incoming call, which
        // gets both buttons and the ringer.
        if (ci.getState().swigValue() < pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED.swigValue()) {
            String callState;
            if (ci.getRole() == pjsip_role_e.PJSIP_ROLE_UAS) {
                callState = getString(R.string.ip_incoming_call);
                btnAccept.setVisibility(View.VISIBLE);
                btnHangup.setVisibility(View.VISIBLE);
                setRinging(true);
            } else {
                callState = getString(R.string.ip_outgoing_call);
                btnAccept.setVisibility(View.GONE);
                btnHangup.setVisibility(View.VISIBLE);
            }
            txtCallerId.setText(callerId);
            txtCallState.setText(callState);
        } else {
            btnAccept.setVisibility(View.GONE);
            setRinging(false);
            if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
                String callState = getString(R.string.ip_in_call);
                btnHangup.setVisibility(View.VISIBLE);
                txtCallerId.setText(callerId);
                txtCallState.setText(callState);
            } else if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                keyboardLayout.setVisibility(View.VISIBLE);
                keyboardBox.setChecked(true);
                btnAccept.setVisibility(View.GONE);
                btnHangup.setVisibility(View.GONE);
                txtNumber.setText("");
                txtCallerId.setText("");
                txtCallState.setText("");
            }
        }
    }

    private void setRinging(boolean ringIt) {
        if (ringIt) {
            // isRinging keeps repeated early-state updates from restarting the ringtone and
            // vibration; silent ringer mode still sets the flag.
            if (!isRinging) {
                isRinging = true;
                switch (audioManager.getRingerMode()) {
                    case AudioManager.RINGER_MODE_SILENT:
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        vibrator.vibrate(vibPattern, 0);
                        break;
                    case AudioManager.RINGER_MODE_NORMAL:
                        // MODE_RINGTONE is set only in normal ringer mode. Stopping always sets
                        // MODE_IN_COMMUNICATION, not the saved mode; only onDestroy restores originalMode.
                        audioManager.setMode(AudioManager.MODE_RINGTONE);
                        ringtonePlayer.play();
                        vibrator.vibrate(vibPattern, 0);
                        break;
                }
            }
        } else {
            if (isRinging) {
                ringtonePlayer.stop();
                vibrator.cancel();
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                isRinging = false;
            }
        }
    }

    private String parseUrl(String url) {
        // Takes the user part between the first ':' and the following '@', e.g. "sip:1234@host"
        // gives "1234"; StringUtils returns null when either separator is missing.
        return StringUtils.substringBetween(url, ":", "@");
    }
}
