package no.gartelio.phonerobedriftsnett.services.sip;

import static no.gartelio.phonerobedriftsnett.AppDriver.await;
import static no.gartelio.phonerobedriftsnett.AppDriver.startedService;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;
import pbx.Pbx;

/** Registering and calling through SipService and SipManager, against the exchange stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SipServiceTest {
    private static final String USER = "100";
    private static final String PASSWORD = "secret";
    private static final String BUSY = "22222222";
    private static final pjsip_inv_state CONFIRMED = pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED;
    private static final pjsip_inv_state DISCONNECTED = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;

    private Pbx pbx;
    private PhoneroApp app;
    private SipService service;
    /** What the manager hands to the call screen, in order. */
    private final List<CallInfo> shown = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        pbx = new Pbx(USER, PASSWORD, BUSY).start();
        app = (PhoneroApp) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH);
        PreferencesUtils.getInstance().setVoipEnabled(true);
        // Stands where the open call screen's handler is: message 2 brings a CallInfo, 1 a new call.
        CallActivity.handler_ = new Handler(Looper.getMainLooper(), m -> {
            try {
                // For message 1 the current call's info is read at once. getInfo declares a
                // checked exception, which a Handler callback cannot throw, so it is rethrown as
                // AssertionError.
                shown.add(m.what == 2 ? (CallInfo) m.obj : SipManager.currentCall.getInfo());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return true;
        });
    }

    @After
    public void tearDown() {
        CallActivity.handler_ = null;
        // service is set only by logIn, which every test calls, so it is not null here.
        service.stopSipManager();
        // currentCall is static, so it would otherwise carry over into the next test.
        SipManager.currentCall = null;
        pbx.stop();
    }

    /** Logs in as the app does; login starts the SIP service with the customer's SIP account. */
    private void logIn(String sipPassword) {
        Customer customer = new Customer();
        customer.setSipuser(USER);
        customer.setSippasswd(sipPassword);
        customer.setSiphost("127.0.0.1");
        customer.setSipport(pbx.port());
        app.login(customer);
        // create() and then startCommand run onCreate and onStartCommand in the order the system
        // uses when the service is started.
        service = Robolectric.buildService(SipService.class, startedService(SipService.class))
                .create().startCommand(0, 1).get();
    }

    @Test
    public void registersOnlyWithTheRightPassword() throws Exception {
        logIn("wrong");
        // Waits for the Pbx to refuse the REGISTER with 403 Forbidden. After that, USER must still
        // be unregistered.
        await(() -> pbx.registerAnswer() == 403);
        assertFalse(pbx.registered(USER));

        // As the profile screen does when the password is set again with VoIP on.
        service.startSipManager(USER, PASSWORD, "127.0.0.1", pbx.port());
        await(() -> pbx.registered(USER));
    }

    @Test
    public void outgoingCallIsAnsweredAndHungUp() throws Exception {
        logIn(PASSWORD);
        // The remote URI checked below shows this number as 004712345678: the plus becomes 00 and
        // the spaces are dropped.
        service.callTo("+47 1234 5678");
        await(() -> shownState(CONFIRMED));
        // The first state shown must come before CONFIRMED in pjsip's order of invite states, so
        // the screen saw the call before it was answered.
        assertTrue(shown.get(0).getState().swigValue() < CONFIRMED.swigValue());
        assertTrue(shown.get(0).getRemoteUri().startsWith("sip:004712345678@127.0.0.1:"));

        // As the call screen's hang-up button does.
        CallOpParam prm = new CallOpParam();
        // 603 Decline is the status sent with the hang-up.
        prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
        SipManager.currentCall.hangup(prm);
        await(() -> shownState(DISCONNECTED));
        // Checked only after DISCONNECTED has reached the screen, so the service has had the end
        // of the call.
        assertFalse(service.isInCall());
    }

    private boolean shownState(pjsip_inv_state state) {
        return shown.stream().anyMatch(info -> info.getState() == state);
    }
}
