/*
 * Robolectric tests that drive the app from login through its screens via AppDriver, then check
 * what the test backend stored (through CatalogState and ProfileState) and what the screens show.
 * Tests that need the status screen log in through status(), which also sets the shared driver
 * field that me() and the backend checks read; the other tests build their own driver. The helpers
 * tap() and frames() step the main looper so that work the app posts for later can run, even while
 * a test has paused the choreographer. tearDown() then drains pending work and unpauses frames.
 * DeviceCalendars is registered as the phone's calendar provider, so the app's calendar queries
 * read rows the calendar test seeds.
 */
package no.gartelio.phonerobedriftsnett.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Instances;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.CatalogState;
import backend.ProfileState;
import com.diegocarloslima.byakugallery.lib.TouchImageView;
import it.beppi.tristatetogglebutton_library.TriStateToggleButton;
import no.gartelio.phonerobedriftsnett.AppDriver;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.services.CalendarSynchService;
import no.gartelio.phonerobedriftsnett.ui.widget.CustomDropDownItem;

/** The status jobs (ST1–ST5), each from the app's start: login, dashboard, status. */
@RunWith(RobolectricTestRunner.class)
public class StatusJobsTest {

    /**
     * Assigned at the start of each test, either in status() or directly, and read afterwards to
     * reach the backend; JUnit builds a new instance for every test, so no driver carries over
     * between tests.
     */
    private AppDriver driver;

    @After
    public void tearDown() {
        // Runs the app's pending main-looper work before the test ends, so nothing queued by one
        // test fires during the next.
        AppDriver.idle();
        // ShadowChoreographer.setPaused is static, so a test that stops while frames are paused
        // would otherwise leave them paused for every later test in the process.
        ShadowChoreographer.setPaused(false);
    }

    /** Logs in and taps the dashboard's Availability shortcut; waits for the status list. */
    private Activity status(String user, String password) throws Exception {
        driver = new AppDriver();
        // Logs in, then opens the screen behind the dashboard shortcut whose label is
        // R.string.section_01.
        Activity status = AppDriver.shortcut(driver.loggedIn(user, password), R.string.section_01);
        RecyclerView list = status.findViewById(R.id.availability_listView);
        // Both checks are needed: the adapter can be set before any row is laid out, and tap()
        // finds text only in rows that exist as child views.
        AppDriver.await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return status;
    }

