// Stands in for the native pjsua2 library (org.pjsip.pjsua2): a call. makeCall sends an INVITE,
// an incoming INVITE arrives as a Call made in Account.onIncomingCall, and every state change
// reaches onCallState later on the library's thread. The audio moves no sound.
package org.pjsip.pjsua2;

import java.util.concurrent.atomic.AtomicInteger;

import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.ServerTransaction;
import javax.sip.TransactionState;
import javax.sip.header.CSeqHeader;
import javax.sip.header.FromHeader;
import javax.sip.header.ToHeader;
import javax.sip.header.ViaHeader;
import javax.sip.message.Request;
import javax.sip.message.Response;

public class Call {
    private static final AtomicInteger ids = new AtomicInteger();

    private final Account account;
    private final Sip sip;
    private final int id;
    private final AudioMedia audio = new AudioMedia();
    private volatile pjsip_inv_state state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    private pjsip_role_e role = pjsip_role_e.PJSIP_ROLE_UAC;
    private String remoteUri = "";
    private String tag;
    private ServerTransaction incoming;
    private ClientTransaction invite;
    private Dialog dialog;
    private boolean reached;
    private boolean answered;
    private boolean wantsEnd;
    private boolean cancelled;
    private boolean ended;
    private volatile boolean deleted;

    static int nextId() {
        return ids.getAndIncrement();
    }

    /** callId -1 makes a new outgoing call; an incoming call's id takes over that call. */
    public Call(Account acc, int callId) {
        account = acc;
        sip = Sip.sip;
        id = callId < 0 ? nextId() : callId;
        incoming = callId < 0 ? null : sip.incoming.remove(callId);
        if (incoming != null) {
            Request request = incoming.getRequest();
            role = pjsip_role_e.PJSIP_ROLE_UAS;
            state = pjsip_inv_state.PJSIP_INV_STATE_INCOMING;
            remoteUri = ((FromHeader) request.getHeader(FromHeader.NAME)).getAddress().getURI().toString();
            tag = sip.tag();
            sip.calls.put(Sip.callId(request), this);
        }
    }

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallMediaState(OnCallMediaStateParam prm) {
    }

    public int getId() {
        return id;
    }

    public CallInfo getInfo() throws Exception {
        return new CallInfo(state, role, remoteUri);
    }

    public Media getMedia(int medIdx) throws Exception {
        if (medIdx != 0 || state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            throw new Exception("No active media " + medIdx);
        }
        return audio;
    }

    public void makeCall(String dstUri, CallOpParam prm) throws Exception {
        sip.run(() -> {
            remoteUri = dstUri;
            Request request = sip.request(account, Request.INVITE, dstUri, dstUri, sip.provider.getNewCallId(), 1);
            sip.sdp(request);
            sip.calls.put(Sip.callId(request), this);
            invite = sip.send(request, null, this::replied);
        });
    }

    /** Sends the given answer (180, 200, or a refusal) to an incoming call. */
    public void answer(CallOpParam prm) throws Exception {
        sip.run(() -> respond(prm.code(Response.OK)));
    }

    /** Refuses an incoming call, cancels an outgoing one or ends a call that is up. */
    public void hangup(CallOpParam prm) throws Exception {
        sip.run(() -> end(prm.code(0)));
    }

    /** Sends each digit in a SIP INFO. */
    public void dialDtmf(String digits) throws Exception {
        sip.run(() -> {
            if (!answered || ended) {
                throw new Exception("No active call");
            }
            for (char digit : digits.toCharArray()) {
                Request info = dialog.createRequest(Request.INFO);
                info.setContent("Signal=" + digit + "\r\nDuration=160\r\n",
                        sip.headers.createContentTypeHeader("application", "dtmf-relay"));
                sip.send(info, dialog, null);
            }
        });
    }

    /** Ends the call if it is still up; then no more callbacks. May be called again. */
    public void delete() {
        if (deleted) {
            return;
        }
        deleted = true;
        try {
            sip.run(() -> end(0));
        } catch (Exception e) {
            sip.log("Call delete: " + e);
        }
        sip.calls.values().remove(this);
    }

    void end(int code) throws Exception {
        if (ended || (incoming == null && invite == null)) {
            return;
        }
        if (answered) {
            // Disconnected once the BYE is answered.
            ended = true;
            sip.send(dialog.createRequest(Request.BYE), dialog,
                    (tx, response) -> set(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED));
        } else if (incoming != null) {
            respond(code == 0 ? Response.DECLINE : code);
        } else {
            // A CANCEL may go only once the far end has answered with 1xx.
            wantsEnd = true;
            if (invite.getState() == TransactionState.PROCEEDING && !cancelled) {
                cancelled = true;
                sip.send(invite.createCancel(), null, null);
            }
        }
    }

    void ended() {
        ended = true;
        set(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED);
    }

    void acked() {
        if (answered && !ended) {
            set(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED);
        }
    }

    private void respond(int code) throws Exception {
        Request request = incoming.getRequest();
        Response response = sip.messages.createResponse(code, request);
        ((ToHeader) response.getHeader(ToHeader.NAME)).setTag(tag);
        response.addHeader(sip.contact(account, ((ViaHeader) request.getHeader(ViaHeader.NAME)).getTransport()));
        if (code / 100 == 2) {
            sip.sdp(response);
        }
        incoming.sendResponse(response);
        if (code < 200) {
            set(pjsip_inv_state.PJSIP_INV_STATE_EARLY);
        } else if (code < 300) {
            answered = true;
            dialog = incoming.getDialog();
        } else {
            ended();
        }
    }

    private void replied(ClientTransaction tx, Response response) throws Exception {
        if (sip.challenged(tx, response, account.config.sipConfig.authCreds)) {
            return;
        }
        invite = tx;
        int code = response == null ? Response.REQUEST_TIMEOUT : response.getStatusCode();
        if (!reached) {
            // The first answer shows the INVITE is out.
            reached = true;
            set(pjsip_inv_state.PJSIP_INV_STATE_CALLING);
        }
        if (code < 200) {
            if (code > 100) {
                set(pjsip_inv_state.PJSIP_INV_STATE_EARLY);
            }
            if (wantsEnd) {
                end(0);
            }
        } else if (code < 300) {
            answered = true;
            dialog = tx.getDialog();
            dialog.sendAck(dialog.createAck(((CSeqHeader) response.getHeader(CSeqHeader.NAME)).getSeqNumber()));
            if (wantsEnd) {
                end(0);
            } else {
                set(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED);
            }
        } else if (!ended) {
            ended();
        }
    }

    /** The state changes when its callback runs, so each callback reads the state it reports. */
    private void set(pjsip_inv_state next) {
        sip.later(() -> {
            state = next;
            if (!deleted) {
                if (next == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
                    onCallMediaState(new OnCallMediaStateParam());
                }
                onCallState(new OnCallStateParam());
            }
        });
    }
}
