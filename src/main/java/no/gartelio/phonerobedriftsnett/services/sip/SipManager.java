/*
 * Runs the SIP stack and moves library callbacks onto the Android thread that created the manager.
 * Each observer method posts a Message to the handler, and handleMessage answers or rejects
 * incoming calls and forwards call state to CallActivity.handler_. start builds the static MyApp
 * from the saved SIP configuration and stop deinitializes it. The static currentCall allows one
 * call at a time: it is set when a call is answered or placed and cleared when that call reports
 * disconnected.
 */
package no.gartelio.phonerobedriftsnett.services.sip;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.ContextCompat;

import no.gartelio.phonerobedriftsnett.model.SipConfig;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.CallSetting;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

import timber.log.Timber;

public class SipManager implements Handler.Callback, MyAppObserver {

    /**
     * Message codes; CALL_STATE and INCOMING_CALL are forwarded to CallActivity.handler_ with the
     * same what value, and code 0 is handled as shutdown.
     */
    public class MSG_TYPE {
        public static final int INCOMING_CALL = 1;
        public static final int CALL_STATE = 2;
        public static final int REG_STATE = 3;
        public static final int BUDDY_STATE = 4;
    }

    private Context mContext;

    /**
     * Built without a Looper argument, so it uses the Looper of the constructing thread, which
     * must have one.
     */
    private final Handler handler;

    //singleton object
    public static MyApp app;
    //the current call
    public static volatile MyCall currentCall;

    public SipManager(Context context) {
        handler = new Handler(this);
        mContext = context;
    }

    /**
     * Reads the credentials from PreferencesUtils, not from arguments, so they must be saved
     * first; on failure app is reset to null.
     */
    public boolean start() {
        SipConfig sipConfiguration = PreferencesUtils.getInstance().getSipConfiguration();
        app = new MyApp();
        boolean startApp = app.init(sipConfiguration.getSipUser(),
                                    sipConfiguration.getSipPassword(),
                                    sipConfiguration.getSipHost(),
                                    sipConfiguration.getSipPort(),
                                    this);
        if (!startApp) {
            Timber.e("Could not start SIP Manager");
            app = null;
        }
        return startApp;
    }

    public  void stop() {
        // app is already null after a failed start or an earlier stop, as when the service is
        // destroyed then.
        if (app != null) {
            app.deinit();
        }
        app = null;
    }

    public void restart() {
        this.stop();
        this.start();
    }


    public boolean isInCall() {
        return (currentCall != null);
    }

    public void refreshMediaConfig() {
        app.refreshMediaConfig();
    }

    @Override
    public boolean handleMessage(Message m) {
        // What 0 deinitializes the library and then kills the whole process.
        if (m.what == 0) {
            //shutdown
            app.deinit();
            Runtime.getRuntime().gc();
            android.os.Process.killProcess(android.os.Process.myPid());

        } else if (m.what == MSG_TYPE.CALL_STATE) {
            // Call state
            CallInfo callInfo = (CallInfo) m.obj;
            if (CallActivity.handler_ != null) {
                Message.obtain(CallActivity.handler_,
                        m.what,
                        callInfo).sendToTarget();
            }
        } else if (m.what == MSG_TYPE.REG_STATE || m.what == MSG_TYPE.BUDDY_STATE) {
            // Registration and buddy state are accepted but not forwarded
        } else if (m.what == MSG_TYPE.INCOMING_CALL) {

            // On API 23 and later, both RECORD_AUDIO and BLUETOOTH must be granted; otherwise the
            // SIP stack is stopped and false is returned without answering the call.
            if (Build.VERSION.SDK_INT >= 23) {
                int permission = ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.RECORD_AUDIO);
                int permission_bt = ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.BLUETOOTH);
                if (permission != PackageManager.PERMISSION_GRANTED
                        || permission_bt != PackageManager.PERMISSION_GRANTED) {
                    this.stop();
                    return false;
                }
            }

