// Stands in for the native pjsua2 library (org.pjsip.pjsua2): an account. create() registers it at the
// registrar with digest authentication, keeps the registration fresh and reports every answer
// through onRegState; delete() (or Endpoint.libDestroy()) unregisters it with Expires 0.
package org.pjsip.pjsua2;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.sip.ClientTransaction;
import javax.sip.SipException;
import javax.sip.header.CSeqHeader;
import javax.sip.header.CallIdHeader;
import javax.sip.header.ExpiresHeader;
import javax.sip.message.Request;
import javax.sip.message.Response;

public class Account {
    AccountConfig config;
    private Sip sip;
    private CallIdHeader callId;
    private long seq;
    private ScheduledFuture<?> next;
    private volatile boolean deleted;

    public void create(AccountConfig cfg) throws Exception {
        config = cfg;
        sip = Sip.sip;
        sip.accounts.add(this);
        sip.run(this::register);
    }

    public void delete() {
        unregister();
        if (sip != null) {
            sip.accounts.remove(this);
        }
    }

    /**
     * Stops renewing and, once it has registered, sends the REGISTER with Expires 0 that removes the
     * binding, waiting a few seconds at most for its answer, as pjsua does.
     */
    void unregister() {
        if (deleted || sip == null) {
            return;
        }
        deleted = true;
        if (next != null) {
            next.cancel(false);
        }
        CompletableFuture<Void> done = new CompletableFuture<>();
        try {
            sip.run(() -> {
                if (callId == null) {
                    done.complete(null);
                    return;
                }
                Request request = sip.request(this, Request.REGISTER, config.regConfig.registrarUri, config.idUri,
                        callId, ++seq);
                request.addHeader(sip.headers.createExpiresHeader(0));
                sip.send(request, null, (tx, response) -> {
                    if (!sip.challenged(tx, response, config.sipConfig.authCreds)) {
                        done.complete(null);
                    }
                });
            });
            done.get(3, TimeUnit.SECONDS);
        } catch (Exception e) {
            sip.log("Unregistration failed: " + e);
        }
    }

    public void onRegState(OnRegStateParam prm) {
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }

    /** Never called: no instant message is received (the app ignores them). */
    public void onInstantMessage(OnInstantMessageParam prm) {
    }

    private void register() throws Exception {
        if (callId == null) {
            callId = sip.provider.getNewCallId();
        }
        Request request = sip.request(this, Request.REGISTER, config.regConfig.registrarUri, config.idUri, callId,
                ++seq);
        request.addHeader(sip.headers.createExpiresHeader(config.regConfig.timeoutSec));
        try {
            sip.send(request, null, this::registered);
        } catch (SipException e) {
            sip.later(() -> report(Response.SERVICE_UNAVAILABLE, e.getMessage(), config.regConfig.timeoutSec));
        }
    }

    private void registered(ClientTransaction tx, Response response) throws Exception {
        if (deleted || sip.challenged(tx, response, config.sipConfig.authCreds)) {
            return;
        }
        seq = ((CSeqHeader) tx.getRequest().getHeader(CSeqHeader.NAME)).getSeqNumber();
        ExpiresHeader expires = response == null ? null : response.getExpires();
        report(response == null ? Response.REQUEST_TIMEOUT : response.getStatusCode(),
                response == null ? "Request Timeout" : response.getReasonPhrase(),
                expires == null ? config.regConfig.timeoutSec : expires.getExpires());
    }

    private void report(int code, String reason, int expiration) {
        if (deleted) {
            return;
        }
        // A registration is renewed before it runs out; a failed one is tried again after the retry
        // interval (0: never).
        int delay = code / 100 == 2 ? Math.max(expiration * 9 / 10, 1) : config.regConfig.retryIntervalSec;
        if (delay > 0) {
            next = sip.worker.schedule(() -> sip.later(this::register), delay, TimeUnit.SECONDS);
        }
        onRegState(new OnRegStateParam(code, reason, expiration));
    }
}
