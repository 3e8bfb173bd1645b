// Stands in for the native pjsua2 library (org.pjsip.pjsua2): an account's NAT settings, accepted and ignored; nothing on 127.0.0.1 needs them.
package org.pjsip.pjsua2;

public class AccountNatConfig {
    public void setIceEnabled(boolean iceEnabled) {
    }

    public void setUdpKaIntervalSec(int udpKaIntervalSec) {
    }

    public void setContactRewriteUse(int contactRewriteUse) {
    }

    public void setContactRewriteMethod(int contactRewriteMethod) {
    }
}
