// Stands in for the office telephone exchange the app registers at and calls through, on JAIN-SIP
// over TCP on 127.0.0.1: a registrar that checks one SIP user and password by digest, and a peer
// that rings and answers a call to any number, answers busy (486) for one number, ends its calls
// when told, keeps the DTMF digits it receives, and calls a registered user. Only javax.sip interfaces are
// named (Robolectric).
package pbx;

import java.net.ServerSocket;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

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
import javax.sip.address.Address;
import javax.sip.address.AddressFactory;
import javax.sip.address.SipURI;
import javax.sip.header.AuthorizationHeader;
import javax.sip.header.CSeqHeader;
import javax.sip.header.CallIdHeader;
import javax.sip.header.ContactHeader;
import javax.sip.header.HeaderFactory;
import javax.sip.header.ToHeader;
import javax.sip.header.ViaHeader;
import javax.sip.header.WWWAuthenticateHeader;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

/**
 * Runs request handling, ringing timers, outgoing calls and ACKs on one worker thread, so the maps
 * of bindings, ringing invites and calls change on that thread only. start() must come first: it
 * picks a free port and builds the stack and factories that every other method uses. The nonce
 * stays the same for the whole life of a Pbx, and the timeout, I/O and termination handlers do
 * nothing.
 */
public class Pbx implements SipListener {
    private static final String HOST = "127.0.0.1";
    /**
     * How long a called number rings before it answers, and how long the busy number takes to
     * answer busy: as over a network, the caller has stored its call before any answer comes.
     */
    private static final int RING_MS = 300;

    private final String user;
    private final String password;
    private final String busyNumber;
    private final String nonce = UUID.randomUUID().toString();
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, Address> bindings = new ConcurrentHashMap<>();
    private final Map<String, ServerTransaction> ringing = new ConcurrentHashMap<>();
    private final Map<String, Dialog> calls = new ConcurrentHashMap<>();
    private final StringBuffer tones = new StringBuffer();
    private volatile int registerAnswer;
    private int port;
    private SipStack stack;
    private SipProvider provider;
    private AddressFactory addresses;
    private HeaderFactory headers;
    private MessageFactory messages;

    public Pbx(String user, String password, String busyNumber) {
        this.user = user;
        this.password = password;
        this.busyNumber = busyNumber;
    }

