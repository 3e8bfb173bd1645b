// Stands in for the native pjsua2 library (org.pjsip.pjsua2): an account's SIP settings.
package org.pjsip.pjsua2;

public class AccountSipConfig {
    final AuthCredInfoVector authCreds = new AuthCredInfoVector();

    public AuthCredInfoVector getAuthCreds() {
        return authCreds;
    }
}
