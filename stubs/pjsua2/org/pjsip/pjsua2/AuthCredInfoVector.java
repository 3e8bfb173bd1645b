// Stands in for the native pjsua2 library (org.pjsip.pjsua2): a list of AuthCredInfo.
package org.pjsip.pjsua2;

import java.util.ArrayList;

public class AuthCredInfoVector extends ArrayList<AuthCredInfo> {
}
