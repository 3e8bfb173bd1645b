// Stands in for the native pjsua2 library (org.pjsip.pjsua2): subscription states.
package org.pjsip.pjsua2;

public enum pjsip_evsub_state {
    PJSIP_EVSUB_STATE_NULL,
    PJSIP_EVSUB_STATE_ACTIVE
}
