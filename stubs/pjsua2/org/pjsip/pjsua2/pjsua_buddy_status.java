// Stands in for the native pjsua2 library (org.pjsip.pjsua2): buddy presence states.
package org.pjsip.pjsua2;

public enum pjsua_buddy_status {
    PJSUA_BUDDY_STATUS_UNKNOWN(0),
    PJSUA_BUDDY_STATUS_ONLINE(1),
    PJSUA_BUDDY_STATUS_OFFLINE(2);

    private final int swigValue;

    pjsua_buddy_status(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }
}
