package no.gartelio.phonerobedriftsnett.jobs;

import static no.gartelio.phonerobedriftsnett.AppDriver.PASSWORD;
import static no.gartelio.phonerobedriftsnett.AppDriver.USER;
import static no.gartelio.phonerobedriftsnett.AppDriver.await;
import static no.gartelio.phonerobedriftsnett.AppDriver.click;
import static no.gartelio.phonerobedriftsnett.AppDriver.describe;
import static no.gartelio.phonerobedriftsnett.AppDriver.idle;
import static no.gartelio.phonerobedriftsnett.AppDriver.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import no.gartelio.phonerobedriftsnett.AppDriver;
import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.activities.CallLogActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.CatalogActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.ConferencesActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.InOutQueueActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.MessageCenterActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.OneNumberActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.StatusActivity;
import no.gartelio.phonerobedriftsnett.ui.dialogs.TimeRangePickerDialog;

/** Jobs D1–D6: the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    /** The texts compared below are the English ones, as a user who chose English sees them. */
    @Before
    public void english() {
        ((PhoneroApp) RuntimeEnvironment.getApplication()).setLocale(Locale.ENGLISH);
    }

    /** D1: the dashboard shows the user, the status, the display number, the shortcuts and the news count; a pull reloads it. */
    @Test
    public void loadAndRefresh() throws Exception {
        AppDriver driver = new AppDriver();
        Activity dashboard = started(driver).get();
        String screen = describe(dashboard);
        for (String shown : new String[]{"Kari Nordmann", "Ledig", "22 10 00 00", "Show mobile number", "Availability",
                "Company catalog", "In/out of queue", "Call history", "Messages", "Phone meetings"}) {
            assertTrue(shown + " in\n" + screen, screen.contains(shown + "\n"));
        }
        View user = dashboard.findViewById(R.id.user_layout);
        await(() -> ((ImageView) user.findViewById(R.id.image_icon)).getDrawable() instanceof BitmapDrawable);
        assertTrue(user.findViewById(R.id.status_icon).isShown());
        await(() -> "2".equals(((TextView) dashboard.findViewById(R.id.new_message_number)).getText().toString()));
        assertTrue(dashboard.findViewById(R.id.news).isShown());

        JsonObject mobile = mobileNumber(driver);
        mobile.addProperty("callerid", "22100200");
        mobile.getAsJsonObject("mobilecallerid").addProperty("caller_id", "22100200");
        pull(dashboard.findViewById(R.id.swipe_refresh_layout));
        await(() -> describe(dashboard).contains("22 10 02 00\n"));
    }

    /** D2: availability is set at once for Ledig (free) and through the time picker for other states; a reload shows it. */
    @Test
    public void setAvailability() throws Exception {
        // The server names its states in Norwegian, and the app knows the free state by its own free_status text: so D2 runs in Norwegian.
        ((PhoneroApp) RuntimeEnvironment.getApplication()).setLocale(new Locale("no"));
        AppDriver driver = new AppDriver();
        Activity dashboard = started(driver).get();
        String busyUntil = "Opptatt\n" + dashboard.getString(R.string.expires_date_format, "02.01.2031 16:30") + "\n";
        tap(item(dashboard, R.id.action_recycler_view, "Ledig"));
        click(item(dashboard, R.id.action_recycler_view, "Opptatt").findViewById(R.id.selected_item));
        TimeRangePickerDialog picker = (TimeRangePickerDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(2031, 0, 2);
        ((TimePicker) picker.findViewById(R.id.time_picker)).setHour(16);
        ((TimePicker) picker.findViewById(R.id.time_picker)).setMinute(30);
        click(picker.findViewById(R.id.ok));
        // The row changes once the server has answered: only then is a reload sure to find the new state.
        await(() -> describe(dashboard).contains(busyUntil));
        Activity reloaded = started(driver).get();
        assertTrue(describe(reloaded).contains(busyUntil));

        tap(item(reloaded, R.id.action_recycler_view, "Opptatt"));
        click(item(reloaded, R.id.action_recycler_view, "Ledig").findViewById(R.id.selected_item));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        await(() -> describe(reloaded).contains("Ledig\n22 10 00 00\n"));
        assertTrue(describe(started(driver).get()).contains("Ledig\n22 10 00 00\n"));
    }

    /** D3: the mobile display number is chosen among the possible caller ids and kept by the server. */
    @Test
    public void setMobileDisplayNumber() throws Exception {
        AppDriver driver = new AppDriver();
        Activity dashboard = started(driver).get();
        tap(item(dashboard, R.id.action_recycler_view, "22 10 00 00"));
        String choices = describe(dashboard);
        for (String choice : new String[]{"22 10 00 00\nSwitchboard\n", "22 10 02 00\nSupport line\n", "410 00 001\nMy number\n"}) {
            assertTrue(choice + " in\n" + choices, choices.contains(choice));
        }
        click(item(dashboard, R.id.action_recycler_view, "22 10 02 00").findViewById(R.id.selected_item));
        JsonObject mobile = mobileNumber(driver);
        await(() -> mobile.get("callerid").getAsString().equals("22100200"));
        await(() -> describe(dashboard).contains("22 10 02 00\nShow mobile number\n"));
    }

    /** D4: rows for one queue and for all queues are added in edit mode; their switches leave and join. */
    @Test
    public void joinAndLeaveQueues() throws Exception {
        AppDriver driver = new AppDriver();
        Activity dashboard = started(driver).get();
        click(dashboard.findViewById(R.id.edit_button));
        for (String queue : new String[]{"Sales", "All queues"}) {
            tap(item(dashboard, R.id.action_recycler_view, "In/out of queue", "Mobile number"));
            click(item(dashboard, R.id.action_recycler_view, queue).findViewById(R.id.selected_item));
        }
        click(dashboard.findViewById(R.id.confirm_button));
        assertEquals(TriStateToggleButton.ToggleStatus.on, queueSwitch(dashboard, "Sales").getToggleStatus());
        assertEquals(TriStateToggleButton.ToggleStatus.on, queueSwitch(dashboard, "All queues").getToggleStatus());

        JsonObject members = driver.backend.data().getAsJsonArray("queues").get(0).getAsJsonObject().getAsJsonObject("members");
        click(queueSwitch(dashboard, "Sales"));
        await(() -> members.get("7001_41000001").getAsString().equals("0"));
        click(queueSwitch(dashboard, "All queues"));
        await(() -> "0".equals(driver.backend.agentStatus("7001_41000001")));
        await(() -> queueSwitch(dashboard, "All queues").getToggleStatus() == TriStateToggleButton.ToggleStatus.off);
        click(queueSwitch(dashboard, "All queues"));
        await(() -> "1".equals(driver.backend.agentStatus("7001_41000001")));
        click(queueSwitch(dashboard, "Sales"));
        await(() -> members.get("7001_41000001").getAsString().equals("1"));

        // The queue rows follow the server on a pull (D1).
        members.addProperty("7001_41000001", "0");
        pull(dashboard.findViewById(R.id.swipe_refresh_layout));
        await(() -> queueSwitch(dashboard, "Sales").getToggleStatus() == TriStateToggleButton.ToggleStatus.off);
    }

    /** D5: in edit mode rows and shortcuts are removed, added and moved; each restart keeps the layout. */
    @Test
    public void editLayoutKeptAfterRestart() throws Exception {
        AppDriver driver = new AppDriver();
        ActivityController<? extends Activity> first = started(driver);
        Activity dashboard = first.get();
        click(dashboard.findViewById(R.id.edit_button));
        click(item(dashboard, R.id.action_recycler_view, "Show number", "Mobile number").findViewById(R.id.delete_icon));
        click(item(dashboard, R.id.shortcut_recycler_view, "Favorites").findViewById(R.id.add_icon));
        longPressAndDrag(item(dashboard, R.id.shortcut_recycler_view, "Favorites"), item(dashboard, R.id.shortcut_recycler_view, "Availability"));
        click(item(dashboard, R.id.shortcut_recycler_view, "Phone meetings").findViewById(R.id.delete_icon));
        click(dashboard.findViewById(R.id.shortcut_frameLayout).findViewById(R.id.drag_handle));
        click(dashboard.findViewById(R.id.confirm_button));
        first.pause().stop();

        ActivityController<? extends Activity> second = started(driver);
        dashboard = second.get();
        String screen = describe(dashboard);
        assertTrue(screen, screen.indexOf("Favorites") < screen.indexOf("Availability") && screen.indexOf("Availability") < screen.indexOf("\nLedig\n"));
        assertFalse(screen.contains("Phone meetings") || screen.contains("Show mobile number"));

        click(dashboard.findViewById(R.id.edit_button));
        View number = item(dashboard, R.id.action_recycler_view, "Show number", "Mobile number");
        click(number.findViewById(R.id.add_icon));
        dragToTop(number.findViewById(R.id.drag_handle));
        click(dashboard.findViewById(R.id.confirm_button));
        second.pause().stop();

        screen = describe(started(driver).get());
        assertTrue(screen, screen.contains("\n22 10 00 00\nShow mobile number\nLedig\n"));
    }

    /** D6: each shortcut the ACL allows opens its screen. */
    @Test
    public void shortcutsOpenTheirScreens() throws Exception {
        AppDriver driver = new AppDriver();
        Activity dashboard = started(driver).get();
        click(dashboard.findViewById(R.id.edit_button));
        RecyclerView shortcuts = dashboard.findViewById(R.id.shortcut_recycler_view);
        for (int i = 0; i < shortcuts.getChildCount(); i++) {
            View add = shortcuts.getChildAt(i).findViewById(R.id.add_icon);
            if (add.isShown()) click(add);
        }
        click(dashboard.findViewById(R.id.confirm_button));
        Object[][] screens = {{"Availability", StatusActivity.class, null}, {"Company catalog", CatalogActivity.class, null},
                {"In/out of queue", InOutQueueActivity.class, null}, {"Call history", CallLogActivity.class, null},
                {"Messages", MessageCenterActivity.class, null}, {"Phone meetings", ConferencesActivity.class, null},
                {"Favorites", CatalogActivity.class, "ACTION_IN_CALL"}, {"Contact", CatalogActivity.class, "ACTION_CONTACTS"},
                {"Number lookup", CatalogActivity.class, "ACTION_NUMBER_LOOKUP"}, {"One number", OneNumberActivity.class, null},
                {"Unanswered queue calls", CallLogActivity.class, null}};
        assertEquals(screens.length, shortcuts.getChildCount());
        for (Object[] screen : screens) {
            click(item(dashboard, R.id.shortcut_recycler_view, (String) screen[0]).findViewById(R.id.icon));
            Activity opened = AppDriver.next(dashboard);
            assertEquals(screen[1], opened.getClass());
            assertEquals(screen[2], opened.getIntent().getAction());
        }
    }

    /** Starts the app, logs in (from the form unless a user is stored) and starts the dashboard so that it can be stopped. */
    private static ActivityController<? extends Activity> started(AppDriver driver) {
        Activity login = driver.launch();
        if (login.findViewById(R.id.login_number) != null) AppDriver.logIn(login, USER, PASSWORD);
        ActivityController<? extends Activity> dashboard = AppDriver.nextController(login);
        await(() -> describe(dashboard.get()).contains("\n" + dashboard.get().getString(R.string.availability) + "\n"));
        return dashboard;
    }

    /** The first user's mobile number, as the server keeps it. */
    private static JsonObject mobileNumber(AppDriver driver) {
        return driver.backend.data().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("numbers").get(0).getAsJsonObject();
    }

    /** The switch of the dashboard's row for the queue (mobile side). */
    private static TriStateToggleButton queueSwitch(Activity dashboard, String queue) {
        View row = item(dashboard, R.id.action_recycler_view, queue, "Mobile: 410 00 001");
        return row.findViewById(queue.equals("All queues") ? R.id.switcher_all_queue : R.id.switcher_each_queue);
    }

    /** The row of a list on the screen that shows all the given texts. */
    private static View item(Activity activity, int list, String... texts) {
        RecyclerView rows = activity.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            String shown = "\n" + describe(rows.getChildAt(i));
            if (Arrays.stream(texts).allMatch(t -> shown.contains("\n" + t + "\n"))) return rows.getChildAt(i);
        }
        throw new AssertionError(Arrays.toString(texts) + " not in " + describe(activity));
    }

    /** Drags a row of a list by its handle to the top. */
    private static void dragToTop(View handle) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View list = handle;
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        int[] at = new int[2], from = new int[2];
        list.getLocationInWindow(at);
        handle.getLocationInWindow(from);
        float y = from[1] - at[1] + handle.getHeight() / 2f;
        drag(list, from[0] - at[0] + handle.getWidth() / 2f, y, 0, 1 - y, 0);
    }

    /** Long-presses a shortcut and drags it onto the place of another. */
    private static void longPressAndDrag(View from, View to) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
        drag((View) from.getParent(), x, y, to.getLeft() + to.getWidth() / 2f - x, to.getTop() + to.getHeight() / 2f - y, 800);
    }

    /**
     * Presses at (x, y) of the list, holds for the given time, moves by (dx, dy) and lets go, as a finger does. While a
     * drag runs, its scroll step asks for every next frame, so the looper runs a few tasks at a time instead of idling.
     */
    private static void drag(View list, float x, float y, float dx, float dy, long hold) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 0; k < 100 && SystemClock.uptimeMillis() < t + hold; k++) shadowOf(Looper.getMainLooper()).runOneTask();
        t = SystemClock.uptimeMillis();
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
            for (int k = 0; k < 5; k++) shadowOf(Looper.getMainLooper()).runOneTask();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        for (int k = 0; k < 20; k++) shadowOf(Looper.getMainLooper()).runOneTask();
    }

    /** Taps a row of a list as a finger does, so that the list's touch handling (expand, collapse) sees it. */
    private static void tap(View row) {
        View list = (View) row.getParent();
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
