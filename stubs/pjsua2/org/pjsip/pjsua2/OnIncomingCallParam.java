// Stands in for the native pjsua2 library (org.pjsip.pjsua2): the parameter of Account.onIncomingCall.
package org.pjsip.pjsua2;

public class OnIncomingCallParam {
    private final int callId;

    OnIncomingCallParam(int callId) {
        this.callId = callId;
    }

    public int getCallId() {
        return callId;
    }
}