    public Pbx start() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        SipFactory factory = SipFactory.getInstance();
        factory.setPathName("gov.nist");
        Properties properties = new Properties();
        properties.setProperty("javax.sip.STACK_NAME", "pbx-" + nonce);
        properties.setProperty("gov.nist.javax.sip.TRACE_LEVEL", "0");
        stack = factory.createSipStack(properties);
        addresses = factory.createAddressFactory();
        headers = factory.createHeaderFactory();
        messages = factory.createMessageFactory();
        provider = stack.createSipProvider(stack.createListeningPoint(HOST, port, ListeningPoint.TCP));
        provider.addSipListener(this);
        return this;
    }

    public int port() {
        return port;
    }

    public void stop() {
        worker.shutdownNow();
        stack.stop();
    }

    /** True while the user is registered. */
    public boolean registered(String sipUser) {
        return bindings.containsKey(sipUser);
    }

    /** The last final answer to a REGISTER (0: none yet). */
    public int registerAnswer() {
        return registerAnswer;
    }

    /** The DTMF digits received in calls so far, in order. */
    public String tones() {
        return tones.toString();
    }

    /** How many calls are up now. */
    public int callsUp() {
        return calls.size();
    }

    /** Calls a registered user from the exchange's number 21000000. */
    public void call(String sipUser) throws Exception {
        worker.submit(() -> {
            SipURI target = (SipURI) bindings.get(sipUser).getURI();
            List<ViaHeader> via = new ArrayList<>();
            via.add(headers.createViaHeader(HOST, port, ListeningPoint.TCP, null));
            Request invite = messages.createRequest(target, Request.INVITE, provider.getNewCallId(),
                    headers.createCSeqHeader(1L, Request.INVITE),
                    headers.createFromHeader(addresses.createAddress("sip:21000000@" + HOST + ":" + port), tag()),
                    headers.createToHeader(addresses.createAddress("sip:" + sipUser + "@" + HOST + ":" + port), null),
                    via, headers.createMaxForwardsHeader(70));
            invite.addHeader(contact());
            invite.setContent(sdp(), headers.createContentTypeHeader("application", "sdp"));
            provider.getNewClientTransaction(invite).sendRequest();
            return null;
        }).get();
    }

    /** The far end hangs up: a BYE for every call that is up. */
    public void hangup() throws Exception {
        worker.submit(() -> {
            for (Dialog dialog : calls.values()) {
                dialog.sendRequest(provider.getNewClientTransaction(dialog.createRequest(Request.BYE)));
            }
            calls.clear();
            return null;
        }).get();
    }

    @Override
    public void processRequest(RequestEvent event) {
        worker.execute(() -> {
            try {
                onRequest(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void onRequest(RequestEvent event) throws Exception {
        Request request = event.getRequest();
        String callId = ((CallIdHeader) request.getHeader(CallIdHeader.NAME)).getCallId();
        switch (request.getMethod()) {
            case Request.REGISTER:
                register(event);
                break;
            case Request.INVITE: {
                ServerTransaction tx = provider.getNewServerTransaction(request);
                String tag = tag();
                if (((SipURI) request.getRequestURI()).getUser().equals(busyNumber)) {
                    worker.schedule(() -> {
                        tx.sendResponse(response(Response.BUSY_HERE, request, tag));
                        return null;
                    }, RING_MS, TimeUnit.MILLISECONDS);
                    break;
                }
                tx.sendResponse(response(Response.RINGING, request, tag));
                ringing.put(callId, tx);
                worker.schedule(() -> {
                    if (ringing.remove(callId) != null) {
                        Response ok = response(Response.OK, request, tag);
                        ok.setContent(sdp(), headers.createContentTypeHeader("application", "sdp"));
                        tx.sendResponse(ok);
                        calls.put(callId, tx.getDialog());
                    }
                    return null;
                }, RING_MS, TimeUnit.MILLISECONDS);
                break;
            }
            case Request.ACK:
                break;
            case Request.CANCEL: {
                ServerTransaction invite = ringing.remove(callId);
                reply(event, Response.OK);
                if (invite != null) {
                    invite.sendResponse(messages.createResponse(Response.REQUEST_TERMINATED, invite.getRequest()));
                }
                break;
            }
            case Request.BYE:
                calls.remove(callId);
                reply(event, Response.OK);
                break;
            case Request.INFO:
                tones.append(new String(request.getRawContent(), "UTF-8").replaceFirst("(?s).*Signal=(\\S).*", "$1"));
                reply(event, Response.OK);
                break;
            // Any other method gets 200 here, whereas RFC 3261 has a server answer 405 or 501 to a
            // method it does not allow or support.
            default:
                reply(event, Response.OK);
        }
    }

    /** Challenges a REGISTER without credentials, then binds the contact if the digest is right. */
    private void register(RequestEvent event) throws Exception {
        Request request = event.getRequest();
        AuthorizationHeader auth = (AuthorizationHeader) request.getHeader(AuthorizationHeader.NAME);
        if (auth == null) {
            Response challenge = messages.createResponse(Response.UNAUTHORIZED, request);
            WWWAuthenticateHeader www = headers.createWWWAuthenticateHeader("Digest");
            www.setRealm(HOST);
            www.setNonce(nonce);
            www.setAlgorithm("MD5");
            challenge.addHeader(www);
            reply(event, challenge);
            return;
        }
        String expected = md5(md5(user + ":" + HOST + ":" + password) + ":" + nonce + ":"
                + md5(Request.REGISTER + ":" + auth.getURI()));
        if (!auth.getUsername().equals(user) || !nonce.equals(auth.getNonce()) || !expected.equals(auth.getResponse())) {
            registerAnswer = Response.FORBIDDEN;
            reply(event, messages.createResponse(Response.FORBIDDEN, request));
            return;
        }
        // The app asks for its registration time in an Expires header; 0 removes its binding.
        ContactHeader contact = (ContactHeader) request.getHeader(ContactHeader.NAME);
        if (request.getExpires().getExpires() == 0) {
            bindings.remove(user, contact.getAddress());
        } else {
            bindings.put(user, contact.getAddress());
        }
        // The 200 carries only the request's Contact, even when that binding was just removed,
        // whereas RFC 3261 has a registrar list all current bindings in it.
        Response ok = messages.createResponse(Response.OK, request);
        ok.addHeader(contact);
        ok.addHeader(headers.createExpiresHeader(request.getExpires().getExpires()));
        registerAnswer = Response.OK;
        reply(event, ok);
    }

    private void reply(RequestEvent event, int code) throws Exception {
        reply(event, messages.createResponse(code, event.getRequest()));
    }

    private void reply(RequestEvent event, Response response) throws Exception {
        ServerTransaction tx = event.getServerTransaction() != null ? event.getServerTransaction()
                : provider.getNewServerTransaction(event.getRequest());
        tx.sendResponse(response);
    }

    private Response response(int code, Request request, String tag) throws Exception {
        Response response = messages.createResponse(code, request);
        ((ToHeader) response.getHeader(ToHeader.NAME)).setTag(tag);
        response.addHeader(contact());
        return response;
    }

    private ContactHeader contact() throws Exception {
        return headers.createContactHeader(addresses.createAddress("sip:" + HOST + ":" + port + ";transport=tcp"));
    }

    private String sdp() {
        return "v=0\r\no=- 1 1 IN IP4 " + HOST + "\r\ns=pbx\r\nc=IN IP4 " + HOST + "\r\nt=0 0\r\n"
                + "m=audio 4002 RTP/AVP 8\r\na=sendrecv\r\n";
    }

    private static String tag() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Override
    public void processResponse(ResponseEvent event) {
        Response response = event.getResponse();
        if (response.getStatusCode() / 100 != 2 || event.getDialog() == null
                || !((CSeqHeader) response.getHeader(CSeqHeader.NAME)).getMethod().equals(Request.INVITE)) {
            return;
        }
        worker.execute(() -> {
            try {
                Dialog dialog = event.getDialog();
                dialog.sendAck(dialog.createAck(((CSeqHeader) response.getHeader(CSeqHeader.NAME)).getSeqNumber()));
                calls.put(((CallIdHeader) response.getHeader(CallIdHeader.NAME)).getCallId(), dialog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void processTimeout(TimeoutEvent event) {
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
