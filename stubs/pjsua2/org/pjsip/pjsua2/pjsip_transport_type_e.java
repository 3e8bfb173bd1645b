// Stands in for the native pjsua2 library (org.pjsip.pjsua2): transport types.
package org.pjsip.pjsua2;

public enum pjsip_transport_type_e {
    PJSIP_TRANSPORT_UDP,
    PJSIP_TRANSPORT_TCP
}