    /** Taps the clickable view that holds the (first shown) text. */
    private static void tap(View root, String text) {
        // Text can appear only after several frames or posted tasks, so this waits, moving the
        // clock 20 ms each round.
        frames(() -> AppDriver.text(root, text) != null);
        View view = AppDriver.text(root, text);
        while (!view.isClickable() && !(view.getParent() instanceof ListView)) view = (View) view.getParent();
        if (view.getParent() instanceof ListView) {
            ListView list = (ListView) view.getParent();
            // The row's adapter position is used both as the position and as the id in
            // performItemClick, so listeners that read the id receive the position.
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, position);
            // Runs whatever the item listener posted, such as a dialog or a new activity, before
            // tap() returns.
            AppDriver.idle();
        } else {
            AppDriver.click(view);
        }
    }

    @Test
    public void availabilityIsSetWithTimeAndMessage() throws Exception {
        Activity status = status(AppDriver.USER, AppDriver.PASSWORD);
        tap(status.findViewById(R.id.availability_listView), "Lunsj");
        // The tap is expected to open a dialog with message and OK fields; getLatestDialog returns
        // the last one shown.
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.message)).setText("Back soon");
        AppDriver.click(picker.findViewById(R.id.ok));
        // Waits until the backend records the presence code "3" for this user, which shows the
        // save request has finished before the text is checked.
        AppDriver.await(() -> "3".equals(me().get("static_presence").getAsString()));
        assertEquals("Back soon", me().get("static_presence_text").getAsString());
        // Lunch ends by default half an hour from now.
        LocalDateTime due = LocalDateTime.parse(me().get("static_presence_duedate").getAsString().replace(' ', 'T'));
        long minutes = Duration.between(LocalDateTime.now(), due).toMinutes();
        // toMinutes truncates and time passes between saving and checking, so a due time set 30
        // minutes ahead reads as 29 once a few seconds have gone by; the window runs from 25 to
        // 30.
        assertTrue(minutes + " minutes", minutes >= 25 && minutes <= 30);
        // The status list shows the message in quotes once it has refreshed from the backend.
        AppDriver.await(() -> AppDriver.describe(status).contains("\"Back soon\""));
    }

    /** The user's own entry in the catalog of the backend stand-in (the presence it holds). */
    private JsonObject me() {
        // Finds the entry in the "internal" catalog whose "id" is "501", which the presence tests
        // treat as the logged-in user.
        return CatalogState.entry(driver.backend, "internal", "id", "501");
    }

    @Test
    public void followCalendarIsSwitchedOnAndOff() throws Exception {
        // Uses the second seeded user rather than AppDriver.USER.
        Activity status = status("41000002", "Vinter2024");
        TriStateToggleButton follow = status.findViewById(R.id.switcher_follow_calendar);
        SwipeRefreshLayout progress = status.findViewById(R.id.refresh_layout);
        AppDriver.click(follow);
        // The refresh indicator going off marks the end of the request that the toggle started;
        // the backend is read only after that.
        AppDriver.await(() -> !progress.isRefreshing());
        assertEquals(1, ProfileState.user(driver.backend, "41000002").get("calendarFollow").getAsInt());
        AppDriver.click(follow);
        AppDriver.await(() -> !progress.isRefreshing());
        assertEquals(0, ProfileState.user(driver.backend, "41000002").get("calendarFollow").getAsInt());
        // After two clicks the toggle must be back at off, so the view follows the backend and
        // does not cycle through a third state.
        assertEquals(TriStateToggleButton.ToggleStatus.off, follow.getToggleStatus());
    }

    @Test
    public void calendarSyncSendsTheChosenCalendarsAppointmentsAndOffRemovesThem() throws Exception {
        // Milliseconds; each appointment begins a whole number of hours from now.
        long now = System.currentTimeMillis(), hour = 3600_000L;
        // Registers the provider under CalendarContract.AUTHORITY, so the app's calendar queries
        // reach DeviceCalendars instead of a real provider.
        DeviceCalendars calendars = Robolectric.setupContentProvider(DeviceCalendars.class, CalendarContract.AUTHORITY);
        calendars.calendar(1, "kari@fjord.example", "Work");
        calendars.calendar(2, "kari@fjord.example", "Family");
        // Of the three appointments, only this one is both in the calendar chosen below (1,
        // "Work") and busy, so it should be the only one sent.
        calendars.appointment(1, "Customer meeting", now + hour, Instances.AVAILABILITY_BUSY);
        calendars.appointment(1, "Team lunch", now + 2 * hour, Instances.AVAILABILITY_FREE);
        calendars.appointment(2, "Dentist", now + 3 * hour, Instances.AVAILABILITY_BUSY);

        Activity status = status(AppDriver.USER, AppDriver.PASSWORD);
        AppDriver.click(status.findViewById(R.id.product_synchronize_mobile_calendar));
        Activity settings = AppDriver.next(status);
        AppDriver.click(settings.findViewById(R.id.toggleSyncronization));
        ActivityController<? extends Activity> pickerController = AppDriver.nextController(settings);
        Activity picker = pickerController.get();
        ListView list = picker.findViewById(R.id.listOfItems);
        // One row per seeded calendar; the click below needs both rows laid out.
        AppDriver.await(() -> list.getChildCount() == 2);
        AppDriver.click(rowOf(list, "Work").findViewById(R.id.itemCheckbox));
        // Closes the picker by hand, because Robolectric does not finish and return from a started
        // activity on its own.
        pickerController.pause().stop().destroy();
        // The result carries no data, yet the settings screen must still show one chosen calendar,
        // so the choice has to reach it by some other way than the result intent.
        shadowOf(settings).receiveResult(picker.getIntent(), Activity.RESULT_CANCELED, null);
        assertTrue(AppDriver.describe(settings).contains(settings.getString(R.string.selected_recipients_count, 1)));

        AppDriver.click(settings.findViewById(R.id.save_button));
        // Collects the intent the app used to start the sync service; Robolectric records the
        // start but does not run the service.
        Intent started = AppDriver.startedService(CalendarSynchService.class);
        // Builds and starts the service with that same intent, as the system would, giving create
        // then onStartCommand.
        ServiceController<CalendarSynchService> service = Robolectric.buildService(CalendarSynchService.class, started).create().startCommand(0, 1);
        AppDriver.await(() -> ProfileState.user(driver.backend, AppDriver.USER).has("calendar"));
        JsonArray sent = ProfileState.user(driver.backend, AppDriver.USER).getAsJsonArray("calendar");
        // The free lunch and the unchosen family calendar's appointment are left out, leaving one
        // entry.
        assertEquals(1, sent.size());
        assertEquals("Customer meeting", sent.get(0).getAsJsonObject().get("title").getAsString());
        // Hands the settings screen's result back to the status screen, which then shows the
        // active state.
        AppDriver.returnResult(status, settings);
        assertTrue(AppDriver.describe(status).contains(status.getString(R.string.follow_calendar_active)));

        // A second pass through the same settings screen switches syncing off.
        AppDriver.click(status.findViewById(R.id.product_synchronize_mobile_calendar));
        Activity again = AppDriver.next(status);
        AppDriver.click(again.findViewById(R.id.toggleSyncronization));
        AppDriver.click(again.findViewById(R.id.save_button));
        // Saving with syncing off must have asked the system to stop the service.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        // Destroys the service, since Robolectric does not act on the stop request; the test then
        // waits for the backend to drop the calendar list.
        service.destroy();
        AppDriver.await(() -> !ProfileState.user(driver.backend, AppDriver.USER).has("calendar"));
        AppDriver.returnResult(status, again);
        assertTrue(AppDriver.describe(status).contains(status.getString(R.string.follow_calendar_inactive)));
    }

    private static View rowOf(ListView list, String title) {
        // Only rows that exist as child views are searched, which works here because both calendar
        // rows fit on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.text(list.getChildAt(i), title) != null) return list.getChildAt(i);
        }
        // Fails the test with the missing title rather than returning null.
        throw new AssertionError("No row " + title);
    }

    /** Waits as AppDriver.await does, letting 20 ms of frames pass each round (the choreographer may be paused). */
    private static void frames(java.util.function.BooleanSupplier condition) {
        AppDriver.await(() -> {
            // While the choreographer is paused, frame callbacks and delayed tasks run only as the
            // main looper's clock moves, so each round moves it 20 ms before checking.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /**
     * While its search list is open the setup screen asks for a new layout on every frame, so the
     * frames run only as the test lets time pass; native graphics, as the legacy matrix stand-in
     * grows with every frame.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void callHandlingPerStatusIsChangedAndTheServersErrorShown() throws Exception {
        driver = new AppDriver();
        Activity dashboard = driver.loggedIn(AppDriver.USER, AppDriver.PASSWORD);
        // Without the phone book the search offers the catalog only.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        // android.R.id.home on the dashboard opens its side menu, where the status entry is
        // tapped.
        shadowOf(dashboard).clickMenuItem(android.R.id.home);
        tap(dashboard.findViewById(R.id.menu_list), dashboard.getString(R.string.section_01));
        Activity status = AppDriver.next(dashboard);
        AppDriver.click(status.findViewById(R.id.design_button));
        RecyclerView overview = status.findViewById(R.id.configure_listView);
        // Waits until the overview has laid out five rows, one of which is tapped next.
        AppDriver.await(() -> overview.getChildCount() == 5);
        tap(overview, "Opptatt");
        // Paused before the setup screen opens; from here on, only frames() and idleFor advance
        // its frames.
        ShadowChoreographer.setPaused(true);
        Activity setup = AppDriver.next(status);
        View calling = setup.findViewById(R.id.calling_action_fragment), callingValue = setup.findViewById(R.id.calling_select_fragment);
        View busy = setup.findViewById(R.id.busy_action_fragment);
        // The busy section showing R.string.voicemail as its current choice means the setup screen
        // has loaded the saved values.
        frames(() -> AppDriver.text(busy, setup.getString(R.string.voicemail)) != null);

        // Tapping the header's current value opens the list of actions; the next tap picks the
        // main number.
        tap(calling.findViewById(R.id.header_container), setup.getString(R.string.call_without_diverting));
        tap(calling, setup.getString(R.string.main_number));
        // Saving before a number is chosen asks for one, and its OK leaves the open list of numbers open.
        AppDriver.click(setup.findViewById(R.id.save_button));
        frames(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Presses the positive button of the dialog that asks for a number.
        AppDriver.press(android.content.DialogInterface.BUTTON_POSITIVE);
        assertTrue(((CustomDropDownItem) callingValue.findViewById(R.id.drop_down_header)).getExpandState());
        // Numbers are shown grouped with spaces; the saved value below has the spaces removed.
        tap(callingValue, "22 10 02 00");

        tap(busy.findViewById(R.id.header_container), setup.getString(R.string.voicemail));
        tap(busy, setup.getString(R.string.phone));
        SearchView search = setup.findViewById(R.id.busy_fragment_search_contact).findViewById(R.id.search_field);
        search.setQuery("12", false);
        // The query is set without submitting, so this lets any delayed search work run before the
        // offer is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(setup.findViewById(R.id.busy_fragment_search_contact), setup.getString(R.string.redirect_to, "12"));
        AppDriver.click(setup.findViewById(R.id.save_button));
        // The save must fail with the too-short-number message, because "12" is kept as the
        // redirect target.
        frames(() -> ShadowDialog.getLatestDialog() != null
                && AppDriver.describe(ShadowDialog.getLatestDialog()).contains(setup.getString(R.string.person_presence_error_number_too_short)));
        // Dismissed so that getLatestDialog no longer reports a dialog that is showing.
        ShadowDialog.getLatestDialog().dismiss();

        // With the redirect refused, the number is cleared and the busy calls go to a queue instead.
        AppDriver.click(setup.findViewById(R.id.busy_fragment_search_contact).findViewById(R.id.clear_button));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(busy.findViewById(R.id.header_container), setup.getString(R.string.phone));
        tap(busy, setup.getString(R.string.queue_group));
        tap(setup.findViewById(R.id.busy_select_fragment), "Support");
        AppDriver.click(setup.findViewById(R.id.save_button));
        // The screen finishes only after a successful save, so this marks the backend write as
        // done.
        frames(setup::isFinishing);
        // Reads the stored call handling for user "501" and status "5", the one edited on this
        // screen.
        JsonObject saved = ProfileState.action(driver.backend, "501", "5");
        assertEquals("mainnumber", saved.getAsJsonObject("normal").get("action").getAsString());
        assertEquals("22100200", saved.getAsJsonObject("normal").getAsJsonObject("parameters").get("calling_main_number").getAsString());
        assertEquals("q2", saved.getAsJsonObject("busy").getAsJsonObject("parameters").get("busy_queue_id").getAsString());
        // Returns to the status screen so that the next status can be opened from the same
        // overview.
        AppDriver.returnResult(status, setup);

        // Lunch sends calls to a queue and busy calls to a number: now to an answer menu with another
        // audio message, and busy calls to a colleague found in the catalog.
        ShadowChoreographer.setPaused(false);
        tap(overview, "Lunsj");
        Activity lunch = AppDriver.next(status);
        View lunchCalling = lunch.findViewById(R.id.calling_action_fragment), lunchValue = lunch.findViewById(R.id.calling_select_fragment);
        // "Sales" is the lunch status's current queue; once it shows, the screen has loaded its
        // values.
        frames(() -> AppDriver.text(lunchValue, "Sales") != null);
        tap(lunchCalling.findViewById(R.id.header_container), lunch.getString(R.string.queue_group));
        RecyclerView actions = lunchCalling.findViewById(R.id.recycler_view);
        // RecyclerView binds only rows near the visible range, so the answer-menu row at the end
        // must be scrolled into view before tap() can find it.
        actions.scrollToPosition(actions.getAdapter().getItemCount() - 1);
        tap(lunchCalling, lunch.getString(R.string.my_answer));
        tap(lunchValue, "After hours");
        View audio = lunch.findViewById(R.id.audio_message_select_fragment);
        tap(audio.findViewById(R.id.header_container), "Closed for lunch");
        tap(audio, "Welcome");
        View colleague = lunch.findViewById(R.id.busy_fragment_search_contact);
        // Paused again before the search, for the same per-frame layout requests as on the busy
        // screen.
        ShadowChoreographer.setPaused(true);
        AppDriver.click(colleague.findViewById(R.id.clear_button));
        ((SearchView) colleague.findViewById(R.id.search_field)).setQuery("Ola", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView found = colleague.findViewById(R.id.recycler_view);
        // The search results load asynchronously; more than one item means the catalog answer has
        // arrived.
        frames(() -> found.getAdapter().getItemCount() > 1);
        // Scrolls one position at a time until the colleague's number is bound; the loop stops at
        // the item count, and tap() then fails if the number never appeared.
        for (int i = 0; i < found.getAdapter().getItemCount() && AppDriver.text(found, "22 10 01 02") == null; i++) {
            found.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        tap(colleague, "22 10 01 02");
        AppDriver.click(lunch.findViewById(R.id.save_button));
        frames(lunch::isFinishing);
        // Status "3" is also the code the first test waits for after choosing "Lunsj".
        saved = ProfileState.action(driver.backend, "501", "3");
        assertEquals("i2", saved.getAsJsonObject("normal").getAsJsonObject("parameters").get("calling_ivr_id").getAsString());
        assertEquals("s1", saved.get("presence_soundfile").getAsString());
        assertEquals("22100102", saved.getAsJsonObject("busy").getAsJsonObject("parameters").get("busy_redirect_catalog_number").getAsString());
    }

    /** Native graphics, as the app's start runs: its images are decoded from the cache's files. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profilePhotoIsShownFullScreen() throws Exception {
        driver = new AppDriver();
        Activity dashboard = driver.loggedIn(AppDriver.USER, AppDriver.PASSWORD);
        // The user area on the dashboard opens the profile; the photo icon there opens a list
        // dialog.
        AppDriver.click(dashboard.findViewById(R.id.user_layout));
        Activity profile = AppDriver.next(dashboard);
        AppDriver.click(profile.findViewById(R.id.photo_icon));
        ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The first list item opens the full-screen photo.
        items.performItemClick(items.getChildAt(0), 0, 0);
        Activity photo = AppDriver.next(profile);
        assertEquals("Kari Nordmann", ((AppCompatActivity) photo).getSupportActionBar().getTitle().toString());
        TouchImageView image = photo.findViewById(R.id.fullscreen_image);
        // The seeded photo's face colour in its middle, not the grey placeholder.
        AppDriver.await(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(0xFFE6BE96, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(16, 16));
    }

    /** Stands in for the phone's calendar provider (CalendarContract): its calendars and their appointments. */
    public static class DeviceCalendars extends ContentProvider {
        /**
         * In-memory database created in onCreate, holding only the rows this test inserts.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) gives an in-memory database that disappears with the provider.
            db = SQLiteDatabase.create(null);
            // Holds only the calendar columns this provider fills in; CALENDAR_COLOR is never set
            // and stays null.
            db.execSQL("CREATE TABLE calendars (" + Calendars._ID + " INTEGER, " + Calendars.ACCOUNT_NAME + " TEXT, "
                    + Calendars.CALENDAR_DISPLAY_NAME + " TEXT, " + Calendars.OWNER_ACCOUNT + " TEXT, " + Calendars.ACCOUNT_TYPE + " TEXT, "
                    + Calendars.NAME + " TEXT, " + Calendars.CALENDAR_COLOR + " INTEGER)");
            // BEGIN and END hold epoch milliseconds, compared with the bounds of the query path.
            db.execSQL("CREATE TABLE instances (" + Instances.CALENDAR_ID + " INTEGER, " + Instances.TITLE + " TEXT, " + Instances.BEGIN
                    + " INTEGER, " + Instances.END + " INTEGER, " + Instances.ACCESS_LEVEL + " INTEGER, " + Instances.AVAILABILITY + " INTEGER)");
            return true;
        }

        /**
         * Every calendar gets the account type "com.google", with the account name also used as
         * the owner account.
         */
        void calendar(long id, String account, String name) {
            ContentValues row = new ContentValues();
            row.put(Calendars._ID, id);
            row.put(Calendars.ACCOUNT_NAME, account);
            row.put(Calendars.CALENDAR_DISPLAY_NAME, name);
            row.put(Calendars.OWNER_ACCOUNT, account);
            row.put(Calendars.ACCOUNT_TYPE, "com.google");
            row.put(Calendars.NAME, name);
            db.insert("calendars", null, row);
        }

        /**
         * Each appointment lasts 30 minutes: END is BEGIN plus 1 800 000 ms.
         */
        void appointment(long calendar, String title, long begin, int availability) {
            ContentValues row = new ContentValues();
            row.put(Instances.CALENDAR_ID, calendar);
            row.put(Instances.TITLE, title);
            row.put(Instances.BEGIN, begin);
            row.put(Instances.END, begin + 1800_000L);
            row.put(Instances.ACCESS_LEVEL, Instances.ACCESS_DEFAULT);
            row.put(Instances.AVAILABILITY, availability);
            db.insert("instances", null, row);
        }

        /** calendars, or instances/when/begin/end: the appointments that overlap that time. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // For an instances query the path is instances/when/<begin>/<end>, so index 2 is the
            // start of the window and index 3 is its end.
            List<String> path = uri.getPathSegments();
            // Calendar queries pass straight through to the table with the caller's filter and
            // order.
            if (path.get(0).equals("calendars")) return db.query("calendars", projection, selection, args, null, null, sortOrder);
            // Copies into a mutable list, since Arrays.asList cannot grow; null arguments become
            // an empty list.
            List<String> all = new ArrayList<>(args == null ? List.of() : Arrays.asList(args));
            // End goes first because the added filter's first placeholder is BEGIN < end, the
            // second END > start; with a window of 1000 to 2000, an appointment from 1500 to 3300
            // matches, while one starting at 2000 does not.
            all.add(path.get(3));
            all.add(path.get(2));
            String within = Instances.BEGIN + " < ? AND " + Instances.END + " > ?";
            // The caller's filter is wrapped in parentheses so that any OR inside it cannot
            // combine with the added AND.
            return db.query("instances", projection, selection == null ? within : "(" + selection + ") AND " + within,
                    all.toArray(new String[0]), null, null, sortOrder);
        }

        /**
         * Type lookups and every write (insert, delete, update) do nothing here and report no
         * result.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
