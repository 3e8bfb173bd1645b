package no.gartelio.phonerobedriftsnett.jobs;

import static no.gartelio.phonerobedriftsnett.AppDriver.await;
import static no.gartelio.phonerobedriftsnett.AppDriver.click;
import static no.gartelio.phonerobedriftsnett.AppDriver.describe;
import static no.gartelio.phonerobedriftsnett.AppDriver.idle;
import static no.gartelio.phonerobedriftsnett.AppDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import no.gartelio.phonerobedriftsnett.AppDriver;
import no.gartelio.phonerobedriftsnett.R;
import java.util.Arrays;

import no.gartelio.phonerobedriftsnett.model.ActionRowEntry;
import no.gartelio.phonerobedriftsnett.model.CatalogItem;
import no.gartelio.phonerobedriftsnett.model.DashboardItemType;
import no.gartelio.phonerobedriftsnett.model.User;
import no.gartelio.phonerobedriftsnett.services.WebSocketsService;
import no.gartelio.phonerobedriftsnett.ui.activities.CallLogActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.CatalogActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.ContactDetailsActivity;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

/** C18–C22: transfers, GSM and IP calls, the call log and live agent status, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CallsJobsTest {

    private AppDriver driver;

    /** Lets ButterKnife's click debouncing enable clicks again before the looper is reset. */
    @After
    public void tearDown() {
        idle();
    }

    private Activity dashboard() throws Exception {
        driver = new AppDriver();
        return driver.loggedIn(AppDriver.USER, AppDriver.PASSWORD);
    }

    /** Opens the side menu item with the given title and returns the screen it starts. */
    private static Activity menu(Activity from, int title) {
        ListView list = from.findViewById(R.id.menu_list);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, from.getString(title)) != null) {
                list.performItemClick(row, i, i);
                idle();
                return next(from);
            }
        }
        throw new AssertionError("No menu item " + from.getString(title));
    }

    /** Taps the dashboard shortcut with the given title and returns the screen it starts. */
    private static Activity shortcut(Activity dashboard, int title) {
        View grid = dashboard.findViewById(R.id.complex_recycler);
        View label = text(grid, dashboard.getString(title));
        if (label == null) throw new AssertionError("No shortcut " + dashboard.getString(title));
        while (label.getId() != R.id.container) label = (View) label.getParent();
        click(label.findViewById(R.id.icon));
        return next(dashboard);
    }

    /** The first shown text view under view with exactly the given text. */
    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of the first group that shows the given name. */
    private static int child(ExpandableListView list, String name) {
        for (int i = 0; i < list.getExpandableListAdapter().getChildrenCount(0); i++) {
            CatalogItem item = (CatalogItem) list.getExpandableListAdapter().getChild(0, i);
            if (item.contact != null && name.equals(item.contact.getFirstname() + " " + item.contact.getLastname())) return i;
        }
        throw new AssertionError("No row " + name);
    }

    /** Taps a row of the first group and returns the screen it starts. */
    private static Activity open(Activity screen, ExpandableListView list, int row) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, row));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, flat);
        idle();
        return next(screen);
    }

    private static int color(View view) {
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    private static String title(Activity screen) {
        return ((AppCompatActivity) screen).getSupportActionBar().getTitle().toString();
    }

    /** Starts the websocket service that the catalog asked for, as the system would. */
    private static void startWebSocket() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(WebSocketsService.class.getName())) {
                Robolectric.buildService(WebSocketsService.class, intent).create().startCommand(0, 1);
                return;
            }
        }
        throw new AssertionError("The websocket service was not started");
    }

    @Test
    public void callLogOpensFromTheSideMenuAndTheShortcuts() throws Exception {
        // The user put the unanswered queue calls shortcut on the dashboard at an earlier login.
        PreferencesUtils.getInstance().saveLastUser(new User(AppDriver.USER, AppDriver.PASSWORD));
        PreferencesUtils.getInstance().saveShortcutConfiguration(Arrays.asList(
                new ActionRowEntry(0, DashboardItemType.SHORTCUT_CALL_HISTORY, null),
                new ActionRowEntry(1, DashboardItemType.SHORTCUT_UNANSWERED_QUEUE_CALLS, null)));
        Activity dashboard = dashboard();
        Activity log = menu(dashboard, R.string.section_09);
        assertTrue(log instanceof CallLogActivity);
        await(() -> describe(log).contains("Strand Logistikk AS"));
        assertTrue(describe(log).contains("Nina Vik"));

        Activity history = shortcut(dashboard, R.string.section_09);
        await(() -> describe(history).contains("Strand Logistikk AS"));
        assertEquals(dashboard.getString(R.string.section_09), title(history));

        Activity queueCalls = shortcut(dashboard, R.string.unanswered_queue_calls_shortcut);
        assertEquals(dashboard.getString(R.string.unanswered_queue_calls_shortcut), title(queueCalls));
        await(() -> describe(queueCalls).contains("Nina Vik"));
        assertFalse(describe(queueCalls).contains("Strand Logistikk AS"));
    }

    @Test
    public void agentStatusReachesTheCatalogAndContactDetails() throws Exception {
        CatalogActivity catalog = (CatalogActivity) menu(dashboard(), R.string.section_02);
        startWebSocket();
        ExpandableListView list = catalog.findViewById(R.id.list_view);
        await(() -> list.getExpandableListAdapter() != null && describe(catalog).contains("Ingrid Berg"));
        int row = child(list, "Ingrid Berg");
        CatalogItem ingrid = (CatalogItem) list.getExpandableListAdapter().getChild(0, row);
        assertEquals(3, ingrid.contact.getMobileagentStatus());
        // The websocket opens in the background; the exchange's change is repeated until it arrives.
        await(() -> {
            driver.backend.setAgentStatus("7001_41000003", "1");
            return ingrid.contact.getMobileagentStatus() == 1;
        });

        Activity details = open(catalog, list, row);
        assertTrue(details instanceof ContactDetailsActivity);
        View mobileStatus = details.findViewById(R.id.colored_status_mobile);
        assertEquals(details.getColor(R.color.status_idle), color(mobileStatus));
        driver.backend.setAgentStatus("7001_41000003", "3");
        await(() -> color(mobileStatus) == details.getColor(R.color.status_busy));
    }
}
