/*
 * pjsua2 account whose callbacks forward registration changes and incoming calls to
 * MyApp.observer; instant messages are ignored.
 */
package no.gartelio.phonerobedriftsnett.services.sip;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.OnRegStateParam;

class MyAccount extends Account {
    /**
     * Configuration passed at construction, kept for later use.
     */
    public AccountConfig cfg;

    MyAccount(AccountConfig config) {
        super();
        cfg = config;
    }

    @Override
    public void onRegState(OnRegStateParam prm) {
        MyApp.observer.notifyRegState(prm.getCode(),
                prm.getReason(),
                prm.getExpiration());
    }

    @Override
    public void onIncomingCall(OnIncomingCallParam prm) {
        // Wraps the new call id in a MyCall tied to this account before handing it to the
        // observer.
        MyCall call = new MyCall(this, prm.getCallId());
        MyApp.observer.notifyIncomingCall(call);
    }

    @Override
    public void onInstantMessage(OnInstantMessageParam prm) {
    }
}
