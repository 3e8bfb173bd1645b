/*
 * Owns the single pjsua2 endpoint and SIP account. init creates the library, then applies logging,
 * user agent and media settings, initializes it, opens UDP and TCP transports, registers the
 * account over TCP and starts the library. It stops at the first step that throws and returns
 * false. The endpoint and observer are static so that call and buddy callbacks can reach the audio
 * devices and the observer without a reference to this object. refreshMediaConfig runs twice
 * during init and can run again later to re-rank codecs; deinit tears the library down.
 */
package no.gartelio.phonerobedriftsnett.services.sip;

import no.gartelio.phonerobedriftsnett.model.Configuration;
import no.gartelio.phonerobedriftsnett.model.QualityConfiguration;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AccountPresConfig;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.AuthCredInfoVector;
import org.pjsip.pjsua2.CodecInfo;
import org.pjsip.pjsua2.CodecInfoVector;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.LogConfig;
import org.pjsip.pjsua2.MediaConfig;
import org.pjsip.pjsua2.SipHeader;
import org.pjsip.pjsua2.SipHeaderVector;
import org.pjsip.pjsua2.TransportConfig;
import org.pjsip.pjsua2.UaConfig;
import org.pjsip.pjsua2.pj_log_decoration;
import org.pjsip.pjsua2.pjsip_transport_type_e;
import org.pjsip.pjsua2.pjsua_state;

import timber.log.Timber;

/**
 * This class represents PJSIP application.
 * This application instantiates single PJSIP
 * endpoint instance and single Account for
 * SIP registration
 */
public class MyApp {

    /**
     * Collects the log, user agent and media settings across init and refreshMediaConfig; libInit
     * reads it once.
     */
    private EpConfig epConfig = new EpConfig();
    /**
     * Shared by the UDP and TCP transports; no field of it is set here, so both transports take
     * its default values.
     */
    private TransportConfig sipTpConfig = new TransportConfig();

    /**
     * Static so MyCall can reach the audio device manager; each init call replaces it with a new
     * endpoint.
     */
    public static Endpoint ep;
    /**
     * Set at the start of init, before the library exists, and read by the MyBuddy and MyCall
     * callbacks.
     */
    public static MyAppObserver observer;
    /**
     * Created and registered in init; null until init gets that far.
     */
    public MyAccount account;
    private MyLogWriter logWriter;

    /**
     * Used for both the log writer level and the console level.
     */
    private final int LOG_LEVEL = 4;

    static {
        // Loads the native pjsua2 library once, when the class is first used, before any Endpoint
        // can be built.
        System.loadLibrary("pjsua2");
        Timber.d("Library loaded");
    }

