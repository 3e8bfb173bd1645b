// Stands in for the native pjsua2 library (org.pjsip.pjsua2): the SIP engine that Endpoint, Account
// and Call share, on JAIN-SIP. Only javax.sip interfaces are named, so it also works where the
// stack's classes come from another class loader (Robolectric).
package org.pjsip.pjsua2;

import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.DialogTerminatedEvent;
import javax.sip.IOExceptionEvent;
import javax.sip.ListeningPoint;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.ServerTransaction;
import javax.sip.SipFactory;
import javax.sip.SipListener;
import javax.sip.SipProvider;
import javax.sip.SipStack;
import javax.sip.TimeoutEvent;
import javax.sip.TransactionTerminatedEvent;
import javax.sip.address.AddressFactory;
import javax.sip.address.SipURI;
import javax.sip.header.AuthorizationHeader;
import javax.sip.header.CSeqHeader;
import javax.sip.header.CallIdHeader;
import javax.sip.header.ContactHeader;
import javax.sip.header.HeaderFactory;
import javax.sip.header.ProxyAuthenticateHeader;
import javax.sip.header.ProxyAuthorizationHeader;
import javax.sip.header.ViaHeader;
import javax.sip.header.WWWAuthenticateHeader;
import javax.sip.message.Message;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

final class Sip implements SipListener {
    /** The engine of the endpoint last created; pjsua has one per process. */
    static Sip sip;

    /** The RTP payload type of each codec the endpoint offers. */
    private static final Map<String, Integer> PAYLOAD_TYPES = Map.of("PCMU", 0, "GSM", 3, "PCMA", 8, "G722", 9);

    interface Step {
        void run() throws Exception;
    }

    /** Gets the answer to a request, or null when none came in time. */
    interface Reply {
        void on(ClientTransaction tx, Response response) throws Exception;
    }

    /** Every SIP event and every callback to the application runs here, one at a time, in order. */
    final ScheduledExecutorService worker;
    private Thread thread;
    final SipStack stack;
    final AddressFactory addresses;
    final HeaderFactory headers;
    final MessageFactory messages;
    SipProvider provider;
    EpConfig config = new EpConfig();
    final Map<String, Short> codecs = new LinkedHashMap<>();
    final List<Account> accounts = new CopyOnWriteArrayList<>();
    final Map<String, Call> calls = new ConcurrentHashMap<>();
    final Map<Integer, ServerTransaction> incoming = new ConcurrentHashMap<>();

    Sip() throws Exception {
        worker = Executors.newSingleThreadScheduledExecutor(r -> {
            thread = new Thread(r, "pjsua2");
            thread.setDaemon(true);
            return thread;
        });
        SipFactory factory = SipFactory.getInstance();
        factory.setPathName("gov.nist");
        Properties properties = new Properties();
        properties.setProperty("javax.sip.STACK_NAME", "pjsua2-" + UUID.randomUUID());
        properties.setProperty("gov.nist.javax.sip.TRACE_LEVEL", "0");
        stack = factory.createSipStack(properties);
        addresses = factory.createAddressFactory();
        headers = factory.createHeaderFactory();
        messages = factory.createMessageFactory();
        for (String codec : new String[] {"PCMU/8000/1", "PCMA/8000/1", "GSM/8000/1", "G722/16000/1"}) {
            codecs.put(codec, (short) 128);
        }
    }

    /** Listens on a free port of this machine for the transport ("udp" or "tcp"). */
    void listen(String transport) throws Exception {
        int port;
        if (transport.equals(ListeningPoint.UDP)) {
            try (DatagramSocket socket = new DatagramSocket(0)) {
                port = socket.getLocalPort();
            }
        } else {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
        }
        ListeningPoint point = stack.createListeningPoint("127.0.0.1", port, transport);
        if (provider == null) {
            provider = stack.createSipProvider(point);
            provider.addSipListener(this);
        } else {
            provider.addListeningPoint(point);
        }
    }

    void destroy() throws Exception {
        run(() -> {
            for (Call call : calls.values()) {
                call.end(0);
            }
        });
        worker.shutdownNow();
        stack.stop();
    }

