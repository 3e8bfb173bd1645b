package no.gartelio.phonerobedriftsnett.jobs;

import static no.gartelio.phonerobedriftsnett.AppDriver.PASSWORD;
import static no.gartelio.phonerobedriftsnett.AppDriver.USER;
import static no.gartelio.phonerobedriftsnett.AppDriver.await;
import static no.gartelio.phonerobedriftsnett.AppDriver.click;
import static no.gartelio.phonerobedriftsnett.AppDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import no.gartelio.phonerobedriftsnett.AppDriver;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.dialogs.TimeRangePickerDialog;

/** Jobs D1–D6 of issue 8: the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    /** D1: the dashboard shows the user, the status, the display number, the shortcuts and the news count; a pull reloads it. */
    @Test
    public void loadAndRefresh() throws Exception {
        AppDriver driver = new AppDriver();
        Activity dashboard = loaded(driver);
        String screen = describe(dashboard);
        for (String shown : new String[]{"Kari Nordmann", "Free", "22 10 00 00", "Show mobile number", "Availability",
                "Company catalog", "In/out of queue", "Call history", "Messages", "Phone meetings"}) {
            assertTrue(shown + " in\n" + screen, screen.contains(shown + "\n"));
        }
        View user = dashboard.findViewById(R.id.user_layout);
        assertTrue(((ImageView) user.findViewById(R.id.image_icon)).getDrawable() instanceof BitmapDrawable);
        assertTrue(user.findViewById(R.id.status_icon).isShown());
        assertEquals("2", ((TextView) dashboard.findViewById(R.id.new_message_number)).getText().toString());
        assertTrue(dashboard.findViewById(R.id.news).isShown());

        JsonObject mobile = driver.backend.user(USER).getAsJsonArray("numbers").get(0).getAsJsonObject();
        mobile.addProperty("callerid", "22100200");
        mobile.getAsJsonObject("mobilecallerid").addProperty("caller_id", "22100200");
        pull(dashboard);
        await(() -> describe(dashboard).contains("22 10 02 00\n"));
    }

    /** Logs in and waits for the dashboard's rows. */
    private static Activity loaded(AppDriver driver) {
        Activity dashboard = driver.loggedIn(USER, PASSWORD);
        await(() -> dashboard.findViewById(R.id.action_recycler_view) != null && describe(dashboard).contains("Show mobile number"));
        return dashboard;
    }

    /**
     * Pulls the dashboard down. The layout calls its listener when its spinner animation ends, and Robolectric does
     * not run view animations, so the listener is called as the layout would.
     */
    private static void pull(Activity dashboard) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(dashboard.findViewById(R.id.swipe_refresh_layout))).onRefresh();
    }

    /** D2: availability is set at once for Free and through the time picker for other states; a reload shows it. */
    @Test
    public void setAvailability() throws Exception {
        AppDriver driver = new AppDriver();
        Activity dashboard = loaded(driver);
        tap(item(dashboard, R.id.action_recycler_view, "Free"));
        click(item(dashboard, R.id.action_recycler_view, "Busy").findViewById(R.id.selected_item));
        TimeRangePickerDialog picker = (TimeRangePickerDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(2031, 0, 2);
        ((TimePicker) picker.findViewById(R.id.time_picker)).setHour(16);
        ((TimePicker) picker.findViewById(R.id.time_picker)).setMinute(30);
        click(picker.findViewById(R.id.ok));
        Activity reloaded = reloaded(driver, dashboard);
        assertTrue(describe(reloaded).contains("Busy\nExpires 02.01.2031 16:30\n"));

        tap(item(reloaded, R.id.action_recycler_view, "Busy"));
        click(item(reloaded, R.id.action_recycler_view, "Free").findViewById(R.id.selected_item));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(describe(reloaded(driver, reloaded)).contains("Free\n22 10 00 00\n"));
    }

    /** D3: the mobile display number is chosen among the possible caller ids and kept by the server. */
    @Test
    public void setMobileDisplayNumber() throws Exception {
        AppDriver driver = new AppDriver();
        Activity dashboard = loaded(driver);
        tap(item(dashboard, R.id.action_recycler_view, "22 10 00 00"));
        click(item(dashboard, R.id.action_recycler_view, "22 10 02 00").findViewById(R.id.selected_item));
        JsonObject mobile = driver.backend.user(USER).getAsJsonArray("numbers").get(0).getAsJsonObject();
        await(() -> mobile.get("callerid").getAsString().equals("22100200"));
        assertTrue(describe(dashboard).contains("22 10 02 00\nShow mobile number\n"));
    }

    /** Starts the app again with the stored user, as after a restart, and waits for the new dashboard's rows. */
    private static Activity reloaded(AppDriver driver, Activity old) {
        idle();
        Activity dashboard = AppDriver.next(driver.launch());
        await(() -> describe(dashboard).contains("Show mobile number"));
        return dashboard;
    }

    /** The row of a list on the screen that shows all the given texts. */
    private static View item(Activity activity, int list, String... texts) {
        RecyclerView rows = activity.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            String shown = describe(rows.getChildAt(i));
            if (java.util.Arrays.stream(texts).allMatch(t -> shown.contains("\n" + t + "\n"))) return rows.getChildAt(i);
        }
        throw new AssertionError(java.util.Arrays.toString(texts) + " not in " + describe(activity));
    }

    private static String describe(Activity activity) {
        return describe(activity.getWindow().getDecorView());
    }

    /** The visible texts in the view, each between line ends. */
    private static String describe(View view) {
        if (!view.isShown()) return "\n";
        StringBuilder text = new StringBuilder("\n");
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) text.append(((TextView) view).getText()).append('\n');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(describe(((ViewGroup) view).getChildAt(i)).substring(1));
        }
        return text.toString();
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
