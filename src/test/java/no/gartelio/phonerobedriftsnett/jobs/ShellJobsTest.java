package no.gartelio.phonerobedriftsnett.jobs;

import static no.gartelio.phonerobedriftsnett.AppDriver.PASSWORD;
import static no.gartelio.phonerobedriftsnett.AppDriver.USER;
import static no.gartelio.phonerobedriftsnett.AppDriver.await;
import static no.gartelio.phonerobedriftsnett.AppDriver.click;
import static no.gartelio.phonerobedriftsnett.AppDriver.idle;
import static no.gartelio.phonerobedriftsnett.AppDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import no.gartelio.phonerobedriftsnett.AppDriver;
import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.services.sip.CallActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.BaseServiceActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.CallLogActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.CatalogActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.ConferencesActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.DashboardActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.InOutQueueActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.LoginActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.MessageCenterActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.PhoneBookActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.StatusActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.VoiceMailsActivity;
import no.gartelio.phonerobedriftsnett.ui.widget.EditTextExtended;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

/** Jobs S1–S6 of issue 8: the app's start, login, side menu, logout and return to the foreground. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /** S1: a stored user sees the loader, then the dashboard, without typing. */
    @Test
    public void startWithStoredUser() throws Exception {
        AppDriver driver = new AppDriver();
        driver.loggedIn(USER, PASSWORD);
        LoginActivity login = driver.launch();
        assertNull("the loader, not the form", login.findViewById(R.id.login_number));
        assertTrue(next(login) instanceof DashboardActivity);
        assertTrue(login.isFinishing());
    }

    /** S2: an empty field sends nothing, a wrong password shows the error over the form, the right one opens the dashboard. */
    @Test
    public void logInFromTheForm() throws Exception {
        AppDriver driver = new AppDriver();
        LoginActivity login = driver.launch();
        int sent = driver.backend.requestCount();
        AppDriver.logIn(login, USER, "");
        AppDriver.logIn(login, "", PASSWORD);
        assertEquals(sent, driver.backend.requestCount());

        AppDriver.logIn(login, USER, "Wrong1");
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.describe(error).contains("Wrong user name or password"));
        click(error.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(USER, ((EditTextExtended) login.findViewById(R.id.login_number)).getText().toString());
        assertNull(shadowOf(login).peekNextStartedActivity());

        AppDriver.logIn(login, USER, PASSWORD);
        assertTrue(next(login) instanceof DashboardActivity);
    }

    /** S3: the help links open the SMS app and the phone with the help desk's numbers. */
    @Test
    public void loginHelp() throws Exception {
        LoginActivity login = new AppDriver().launch();
        click(login.findViewById(R.id.login_send_sms_link));
        Intent sms = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + login.getString(R.string.login_send_sms_number), sms.getDataString());
        assertEquals(login.getString(R.string.login_send_sms_message), sms.getStringExtra("sms_body"));
        click(login.findViewById(R.id.btn_call));
        Intent call = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+4780000000", call.getDataString());
    }

    /** S4: each side-menu item the ACL shows opens its screen; with VoIP off the IP item only warns. */
    @Test
    public void sideMenu() throws Exception {
        AppDriver driver = new AppDriver();
        Activity dashboard = driver.loggedIn(USER, PASSWORD);
        ListView menu = dashboard.findViewById(R.id.menu_list);
        Class<?>[] screens = {StatusActivity.class, CatalogActivity.class, InOutQueueActivity.class, CallLogActivity.class,
                MessageCenterActivity.class, CallActivity.class, VoiceMailsActivity.class, ConferencesActivity.class};
        assertEquals(screens.length, menu.getCount());
        choose(dashboard, menu, 5);
        assertEquals(dashboard.getString(R.string.ip_disabled), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dashboard).peekNextStartedActivity());

        PreferencesUtils.getInstance().setVoipEnabled(true);
        for (int i = 0; i < screens.length; i++) {
            choose(dashboard, menu, i);
            Activity screen = next(dashboard);
            assertEquals(screens[i], screen.getClass());
            assertTrue(dashboard.isFinishing());
        }

        // Without the company catalog the catalog item is the phone book.
        PreferencesUtils.getInstance().clearUser();
        Activity other = driver.loggedIn("41000002", "Vinter2024");
        choose(other, other.findViewById(R.id.menu_list), 1);
        assertEquals(PhoneBookActivity.class, next(other).getClass());
    }

    /** Opens the side menu with the home button and taps the item at the position. */
    private static void choose(Activity activity, ListView menu, int position) {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        idle();
    }

    /** S5: logging out asks first, turns forwarding off, shows the login form and does not log in again. */
    @Test
    public void logOut() throws Exception {
        AppDriver driver = new AppDriver();
        Activity dashboard = driver.loggedIn("41000002", "Vinter2024");
        PreferencesUtils.getInstance().setVoipEnabled(true);
        PreferencesUtils.getInstance().setForwardingEnabled(true);
        click(dashboard.findViewById(R.id.logout_icon));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.describe(confirm).contains(dashboard.getString(R.string.profile_logout_confirm_msg)));
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        JsonObject forwarding = driver.backend.data().getAsJsonArray("users").get(1).getAsJsonObject().getAsJsonObject("forwarding");
        await(() -> forwarding.get("active").getAsInt() == 0);

        Activity login = next(dashboard);
        assertTrue(login instanceof LoginActivity);
        // The login form's task starts anew: nothing of the old user's screens is left under it for Back.
        assertTrue((login.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        int sent = driver.backend.requestCount();
        assertTrue(login.findViewById(R.id.login_number).isShown());
        assertTrue(driver.launch().findViewById(R.id.login_number).isShown());
        idle();
        assertEquals(sent, driver.backend.requestCount());
    }

    /** S6: back in the foreground the agent states are fetched again, and a customer in a call is taken to the catalog. */
    @Test
    public void foregroundRefreshesAgentStates() throws Exception {
        AppDriver driver = new AppDriver();
        // A refresh that an earlier test's screen left running may still hold the one-at-a-time flag.
        ReflectionHelpers.setStaticField(BaseServiceActivity.class, "mAgentStatesRequestSent", false);
        Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LoginActivity.class);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, start).setup();
        AppDriver.logIn(login.get(), USER, PASSWORD);
        ActivityController<? extends Activity> dashboard = AppDriver.nextController(login.get());
        login.pause().stop().destroy();
        dashboard.pause().stop();

        driver.backend.setAgentStatus("7001_41000001", "3");
        dashboard.restart().resume();
        Activity catalog = next(dashboard.get());
        assertEquals(CatalogActivity.class, catalog.getClass());
        assertEquals("ACTION_IN_CALL", catalog.getIntent().getAction());
        assertEquals("3", String.valueOf(((PhoneroApp) RuntimeEnvironment.getApplication()).getCustomer().getMobileAgentStatus()));
    }
}
