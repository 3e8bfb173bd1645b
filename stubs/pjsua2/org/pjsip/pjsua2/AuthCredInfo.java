// Stands in for the native pjsua2 library (org.pjsip.pjsua2): one set of digest credentials
// (data type 0: the data is the plain password).
package org.pjsip.pjsua2;

public class AuthCredInfo {
    final String realm;
    final String username;
    final String data;

    public AuthCredInfo(String scheme, String realm, String username, int dataType, String data) {
        this.realm = realm;
        this.username = username;
        this.data = data;
    }
}
