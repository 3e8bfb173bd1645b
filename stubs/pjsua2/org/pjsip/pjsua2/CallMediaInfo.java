// Stands in for the native pjsua2 library (org.pjsip.pjsua2): one media stream of a call: the call's audio, active.
package org.pjsip.pjsua2;

public class CallMediaInfo {
    public pjmedia_type getType() {
        return pjmedia_type.PJMEDIA_TYPE_AUDIO;
    }

    public pjsua_call_media_status getStatus() {
        return pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE;
    }
}