            MyCall call = (MyCall) m.obj;
            CallOpParam prm = new CallOpParam();
            // A second incoming call while one is tracked is rejected with busy-here and its
            // native object deleted at once, leaving currentCall unchanged.
            if (currentCall != null) {
                // Busy
                prm.setStatusCode(pjsip_status_code.PJSIP_SC_BUSY_HERE);
                try {
                    call.hangup(prm);
                } catch (Exception e) {
                    Timber.e("Error: %s", e.getMessage());
                }
                call.delete();
                return true;
            }

            // Incoming call
            prm.setStatusCode(pjsip_status_code.PJSIP_SC_RINGING);
            try {
                call.answer(prm);
            } catch (Exception e) {
                Timber.e("Error: %s", e.getMessage());
            }

            currentCall = call;

            // An open CallActivity is told through its handler; otherwise the activity is
            // launched.
            if (CallActivity.handler_ != null) {
                Message.obtain(CallActivity.handler_,
                        m.what,
                        call).sendToTarget();
            } else {
                showCallActivity();
            }
        } else {
            return false;
        }

        return true;
    }


    /**
     * Ignored while a call is tracked. For example, "+47 12 34" becomes "00471234" and is dialled
     * as sip:00471234@host:port;transport=tcp with the saved host and port.
     */
    public void makeCall(String dest) {
        if (currentCall != null) {
            return;
        }
        // Id -1 because no library call exists until makeCall runs.
        MyCall call = new MyCall(app.account, -1);
        CallOpParam callOpParam = new CallOpParam();
        CallSetting callSetting = callOpParam.getOpt();
        callSetting.setAudioCount(1);
        callSetting.setVideoCount(0);
        try {
            // Replace a leading + with 00, then strip all whitespace
            if(dest.startsWith("+")) {
                dest = dest.replaceAll("^\\+", "00");
            }
            dest = dest.replaceAll("\\s+", "");
            SipConfig sipConfiguration = PreferencesUtils.getInstance().getSipConfiguration();
            call.makeCall(String.format("sip:%s@%s:%s;transport=tcp", dest, sipConfiguration.getSipHost(), sipConfiguration.getSipPort()), callOpParam);
        } catch (Exception e) {
            Timber.e("Error: %s", e.getMessage());
            // On failure the native call is released and currentCall stays null, so no call screen
            // opens.
            call.delete();
            return;
        }
        currentCall = call;
        showCallActivity();
    }

    @Override
    public void notifyIncomingCall(MyCall call) {
        Message.obtain(handler, MSG_TYPE.INCOMING_CALL, call).sendToTarget();
    }

    private void showCallActivity() {
        CallActivity.launch(mContext);
    }
    
    // Notification on registration state changed.
    @Override
    public void notifyRegState(pjsip_status_code code, String reason, int expiration) {
        String regStatus;
        
        if (expiration == 0) {
            regStatus = "Unregistration";
        } else {
            regStatus = "Registration";
        }
        
        // Integer division keeps the status class: 200 gives 2 and counts as success, while 401
        // gives 4 and reports failure with the reason text.
        if (code.swigValue() / 100 == 2) {
            regStatus += " successful";
        } else {
            regStatus += " failed: " + reason;
        }
        
        Message.obtain(handler, MSG_TYPE.REG_STATE, regStatus).sendToTarget();
    }
    
    // Notification on current call state
    @Override
    public void notifyCallState(MyCall call) {
        // Events for any call other than the tracked one, matched by id, are dropped, as are all
        // events when no call is tracked.
        if (currentCall == null ||
                call.getId() != currentCall.getId()) return;
        
        CallInfo callInfo = null;
        try {
            // If getInfo throws, a CALL_STATE message with a null CallInfo is still posted and
            // currentCall is not cleared.
            callInfo = call.getInfo();
        } catch (Exception e) {}
        
        Message.obtain(handler, MSG_TYPE.CALL_STATE, callInfo).sendToTarget();
        
        if (callInfo != null) {
            if (callInfo.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                // Cleared on the callback thread, before MyCall.onCallState deletes the native
                // call.
                currentCall = null;
            }
        }
    }
    
    // Notification on buddy state changed.
    @Override
    public void notifyBuddyState(MyBuddy buddy) {
        Message.obtain(handler, MSG_TYPE.BUDDY_STATE, buddy).sendToTarget();
    }
}
