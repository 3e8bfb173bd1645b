// Stands in for the native pjsua2 library (org.pjsip.pjsua2): call media states.
package org.pjsip.pjsua2;

public enum pjsua_call_media_status {
    PJSUA_CALL_MEDIA_ACTIVE,
    PJSUA_CALL_MEDIA_REMOTE_HOLD
}
