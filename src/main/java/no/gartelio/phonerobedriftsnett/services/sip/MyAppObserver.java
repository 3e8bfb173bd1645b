package no.gartelio.phonerobedriftsnett.services.sip;

import org.pjsip.pjsua2.pjsip_status_code;

/**
 * App observer interface.
 */
interface MyAppObserver
{
    /**
     * Notification when call state has been changed.
     *
     * @param call  The call
     */
    void notifyCallState(MyCall call);
    
    /**
     * Notification on incoming call.
     *
     * @param call  The call.
     */
    void notifyIncomingCall(MyCall call);
    
    
    /**
     * Notification on registration state changed.
     *
     * @param code          Registration status code.
     * @param reason        Status reason text.
     * @param expiration    Registration expiration, 0 on unregistration.
     */
    void notifyRegState(pjsip_status_code code, String reason, int expiration);
    
    /**
     * Notification on buddy state changed.
     *
     * @param buddy     The buddy.
     */
    void notifyBuddyState(MyBuddy buddy);
    
}
