// Stands in for the native pjsua2 library (org.pjsip.pjsua2): a snapshot of a call.
package org.pjsip.pjsua2;

public class CallInfo {
    private final pjsip_inv_state state;
    private final pjsip_role_e role;
    private final String remoteUri;
    private final CallMediaInfoVector media = new CallMediaInfoVector();

    CallInfo(pjsip_inv_state state, pjsip_role_e role, String remoteUri) {
        this.state = state;
        this.role = role;
        this.remoteUri = remoteUri;
        // Audio is negotiated once the call is confirmed.
        if (state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            media.add(new CallMediaInfo());
        }
    }

    public pjsip_inv_state getState() {
        return state;
    }

    public pjsip_role_e getRole() {
        return role;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public CallMediaInfoVector getMedia() {
        return media;
    }
}
