// Stands in for the native pjsua2 library (org.pjsip.pjsua2): the parameter of Account.onRegState: the registrar's answer.
package org.pjsip.pjsua2;

public class OnRegStateParam {
    private final int code;
    private final String reason;
    private final int expiration;

    OnRegStateParam(int code, String reason, int expiration) {
        this.code = code;
        this.reason = reason;
        this.expiration = expiration;
    }

    public pjsip_status_code getCode() {
        return new pjsip_status_code(code);
    }

    public String getReason() {
        return reason;
    }

    public int getExpiration() {
        return expiration;
    }
}