    /**
     * Reads the stored quality configuration and builds media settings from it, or from fixed 8000
     * Hz defaults when none is stored. It picks one codec name by quality level: "2" gives PCMA,
     * "3" gives G722, and "1" or any other value gives GSM. Once the library is initialized, every
     * enumerated codec whose id contains that name gets priority 1 and every other codec gets 0.
     * For example, level "3" keeps ids containing G722 and sets the GSM and PCMA ids to 0.
     */
    public void refreshMediaConfig() {
        QualityConfiguration qualityConfiguration = PreferencesUtils.getInstance().getQualityConfiguration();
        MediaConfig mediaConfig = new MediaConfig();
        // Remains GSM when no quality configuration is stored, because the codec switch runs only
        // in the branch below.
        String codecName = "GSM";

        if (qualityConfiguration != null) {
            Configuration configuration = qualityConfiguration.getConfiguration();
            mediaConfig.setSndAutoCloseTime(configuration.getSndAutoCloseTime());
            mediaConfig.setClockRate(configuration.getClockRate());
            mediaConfig.setSndClockRate(configuration.getSndClockRate());
            mediaConfig.setQuality(configuration.getQuality());
            mediaConfig.setHasIoqueue(true);
            mediaConfig.setEcOptions(configuration.getEcOptions());
            mediaConfig.setEcTailLen(configuration.getEcTailLen());
            // Only the value 1 disables voice activity detection; 0 or any other value leaves it
            // enabled.
            mediaConfig.setNoVad(configuration.getNoVad() == 1);
            mediaConfig.setPtime(configuration.getPtime());

            switch (qualityConfiguration.getQualityLevel()) {
                case "2":
                    codecName = "PCMA";
                    break;
                case "3":
                    codecName = "G722";
                    break;
                case "1":
                default:
                    codecName = "GSM";
                    break;
            }
        } else {
            // Defaults when nothing is stored; ptime is not set in this branch, so it keeps the
            // MediaConfig default.
            mediaConfig.setSndAutoCloseTime(-1);
            mediaConfig.setClockRate(8000);
            mediaConfig.setSndClockRate(8000);
            mediaConfig.setQuality(8);
            mediaConfig.setHasIoqueue(true);
            mediaConfig.setEcOptions(2);
            mediaConfig.setEcTailLen(60);
            mediaConfig.setNoVad(true);
        }

        epConfig.setMedConfig(mediaConfig);

        // Give the selected codec priority and disable all others
        try {
            // Before libInit only the media settings above apply; the codecs cannot be listed yet.
            if (ep.libGetState() == pjsua_state.PJSUA_STATE_CREATED) {
                return;
            }
            // Matching uses contains, so several ids can share the chosen name, and each of them
            // gets priority 1.
            CodecInfoVector codecs = ep.codecEnum();
            for (int i = 0; i < codecs.size(); i++) {
                CodecInfo info = codecs.get(i);
                String codecId = info.getCodecId();
                Timber.d("RELOAD PJSIP CODEC: " + codecId + ": " + info.getDesc());
                if (codecId.contains(codecName)) {
                    Timber.d("  - Priority %s", codecName);
                    ep.codecSetPriority(codecId, (short) 1);
                } else {
                    Timber.d("  - Disabled");
                    ep.codecSetPriority(codecId, (short) 0);
                }
            }
        } catch (Exception e) {
            // Errors here are only logged; the media settings already stored in epConfig are kept.
            Timber.e(e, "Codec enum exception: %s", e.getMessage());
        }
    }

