// Stands in for the native pjsua2 library (org.pjsip.pjsua2): an account's presence settings.
package org.pjsip.pjsua2;

public class AccountPresConfig {
    private SipHeaderVector headers = new SipHeaderVector();

    public SipHeaderVector getHeaders() {
        return headers;
    }

    public void setHeaders(SipHeaderVector headers) {
        this.headers = headers;
    }
}
