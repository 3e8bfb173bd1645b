// Stands in for the native pjsua2 library (org.pjsip.pjsua2): transport types.
package org.pjsip.pjsua2;

public enum pjsip_transport_type_e {
    PJSIP_TRANSPORT_UDP(1),
    PJSIP_TRANSPORT_TCP(2);

    private final int swigValue;

    pjsip_transport_type_e(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }
}
