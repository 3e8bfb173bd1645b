package no.gartelio.phonerobedriftsnett.ui.activities;

import static no.gartelio.phonerobedriftsnett.AppDriver.await;
import static no.gartelio.phonerobedriftsnett.AppDriver.choose;
import static no.gartelio.phonerobedriftsnett.AppDriver.click;
import static no.gartelio.phonerobedriftsnett.AppDriver.load;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.CallGroup;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.OneNumberDestination;
import no.gartelio.phonerobedriftsnett.model.User;
import no.gartelio.phonerobedriftsnett.network.requests.LoginRequest;
import no.gartelio.phonerobedriftsnett.services.sip.SipService;

/**
 * Screens of issue 7, each opened through its launch method as its caller does, doing its
 * job against the backend stand-in with the seeded user 41000001.
 */
@RunWith(RobolectricTestRunner.class)
public class MissingScreensTest {

    private Activity host;

    @Before
    public void setUp() throws Exception {
        BackendServer.shared().reset(5060);
        PhoneroApp app = (PhoneroApp) RuntimeEnvironment.getApplication();
        // The phone screens bind the SIP service; it answers with its real binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SipService.class),
                Robolectric.setupService(SipService.class).onBind(null));
        app.login((Customer) load(new LoginRequest(new User("41000001", "Fjord2024"))));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Lets ButterKnife's click debouncing enable clicks again before the looper is reset. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen the host's launch call asked for. */
    private <A extends Activity> A started(Class<A> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static int groups(CallLogActivity screen) {
        return screen.listView.getExpandableListAdapter() == null ? -1 : screen.listView.getExpandableListAdapter().getGroupCount();
    }

    @Test
    public void callLogFiltersAnsweredAndUnansweredCalls() throws Exception {
        CallLogActivity.launch(host, false, false);
        CallLogActivity screen = started(CallLogActivity.class);
        // Nina Vik's two calls make one group, Strand Logistikk's call another.
        await(() -> groups(screen) == 2);

        click(screen.findViewById(R.id.radio_btn3));
        await(() -> groups(screen) == 1);
        assertEquals("Nina Vik", ((CallGroup) screen.listView.getExpandableListAdapter().getGroup(0)).getGroup().getName());
    }

    @Test
    public void missedQueueCallMarkedSeenLeavesTheList() throws Exception {
        CallLogActivity.launch(host, false, true);
        CallLogActivity screen = started(CallLogActivity.class);
        await(() -> groups(screen) == 1);

        screen.onCallGroupSelected(0);
        choose(screen.getString(R.string.mark_call_seen));
        await(() -> groups(screen) == 0);
    }

    @Test
    public void oneNumberSwitchesADestinationAndSetsItsCallerId() throws Exception {
        OneNumberActivity.launch(host, false);
        OneNumberActivity screen = started(OneNumberActivity.class);
        await(() -> screen.listView.getAdapter() != null && screen.listView.getChildCount() == 2);

        // The work destination's mobile switch: calls to the mobile access number ring there now.
        screen.listView.getChildAt(1).findViewById(R.id.switcher_on_mobile).performClick();
        await(() -> ((OneNumberDestination) screen.listView.getAdapter().getItem(1)).isActiveMobile());

        screen.listView.performItemClick(screen.listView.getChildAt(0), 0, 0);
        choose("22100198");
        await(() -> "22100198".equals(((OneNumberDestination) screen.listView.getAdapter().getItem(0)).getCallerid()));
    }
}
