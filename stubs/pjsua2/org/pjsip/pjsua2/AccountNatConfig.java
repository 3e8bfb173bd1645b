// Stands in for the native pjsua2 library (org.pjsip.pjsua2): an account's NAT settings, kept; nothing on 127.0.0.1 needs them.
package org.pjsip.pjsua2;

public class AccountNatConfig {
    boolean iceEnabled;
    int udpKaIntervalSec = 15;
    int contactRewriteUse = 1;
    int contactRewriteMethod = 2;

    public void setIceEnabled(boolean iceEnabled) {
        this.iceEnabled = iceEnabled;
    }

    public void setUdpKaIntervalSec(int udpKaIntervalSec) {
        this.udpKaIntervalSec = udpKaIntervalSec;
    }

    public void setContactRewriteUse(int contactRewriteUse) {
        this.contactRewriteUse = contactRewriteUse;
    }

    public void setContactRewriteMethod(int contactRewriteMethod) {
        this.contactRewriteMethod = contactRewriteMethod;
    }
}
