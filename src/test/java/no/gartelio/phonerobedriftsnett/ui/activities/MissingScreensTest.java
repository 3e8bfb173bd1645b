/*
 * Runs three user flows through the real activities. Each starts from a fresh AppDriver that logs
 * in as USER and lands on the dashboard. From there a screen is opened by its dashboard shortcut
 * or by clicks, and the test waits on the main looper until a list reaches the expected size. The
 * call log tests count the groups of the expandable list. The one-number test goes from the
 * dashboard to the profile and on to the one-number screen, then picks a caller id from a choice.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import static no.gartelio.phonerobedriftsnett.AppDriver.PASSWORD;
import static no.gartelio.phonerobedriftsnett.AppDriver.USER;
import static no.gartelio.phonerobedriftsnett.AppDriver.await;
import static no.gartelio.phonerobedriftsnett.AppDriver.choose;
import static no.gartelio.phonerobedriftsnett.AppDriver.click;
import static no.gartelio.phonerobedriftsnett.AppDriver.next;
import static no.gartelio.phonerobedriftsnett.AppDriver.shortcut;
import static no.gartelio.phonerobedriftsnett.AppDriver.shown;
import static no.gartelio.phonerobedriftsnett.AppDriver.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import no.gartelio.phonerobedriftsnett.AppDriver;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ActionRowEntry;
import no.gartelio.phonerobedriftsnett.model.CallGroup;
import no.gartelio.phonerobedriftsnett.model.DashboardItemType;
import no.gartelio.phonerobedriftsnett.model.OneNumberDestination;
import no.gartelio.phonerobedriftsnett.model.User;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

/**
 * The call log's filter and its mark-seen action, and the one-number caller id, each from the app's
 * start (login, dashboard) against the backend stand-in with the seeded user 41000001.
 */
@RunWith(RobolectricTestRunner.class)
public class MissingScreensTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    /** Lets ButterKnife's click debouncing enable clicks again before the looper is reset. */
    @After
    public void tearDown() {
        AppDriver.idle();
    }

    private static int groups(CallLogActivity screen) {
        // Gives -1 while no adapter is set, so waiting for 0 passes only once an empty list has
        // loaded, not before loading.
        return screen.listView.getExpandableListAdapter() == null ? -1 : screen.listView.getExpandableListAdapter().getGroupCount();
    }

    @Test
    public void callLogFiltersAnsweredAndUnansweredCalls() throws Exception {
        CallLogActivity screen = (CallLogActivity) shortcut(driver.loggedIn(USER, PASSWORD), R.string.section_09);
        // Nina Vik's two calls make one group, Strand Logistikk's call another.
        await(() -> groups(screen) == 2);

        // radio_btn3 is the filter that leaves one group: the caller whose two calls formed one
        // group.
        click(screen.findViewById(R.id.radio_btn3));
        await(() -> groups(screen) == 1);
        assertEquals("Nina Vik", ((CallGroup) screen.listView.getExpandableListAdapter().getGroup(0)).getGroup().getName());
    }

    @Test
    public void missedQueueCallMarkedSeenLeavesTheList() throws Exception {
        // The user put the unanswered queue calls shortcut on the dashboard at an earlier login.
        PreferencesUtils.getInstance().saveLastUser(new User(USER, PASSWORD));
        // Saved before logging in, so the dashboard built at login already holds this shortcut and
        // shortcut() can find it by its label.
        PreferencesUtils.getInstance().saveShortcutConfiguration(Arrays.asList(
                new ActionRowEntry(0, DashboardItemType.SHORTCUT_UNANSWERED_QUEUE_CALLS, null)));
        CallLogActivity screen = (CallLogActivity) shortcut(driver.loggedIn(USER, PASSWORD), R.string.unanswered_queue_calls_shortcut);
        await(() -> groups(screen) == 1);

        // shown() finds the group row on screen. Clicking it offers the mark-seen choice, and once
        // the call is marked seen the reloaded list no longer holds it.
        click(shown(screen.listView, R.id.group_frame));
        choose(screen.getString(R.string.mark_call_seen));
        await(() -> groups(screen) == 0);
    }

    @Test
    public void oneNumberCallerIdIsChosen() throws Exception {
        Activity dashboard = driver.loggedIn(USER, PASSWORD);
        click(dashboard.findViewById(R.id.user_layout));
        Activity profile = next(dashboard);
        SwipeRefreshLayout refresh = profile.findViewById(R.id.swipe_refresh_layout);
        // The click below is made only after the profile has finished its refresh.
        await(() -> !refresh.isRefreshing());
        click(profile.findViewById(R.id.onenumber));
        OneNumberActivity screen = (OneNumberActivity) next(profile);
        // Both conditions are needed, because getChildCount counts rows that have been laid out
        // and stays below 2 until both destinations are drawn.
        await(() -> screen.listView.getAdapter() != null && screen.listView.getChildCount() == 2);

        tap(screen.listView.getChildAt(0));
        choose("22100198");
        // Reads the destination from the adapter, so the wait ends only when the list has been
        // reloaded with the new caller id.
        await(() -> "22100198".equals(((OneNumberDestination) screen.listView.getAdapter().getItem(0)).getCallerid()));
    }
}
