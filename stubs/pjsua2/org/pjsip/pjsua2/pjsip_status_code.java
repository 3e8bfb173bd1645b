// Stands in for the native pjsua2 library (org.pjsip.pjsua2): SIP status codes. Any code a peer
// answers with has one instance, so the constants compare with ==.
package org.pjsip.pjsua2;

import java.util.HashMap;
import java.util.Map;

public final class pjsip_status_code {
    private static final Map<Integer, pjsip_status_code> codes = new HashMap<>();

    public static final pjsip_status_code PJSIP_SC_RINGING = swigToEnum(180);
    public static final pjsip_status_code PJSIP_SC_OK = swigToEnum(200);
    public static final pjsip_status_code PJSIP_SC_BUSY_HERE = swigToEnum(486);
    public static final pjsip_status_code PJSIP_SC_DECLINE = swigToEnum(603);

    private final int swigValue;

    private pjsip_status_code(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }

    public static synchronized pjsip_status_code swigToEnum(int swigValue) {
        return codes.computeIfAbsent(swigValue, pjsip_status_code::new);
    }

    @Override
    public String toString() {
        return "PJSIP_SC_" + swigValue;
    }
}
