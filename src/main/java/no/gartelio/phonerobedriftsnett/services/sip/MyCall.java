/*
 * Reacts to library events for one SIP call. State changes are reported to the observer, and the
 * native call is deleted once it is disconnected. Media changes connect each usable audio stream
 * to the sound device. mute adjusts the receive level of the first media.
 */
package no.gartelio.phonerobedriftsnett.services.sip;

import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallMediaInfo;
import org.pjsip.pjsua2.CallMediaInfoVector;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.pjmedia_type;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsua_call_media_status;

import timber.log.Timber;

/**
 * Call class.
 */
class MyCall extends Call {
    /**
     * Constructor.
     *
     * @param acc   The account.
     */
    MyCall(MyAccount acc, int call_id) {
        super(acc, call_id);
    }
    
    /**
     * Notification when call state has been changed.
     *
     * @param prm   Callback parameter.
     */
    @Override
    public void onCallState(OnCallStateParam prm) {
        // Notify UI
        MyApp.observer.notifyCallState(this);
        
        // Runs after the observer is notified, so the observer can still read the call's info
        // before delete releases the native object; the object must not be used after that.
        try {
            CallInfo ci = getInfo();
            if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                    this.delete();
            }
        } catch (Exception e) {
            Timber.e(e, "Error in onCallState method. Error description: %s", e.getMessage());
        }
    }
    
    /**
     * Notification when call's media state has been changed.
     */
    @Override
    public void onCallMediaState(OnCallMediaStateParam prm) {
        try {
            CallInfo ci = getInfo();
            CallMediaInfoVector cmiv = ci.getMedia();
            
            for (int i = 0; i < cmiv.size(); i++) {
                CallMediaInfo cmi = cmiv.get(i);
                // Only audio streams that are active or held by the remote side are connected;
                // locally held or inactive streams are skipped.
                if (cmi.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO &&
                            (cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE ||
                            cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD))
                {
                    // Connect the call to sound device
                    AudioMedia audioMedia = AudioMedia.typecastFromMedia(getMedia(i));
                    // Connects both directions: microphone capture into the call, and call audio
                    // out to the playback device.
                    MyApp.ep.audDevManager().getCaptureDevMedia().startTransmit(audioMedia);
                    audioMedia.startTransmit(MyApp.ep.audDevManager().getPlaybackDevMedia());
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Error in onCallMediaState method. Error description: %s", e.getMessage());
        }
    }
    
    public void mute(boolean mute) {
        try {
            // Only media index 0 is adjusted: level 0 silences it and 1 restores it; any error,
            // such as no media yet, is only logged.
            AudioMedia audioMedia = AudioMedia.typecastFromMedia(getMedia(0));
            audioMedia.adjustRxLevel(mute ? 0f : 1f);
        } catch (Exception e) {
            Timber.e(e, "Error in mute method. Error description: %s", e.getMessage());
        }
    }
}
