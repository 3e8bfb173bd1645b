// Stands in for the native pjsua2 library (org.pjsip.pjsua2): an account's settings.
package org.pjsip.pjsua2;

/**
 * Unlike pjsua2, this has no setRegConfig, setSipConfig or setNatConfig, so those objects stay
 * fixed.
 */
public class AccountConfig {
    String idUri;
    final AccountRegConfig regConfig = new AccountRegConfig();
    final AccountSipConfig sipConfig = new AccountSipConfig();
    final AccountNatConfig natConfig = new AccountNatConfig();
    AccountPresConfig presConfig = new AccountPresConfig();

    public void setIdUri(String idUri) {
        this.idUri = idUri;
    }

    public AccountRegConfig getRegConfig() {
        return regConfig;
    }

    public AccountSipConfig getSipConfig() {
        return sipConfig;
    }

    public AccountNatConfig getNatConfig() {
        return natConfig;
    }

    public AccountPresConfig getPresConfig() {
        return presConfig;
    }

    public void setPresConfig(AccountPresConfig presConfig) {
        this.presConfig = presConfig;
    }
}
