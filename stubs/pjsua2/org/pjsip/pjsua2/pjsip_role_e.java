// Stands in for the native pjsua2 library (org.pjsip.pjsua2): the role of a call's side.
package org.pjsip.pjsua2;

public enum pjsip_role_e {
    PJSIP_ROLE_UAC,
    PJSIP_ROLE_UAS
}
