// Stands in for the native pjsua2 library (org.pjsip.pjsua2): a buddy's presence.
package org.pjsip.pjsua2;

public class PresenceStatus {
    public pjsua_buddy_status getStatus() {
        return pjsua_buddy_status.PJSUA_BUDDY_STATUS_UNKNOWN;
    }

    public String getStatusText() {
        return "";
    }
}