    /**
     * Initialize library
     */
    public boolean init(String sipUser, String sipPassword, String sipHost, int sipPort, MyAppObserver observer) {
        // Stored before the endpoint is created so the observer is in place before the account or
        // library can report events.
        MyApp.observer = observer;

        // Create endpoint
        try {
            // On failure init returns false before anything else is configured.
            ep = new Endpoint();
            ep.libCreate();
        } catch (Exception e) {
            Timber.e(e, "Exception when libCreate, cause: %s, message: %s", e.getCause(), e.getMessage());
            return false;
        }

        // Override log level setting
        LogConfig logConfig = epConfig.getLogConfig();
        logWriter = new MyLogWriter();
        logConfig.setWriter(logWriter);
        // Clears only the carriage-return and newline decoration flags, so messages reach
        // MyLogWriter without a trailing line break while all other decoration bits are kept.
        logConfig.setDecor( logConfig.getDecor() &
                ~(pj_log_decoration.PJ_LOG_HAS_CR.swigValue() |
                        pj_log_decoration.PJ_LOG_HAS_NEWLINE.swigValue()));
        logConfig.setLevel(LOG_LEVEL);
        logConfig.setConsoleLevel(LOG_LEVEL);
        Timber.d("LogWriter: %s", logWriter.toString());

        // Set User agent
        UaConfig uaConfig = epConfig.getUaConfig();
        // The full version string from libVersion is appended to a fixed prefix.
        uaConfig.setUserAgent("Examplecom - MobilApp - Android - " + ep.libVersion().getFull());
        Timber.d("User-Agent: Examplecom - MobilApp - Android - " + ep.libVersion().getFull());

        // Initialize endpoint
        try {
            // Must follow the log and user-agent setup and precede transports and codec changes.
            // refreshMediaConfig runs before libInit for the media settings and after it for codecEnum.
            refreshMediaConfig();
            ep.libInit(epConfig);
            refreshMediaConfig();
        } catch (Exception e) {
            Timber.e(e, "Exception when libInit, cause: %s, message: %s", e.getCause(), e.getMessage());
            return false;
        }

        // Create UDP transport
        try {
            ep.transportCreate(
                    pjsip_transport_type_e.PJSIP_TRANSPORT_UDP,
                    sipTpConfig);
        } catch (Exception e) {
            Timber.e(e, "Exception when create UDP transport, cause: %s, message: %s", e.getCause(), e.getMessage());
            return false;
        }

        // Create TCP transport
        try {
            // TCP is needed because the registrar, identity and call URIs all carry
            // ;transport=tcp.
            ep.transportCreate(
                    pjsip_transport_type_e.PJSIP_TRANSPORT_TCP,
                    sipTpConfig);
        } catch (Exception e) {
            Timber.e(e, "Exception when create TCP transport, cause: %s, message: %s", e.getCause(), e.getMessage());
            return false;
        }

        // Create account configuration object
        AccountConfig accountConfig = new AccountConfig();
        // With user 100, host pbx and port 5090, this gives registrar sip:pbx:5090;transport=tcp
        // and, below, identity sip:100@pbx:5090;transport=tcp.
        accountConfig.getRegConfig().setRegistrarUri(String.format("sip:%s:%d;transport=tcp", sipHost, sipPort));
        AuthCredInfoVector credentials = accountConfig.getSipConfig().getAuthCreds();
        // Cleared first so the account carries exactly one Digest credential, with the host as its
        // realm.
        credentials.clear();
        credentials.add(new AuthCredInfo("Digest", sipHost, sipUser, 0, sipPassword));
        accountConfig.setIdUri(String.format("sip:%s@%s:%d;transport=tcp", sipUser, sipHost, sipPort));

        AccountPresConfig accountPresConfig = accountConfig.getPresConfig();
        SipHeaderVector v = accountPresConfig.getHeaders();
        v.add(new SipHeader());
        accountPresConfig.setHeaders(v);
        accountConfig.setPresConfig(accountPresConfig);

        // ICE is enabled in both branches; the keep-alive and contact-rewrite values come only
        // from a stored quality configuration.
        accountConfig.getNatConfig().setIceEnabled(true);
        QualityConfiguration qualityConfiguration = PreferencesUtils.getInstance().getQualityConfiguration();
        if (qualityConfiguration != null) {
            Configuration configuration = qualityConfiguration.getConfiguration();
            accountConfig.getRegConfig().setRetryIntervalSec(configuration.getRegRetryInterval());
            accountConfig.getRegConfig().setTimeoutSec(configuration.getRegTimeout());
            accountConfig.getNatConfig().setUdpKaIntervalSec(configuration.getKaInterval());
            accountConfig.getNatConfig().setContactRewriteUse(configuration.getAllowContactRewrite());
            accountConfig.getNatConfig().setContactRewriteMethod(configuration.getContactRewriteMethod());
        } else {
            // Without stored quality settings, registration uses a retry interval of 0 and a 600
            // second timeout, and the NAT values keep their library defaults.
            accountConfig.getRegConfig().setRetryIntervalSec(0);
            accountConfig.getRegConfig().setTimeoutSec(600);
        }

        // Create the account
        account = new MyAccount(accountConfig);
        try {
            // The account is created and registered before libStart; a failure here returns false
            // after the endpoint has already been initialized.
            account.create(accountConfig);
        } catch (Exception e) {
            Timber.e(e, "Exception when create account, cause: %s, message: %s", e.getCause(), e.getMessage());
            return false;
        }

        //Start the library
        try {
            // Last step; init returns true only when every earlier step and this one succeed.
            ep.libStart();
        } catch (Exception e) {
            Timber.e(e, "Exception when run libStart, cause: %s, message: %s", e.getCause(), e.getMessage());
            return false;
        }
        return true;
    }

    /*
     * Destroy library
     */
    public void deinit() {
        Runtime.getRuntime().gc();

        // Does nothing when no endpoint was created. Errors from libDestroy or the deletes are
        // logged, not thrown.
        if (ep != null) {
            try {
                ep.libDestroy();
                ep.delete();
                account.delete();
            } catch (Exception e) {
                Timber.e(e, "Exception when libDestroy, cause: %s, message: %s", e.getCause(), e.getMessage());
            }
        }
    }

}
