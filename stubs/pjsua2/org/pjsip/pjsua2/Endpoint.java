// Stands in for the native pjsua2 library (org.pjsip.pjsua2): the endpoint. It runs a JAIN-SIP stack with UDP and
// TCP transports on this machine (127.0.0.1). Codecs keep their priorities for the SDP offers;
// no sound moves.
package org.pjsip.pjsua2;

public class Endpoint {
    private final AudDevManager audDevManager = new AudDevManager();
    private Sip sip;
    private boolean initialised;

    public void libCreate() throws Exception {
        sip = new Sip();
        Sip.sip = sip;
    }

    public pjsua_state libGetState() {
        if (sip == null) {
            return pjsua_state.PJSUA_STATE_NULL;
        }
        return initialised ? pjsua_state.PJSUA_STATE_INIT : pjsua_state.PJSUA_STATE_CREATED;
    }

    public Version libVersion() {
        return new Version();
    }

    public void libInit(EpConfig prmEpConfig) throws Exception {
        sip.config = prmEpConfig;
        initialised = true;
    }

    public void transportCreate(pjsip_transport_type_e type, TransportConfig cfg) throws Exception {
        sip.listen(type == pjsip_transport_type_e.PJSIP_TRANSPORT_UDP ? "udp" : "tcp");
    }

    public void libStart() {
    }

    public CodecInfoVector codecEnum() throws Exception {
        CodecInfoVector codecs = new CodecInfoVector();
        for (String codecId : sip.codecs.keySet()) {
            codecs.add(new CodecInfo(codecId));
        }
        return codecs;
    }

    public void codecSetPriority(String codecId, short priority) throws Exception {
        if (!sip.codecs.containsKey(codecId)) {
            throw new Exception("Codec not found: " + codecId);
        }
        sip.codecs.put(codecId, priority);
    }

    public AudDevManager audDevManager() {
        return audDevManager;
    }

    /** Unregisters the accounts, ends the calls that are still up and stops the stack. */
    public void libDestroy() throws Exception {
        if (sip != null) {
            for (Account account : sip.accounts) {
                account.unregister();
            }
            sip.destroy();
            sip = null;
            initialised = false;
        }
    }

    public void delete() {
    }
}
