// Stands in for the native pjsua2 library (org.pjsip.pjsua2): subscription states.
package org.pjsip.pjsua2;

public enum pjsip_evsub_state {
    PJSIP_EVSUB_STATE_NULL(0),
    PJSIP_EVSUB_STATE_ACTIVE(4);

    private final int swigValue;

    pjsip_evsub_state(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }
}
