// Stands in for the native pjsua2 library (org.pjsip.pjsua2): a buddy's subscription and presence. No presence subscription is made.
package org.pjsip.pjsua2;

public class BuddyInfo {
    public pjsip_evsub_state getSubState() {
        return pjsip_evsub_state.PJSIP_EVSUB_STATE_NULL;
    }

    public PresenceStatus getPresStatus() {
        return new PresenceStatus();
    }
}