    /** Runs an operation of the application on the worker and waits for it. */
    void run(Step step) throws Exception {
        if (Thread.currentThread() == thread) {
            step.run();
            return;
        }
        try {
            worker.submit(() -> {
                step.run();
                return null;
            }).get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    /** Runs a step on the worker after everything queued before it. */
    void later(Step step) {
        worker.execute(() -> {
            try {
                step.run();
            } catch (Exception e) {
                log("Error: " + e);
            }
        });
    }

    void log(String msg) {
        LogConfig log = config.getLogConfig();
        // Each message is written or dropped by this single check of the configured level against
        // 4, unlike pjsua2, whose log entries carry their own level that is compared with the
        // configured one.
        if (log.writer != null && log.level >= 4) {
            log.writer.write(new LogEntry(msg));
        }
    }

    /** A new out-of-dialog request from the account to the target, over the target's transport. */
    Request request(Account account, String method, String target, String to, CallIdHeader callId, long seq)
            throws Exception {
        SipURI uri = (SipURI) addresses.createURI(target);
        String transport = uri.getTransportParam() == null ? ListeningPoint.UDP : uri.getTransportParam();
        ListeningPoint point = provider.getListeningPoint(transport);
        List<ViaHeader> via = new ArrayList<>();
        via.add(headers.createViaHeader(point.getIPAddress(), point.getPort(), transport, null));
        Request request = messages.createRequest(uri, method, callId, headers.createCSeqHeader(seq, method),
                headers.createFromHeader(addresses.createAddress(account.config.idUri), tag()),
                headers.createToHeader(addresses.createAddress(to), null), via, headers.createMaxForwardsHeader(70));
        request.addHeader(contact(account, transport));
        List<String> product = new ArrayList<>();
        product.add(config.getUaConfig().userAgent);
        request.addHeader(headers.createUserAgentHeader(product));
        return request;
    }

    ContactHeader contact(Account account, String transport) throws Exception {
        ListeningPoint point = provider.getListeningPoint(transport.toLowerCase());
        SipURI uri = addresses.createSipURI(((SipURI) addresses.createURI(account.config.idUri)).getUser(),
                point.getIPAddress());
        uri.setPort(point.getPort());
        uri.setTransportParam(transport.toLowerCase());
        return headers.createContactHeader(addresses.createAddress(uri));
    }

    String tag() {
        return Long.toHexString(Double.doubleToLongBits(Math.random()));
    }

    static String callId(Message message) {
        return ((CallIdHeader) message.getHeader(CallIdHeader.NAME)).getCallId();
    }

    /** An audio offer or answer listing the enabled codecs, highest priority first. */
    void sdp(Message message) throws Exception {
        StringBuilder formats = new StringBuilder();
        codecs.entrySet().stream().filter(c -> c.getValue() > 0).sorted((a, b) -> b.getValue() - a.getValue())
                .forEach(c -> formats.append(' ').append(PAYLOAD_TYPES.get(c.getKey().split("/")[0])));
        String session = Long.toString(System.currentTimeMillis());
        // The media line names port 4000, but no socket is opened there, unlike pjsua2, which
        // announces an RTP port it has actually bound for the call.
        message.setContent("v=0\r\no=- " + session + " " + session + " IN IP4 127.0.0.1\r\ns=pjmedia\r\n"
                + "c=IN IP4 127.0.0.1\r\nt=0 0\r\nm=audio 4000 RTP/AVP" + formats + "\r\n"
                + "a=ptime:" + config.medConfig.ptime + "\r\na=sendrecv\r\n",
                headers.createContentTypeHeader("application", "sdp"));
    }

    ClientTransaction send(Request request, Dialog dialog, Reply reply) throws Exception {
        ClientTransaction tx = provider.getNewClientTransaction(request);
        tx.setApplicationData(reply);
        log("TX " + request.getMethod() + " " + request.getRequestURI());
        if (dialog == null) {
            tx.sendRequest();
        } else {
            dialog.sendRequest(tx);
        }
        return tx;
    }

    /**
     * Answers a digest challenge once with the credentials for its realm. True when the request
     * went out again; its answer then goes to the same reply.
     */
    boolean challenged(ClientTransaction tx, Response response, AuthCredInfoVector creds) throws Exception {
        Request sent = tx.getRequest();
        int code = response == null ? 0 : response.getStatusCode();
        if ((code != 401 && code != 407) || sent.getHeader(AuthorizationHeader.NAME) != null
                || sent.getHeader(ProxyAuthorizationHeader.NAME) != null) {
            return false;
        }
        WWWAuthenticateHeader challenge = (WWWAuthenticateHeader) response.getHeader(
                code == 401 ? WWWAuthenticateHeader.NAME : ProxyAuthenticateHeader.NAME);
        AuthCredInfo cred = null;
        for (AuthCredInfo c : creds) {
            if (c.realm.equals("*") || c.realm.equals(challenge.getRealm())) {
                cred = c;
            }
        }
        if (cred == null) {
            return false;
        }
        Request request = (Request) sent.clone();
        CSeqHeader seq = (CSeqHeader) request.getHeader(CSeqHeader.NAME);
        seq.setSeqNumber(seq.getSeqNumber() + 1);
        ((ViaHeader) request.getHeader(ViaHeader.NAME)).removeParameter("branch");
        AuthorizationHeader auth = code == 401 ? headers.createAuthorizationHeader("Digest")
                : headers.createProxyAuthorizationHeader("Digest");
        auth.setUsername(cred.username);
        auth.setRealm(challenge.getRealm());
        auth.setNonce(challenge.getNonce());
        auth.setURI(request.getRequestURI());
        auth.setAlgorithm("MD5");
        if (challenge.getOpaque() != null) {
            auth.setOpaque(challenge.getOpaque());
        }
        String ha1 = md5(cred.username + ":" + challenge.getRealm() + ":" + cred.data);
        String ha2 = md5(request.getMethod() + ":" + request.getRequestURI());
        if (challenge.getQop() != null && challenge.getQop().contains("auth")) {
            String cnonce = tag();
            auth.setQop("auth");
            auth.setNonceCount(1);
            auth.setCNonce(cnonce);
            auth.setResponse(md5(ha1 + ":" + challenge.getNonce() + ":00000001:" + cnonce + ":auth:" + ha2));
        } else {
            auth.setResponse(md5(ha1 + ":" + challenge.getNonce() + ":" + ha2));
        }
        request.setHeader(auth);
        send(request, null, (Reply) tx.getApplicationData());
        return true;
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    void reply(RequestEvent event, int code) throws Exception {
        ServerTransaction tx = event.getServerTransaction() != null ? event.getServerTransaction()
                : provider.getNewServerTransaction(event.getRequest());
        tx.sendResponse(messages.createResponse(code, event.getRequest()));
    }

    private void onRequest(RequestEvent event) throws Exception {
        Request request = event.getRequest();
        String method = request.getMethod();
        log("RX " + method + " " + request.getRequestURI());
        if (method.equals(Request.INVITE)) {
            ServerTransaction tx = provider.getNewServerTransaction(request);
            if (accounts.isEmpty()) {
                tx.sendResponse(messages.createResponse(Response.TEMPORARILY_UNAVAILABLE, request));
                return;
            }
            int id = Call.nextId();
            incoming.put(id, tx);
            // Every incoming INVITE goes to the first account added, unlike pjsua2, which picks
            // the account that matches the request.
            accounts.get(0).onIncomingCall(new OnIncomingCallParam(id));
            return;
        }
        Call call = calls.get(callId(request));
        if (method.equals(Request.ACK)) {
            if (call != null) {
                call.acked();
            }
            return;
        }
        reply(event, call == null ? Response.CALL_OR_TRANSACTION_DOES_NOT_EXIST : Response.OK);
        if (call != null && method.equals(Request.BYE)) {
            call.ended();
        } else if (call != null && method.equals(Request.CANCEL)) {
            call.end(Response.REQUEST_TERMINATED);
        }
    }

    @Override
    public void processRequest(RequestEvent event) {
        later(() -> onRequest(event));
    }

    @Override
    public void processResponse(ResponseEvent event) {
        ClientTransaction tx = event.getClientTransaction();
        log("RX " + event.getResponse().getStatusCode() + " " + event.getResponse().getReasonPhrase());
        if (tx != null && tx.getApplicationData() instanceof Reply) {
            later(() -> ((Reply) tx.getApplicationData()).on(tx, event.getResponse()));
        }
    }

    @Override
    public void processTimeout(TimeoutEvent event) {
        ClientTransaction tx = event.getClientTransaction();
        if (tx != null && tx.getApplicationData() instanceof Reply) {
            later(() -> ((Reply) tx.getApplicationData()).on(tx, null));
        }
    }

    @Override
    public void processIOException(IOExceptionEvent event) {
    }

    @Override
    public void processTransactionTerminated(TransactionTerminatedEvent event) {
    }

    @Override
    public void processDialogTerminated(DialogTerminatedEvent event) {
    }
}
