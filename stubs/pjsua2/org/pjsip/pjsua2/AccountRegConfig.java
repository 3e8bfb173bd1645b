// Stands in for the native pjsua2 library (org.pjsip.pjsua2): an account's registration settings.
package org.pjsip.pjsua2;

public class AccountRegConfig {
    String registrarUri;
    int retryIntervalSec = 300;
    int timeoutSec = 300;

    public void setRegistrarUri(String registrarUri) {
        this.registrarUri = registrarUri;
    }

    public void setRetryIntervalSec(int retryIntervalSec) {
        this.retryIntervalSec = retryIntervalSec;
    }

    public void setTimeoutSec(int timeoutSec) {
        this.timeoutSec = timeoutSec;
    }
}
