// Stands in for the native pjsua2 library (org.pjsip.pjsua2): the library's states.
package org.pjsip.pjsua2;

public enum pjsua_state {
    PJSUA_STATE_NULL,
    PJSUA_STATE_CREATED,
    PJSUA_STATE_INIT
}
