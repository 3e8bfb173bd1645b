// Stands in for the native pjsua2 library (org.pjsip.pjsua2): the library version.
package org.pjsip.pjsua2;

public class Version {
    public String getFull() {
        return "2.x (stand-in on JAIN-SIP)";
    }
}
