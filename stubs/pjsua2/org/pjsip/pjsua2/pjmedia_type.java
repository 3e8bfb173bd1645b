// Stands in for the native pjsua2 library (org.pjsip.pjsua2): media types.
package org.pjsip.pjsua2;

public enum pjmedia_type {
    PJMEDIA_TYPE_AUDIO
}
