// Stands in for the native pjsua2 library (org.pjsip.pjsua2): SIP status codes; a peer may answer with any code.
package org.pjsip.pjsua2;

public final class pjsip_status_code {
    public static final pjsip_status_code PJSIP_SC_RINGING = new pjsip_status_code(180);
    public static final pjsip_status_code PJSIP_SC_OK = new pjsip_status_code(200);
    public static final pjsip_status_code PJSIP_SC_BUSY_HERE = new pjsip_status_code(486);
    public static final pjsip_status_code PJSIP_SC_DECLINE = new pjsip_status_code(603);

    private final int swigValue;

    pjsip_status_code(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }
}
