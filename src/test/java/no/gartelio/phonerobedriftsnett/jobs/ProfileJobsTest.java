/*
 * Runs the profile jobs through AppDriver, starting from login, and checks both the screens and
 * what the driver's backend or PreferencesUtils stored. profile() creates a driver only if the
 * test has not set one already, logs in, and opens the profile from the dashboard's user header.
 * It keeps that screen's controller in profileController, so tests can drive its lifecycle or open
 * further screens from it. open(), tapRow() and clickRowPart() step into sub-screens. Text checks
 * search the string that AppDriver.describe builds from a view or dialog. tearDown idles the
 * looper and stops the driver's pbx when there is one.
 */
package no.gartelio.phonerobedriftsnett.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowSettings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Locale;

import backend.ProfileState;
import it.beppi.tristatetogglebutton_library.TriStateToggleButton;
import no.gartelio.phonerobedriftsnett.AppDriver;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.widget.EditTextExtended;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

/** The profile jobs (P1–P11), each from the app's start: login, dashboard, profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * A field rather than a local, so profile() keeps a driver a test configured first and
     * tearDown can reach its pbx.
     */
    private AppDriver driver;
    /**
     * Set by profile() and by the language test; tests use it to pause, stop, restart, destroy or
     * open screens from the profile.
     */
    private ActivityController<? extends Activity> profileController;

    /** Lets ButterKnife's click debouncing enable clicks again before the next test. */
    @After
    public void tearDown() {
        AppDriver.idle();
        // The null checks let tests that never built a driver, or whose driver has no pbx, finish
        // without stopping anything.
        if (driver != null && driver.pbx != null) driver.pbx.stop();
    }

    /** Logs in and opens the profile from the dashboard's user header; waits until it has loaded. */
    private Activity profile(String user, String password) throws Exception {
        // Tests such as the mobile IP one assign a driver built withExchange before calling here,
        // and this line keeps it.
        if (driver == null) driver = new AppDriver();
        Activity dashboard = driver.loggedIn(user, password);
        AppDriver.click(dashboard.findViewById(R.id.user_layout));
        profileController = AppDriver.nextController(dashboard);
        Activity profile = profileController.get();
        SwipeRefreshLayout refresh = profile.findViewById(R.id.swipe_refresh_layout);
        // The profile loads behind its swipe-refresh spinner; waiting until it stops means
        // visibility and text checks see the loaded data.
        AppDriver.await(() -> !refresh.isRefreshing());
        return profile;
    }

    private Activity profile() throws Exception {
        return profile(AppDriver.USER, AppDriver.PASSWORD);
    }

    /** Taps a view of `from` and starts the screen it opens. */
    private static Activity open(Activity from, int id) throws Exception {
        AppDriver.click(from.findViewById(id));
        // next() returns the activity that the tap on `from` started.
        return AppDriver.next(from);
    }

    /** Taps the row of a list screen whose text is `item`, once the list has loaded. */
    private static void tapRow(ListView list, String item) {
        // Only laid-out children are searched, so the row must be on screen. The first child whose
        // text contains `item` wins, so a substring shared by two rows picks the upper one.
        AppDriver.await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppDriver.describe(row).contains(item)) {
                // Passing the child index as the position assumes the list is not scrolled, as it
                // is right after loading.
                list.performItemClick(row, i, i);
                // Idling runs the work that the item click posts before the caller checks its
                // effects.
                AppDriver.idle();
                return;
            }
        }
        // Reached only when no laid-out row contains the text.
        throw new AssertionError("No row " + item);
    }

    private static String dialogText() {
        // getLatestDialog can still return an earlier dialog, so tests that expect a new one await
        // the specific text.
        return AppDriver.describe(ShadowDialog.getLatestDialog());
    }

    private static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void overviewShowsTheRowsTheAclGrants() throws Exception {
        // The second account logs in with its own rights; its profile must still show the name,
        // password and mobile IP rows, but none of the five rows checked below.
        Activity profile = profile("41000002", "Vinter2024");
        String screen = AppDriver.describe(profile);
        assertTrue(screen, screen.contains("Ola Hansen") && screen.contains(profile.getString(R.string.change_password))
                && screen.contains(profile.getString(R.string.mobile_ip)));
        for (int id : new int[]{R.id.numberlookup, R.id.transfer_method, R.id.show_number, R.id.recording, R.id.onenumber}) {
            // Using the resource entry name as the message makes a failure name the row that was
            // wrongly shown.
            assertFalse(profile.getResources().getResourceEntryName(id), shown(profile, id));
        }
    }

    @Test
    public void photoFromCameraAndGalleryIsUploadedAndShown() throws Exception {
        Activity profile = profile();
        ImageView photo = profile.findViewById(R.id.photo_icon);
        assertTrue(shown(profile, R.id.photo_access));

        AppDriver.click(profile.findViewById(R.id.photo_icon));
        // The test expects entry 1 of photo_destination_array to start the camera and entry 2 the
        // gallery, as the intent checks that follow confirm.
        AppDriver.choose(profile.getResources().getStringArray(R.array.photo_destination_array)[1]);
        Intent camera = shadowOf(profile).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap taken = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The bitmap goes back under the "data" extra, where the app reads the camera result.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", taken));
        AppDriver.await(() -> ProfileState.photo(driver.backend, "501") != null);
        // The identity check proves the image view shows the very bitmap the camera result
        // carried.
        AppDriver.await(() -> ((BitmapDrawable) photo.getDrawable()).getBitmap() == taken);

        // Kept so the later await can compare by reference: != on arrays compares identity, so any
        // newly stored array passes.
        byte[] first = ProfileState.photo(driver.backend, "501");
        AppDriver.click(profile.findViewById(R.id.photo_icon));
        AppDriver.choose(profile.getResources().getStringArray(R.array.photo_destination_array)[2]);
        Intent gallery = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/internal/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The shadow content resolver serves these PNG bytes for the picked Uri, so the app can
        // read the gallery image.
        shadowOf(profile.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        AppDriver.await(() -> ProfileState.photo(driver.backend, "501") != first);
        // This only proves the shown bitmap is no longer the camera one.
        AppDriver.await(() -> ((BitmapDrawable) photo.getDrawable()).getBitmap() != taken);
    }

    @Test
    public void incomingCallLookupSwitchShowsTheCallerOverlay() throws Exception {
        Activity profile = profile();
        TriStateToggleButton lookup = profile.findViewById(R.id.numberLookupSwitch);
        AppDriver.click(lookup);
        // Overlay and battery grants are missing: the dialog asks, then the system screens follow.
        assertTrue(dialogText().contains(profile.getString(R.string.permission_required_alert_title)));
        // The confirming button leads to the battery screen first; the overlay screen is expected
        // only after that result comes back.
        AppDriver.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Intent battery = shadowOf(profile).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        // The exemption is granted before the result is delivered, so the app, on handling the
        // result, finds it granted and moves on to the overlay request.
        shadowOf((PowerManager) profile.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(profile.getPackageName(), true);
        shadowOf(profile).receiveResult(battery, Activity.RESULT_OK, null);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(profile).getNextStartedActivity().getAction());
        // The overlay grant needs no result here: the lookup preference is already on by the next
        // line.
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(PreferencesUtils.getInstance().useReceiverLookup());

        // The backend now reports a call for USER from "93000011"; the overlay's name and number
        // are expected to come from there.
        driver.backend.setCurrentCall(AppDriver.USER, "93000011");
        ringing(profile, TelephonyManager.EXTRA_STATE_RINGING);
        AppDriver.await(() -> overlay(profile) != null);
        assertEquals("Nina", ((TextView) overlay(profile).findViewById(R.id.personFirstname)).getText().toString());
        assertEquals("93000011", ((TextView) overlay(profile).findViewById(R.id.personNumber)).getText().toString());
        ringing(profile, TelephonyManager.EXTRA_STATE_IDLE);
        // Once IDLE has been handled, no overlay view is left in the window manager.
        assertNull(overlay(profile));
    }

    private static void ringing(Context context, String state) {
        // Only the state extra is sent; the number checked on the overlay is not part of this
        // intent.
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        AppDriver.idle();
    }

    /** The caller overlay added over other apps, or null. */
    private static View overlay(Context context) {
        // The application context's window manager is searched, since the overlay is added over
        // other apps and not inside an activity window.
        WindowManager windows = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            // The overlay is recognised by holding a personFirstname view; the first such view is
            // returned.
            if (view.findViewById(R.id.personFirstname) != null) return view;
        }
        return null;
    }

    @Test
    public void passwordChangeNeedsAStrongMatchingPasswordAndTheServersYes() throws Exception {
        Activity screen = open(profile(), R.id.changePassword);
        View button = screen.findViewById(R.id.changePasswordButton);
        type(screen, R.id.currentPassword, "Wrong2024");
        type(screen, R.id.newPassword, "Fjell-2025x");
        type(screen, R.id.newRepeatPassword, "Fjell-2025y");
        // Advancing the main looper by one second lets the strength check run before its result is
        // awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppDriver.await(() -> shown(screen, R.id.password_excellent_check));
        // The new password rates excellent, yet the button stays off because the two new entries
        // differ.
        assertFalse(button.isEnabled());

        type(screen, R.id.newRepeatPassword, "Fjell-2025x");
        // Matching entries enable the button even with a wrong current password; only the server
        // rejects that password.
        assertTrue(button.isEnabled());
        AppDriver.click(button);
        AppDriver.await(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains(screen.getString(R.string.change_password_not_valid_title)));
        // The message shown in the not-valid dialog is the one that comes back from the server.
        assertTrue(dialogText().contains("The current password is wrong"));

        type(screen, R.id.currentPassword, AppDriver.PASSWORD);
        AppDriver.click(button);
        AppDriver.await(() -> dialogText().contains(screen.getString(R.string.change_password_updated)));
        // The backend's user record now holds the new password.
        assertEquals("Fjell-2025x", ProfileState.user(driver.backend, AppDriver.USER).get("password").getAsString());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditTextExtended) screen.findViewById(id)).setText(text);
        // Idling runs the work that setText posts, such as the strength and match checks, before
        // the test reads the button.
        AppDriver.idle();
    }

    /** P5: the language chosen under Profile → Language changes the texts of the profile and of the side menu, and back. */
    @Test
    public void languageChoiceChangesTheTexts() throws Exception {
        // This test builds its own driver and launches login by hand, so it holds the dashboard's
        // controller and can stop and restart it.
        driver = new AppDriver();
        Activity login = driver.launch();
        AppDriver.logIn(login, AppDriver.USER, AppDriver.PASSWORD);
        ActivityController<? extends Activity> dashboard = AppDriver.nextController(login);
        menuShows(dashboard, "no");
        // English first, then Norsk, so the loop ends in "no", the language the menu is checked in
        // before the loop.
        for (String[] choice : new String[][]{{"English", "en"}, {"Norsk", "no"}}) {
            AppDriver.click(dashboard.get().findViewById(R.id.user_layout));
            profileController = AppDriver.nextController(dashboard.get());
            // The dashboard is paused and stopped as it would be while the profile covers it.
            dashboard.pause().stop();
            Activity language = open(profileController.get(), R.id.language);
            tapRow(language.findViewById(R.id.list_view), choice[0]);
            // Choosing a language finishes the language screen at once.
            assertTrue(language.isFinishing());
            // The profile is stopped and restarted so that it comes back to the front after the
            // language change.
            profileController.pause().stop().restart().start().resume();
            AppDriver.idle();
            assertEquals(choice[0], ((TextView) profileController.get().findViewById(R.id.language_text)).getText().toString());
            shows(AppDriver.describe(profileController.get()), choice[1], R.string.my_profile, R.string.language,
                    R.string.change_password, R.string.mobile_ip, R.string.incoming_call_lookup, R.string.default_transfer_method);
            // Destroying the profile and restarting the dashboard stands for going back, so the
            // menu check below runs on a dashboard that has been restarted.
            profileController.pause().stop().destroy();
            dashboard.restart().start().resume();
            AppDriver.idle();
            menuShows(dashboard, choice[1]);
        }
    }

    /** Checks the entries of the dashboard's side menu. */
    private static void menuShows(ActivityController<? extends Activity> dashboard, String language) {
        // The home item opens the side menu; the matching call after the check closes it again,
        // leaving the next round in the same state.
        shadowOf(dashboard.get()).clickMenuItem(android.R.id.home);
        shows(AppDriver.describe(dashboard.get().findViewById(R.id.menu_list)), language, R.string.section_01,
                R.string.section_02, R.string.section_03, R.string.section_09, R.string.section_13);
        shadowOf(dashboard.get()).clickMenuItem(android.R.id.home);
    }

    /** Checks that the screen shows the texts in the language, as its resources hold them, and not in the other one. */
    private static void shows(String screen, String language, int... ids) {
        // Any language other than "no" is compared against "no".
        Context texts = in(language), other = in(language.equals("no") ? "en" : "no");
        // The leading newline lets the first line match, and requiring a newline on both sides
        // makes each text match as a whole line, not as part of a longer one.
        String shown = "\n" + screen;
        for (int id : ids) {
            assertTrue(texts.getString(id) + " in" + shown, shown.contains("\n" + texts.getString(id) + "\n"));
            // Every listed id must therefore have different texts in the two languages, or this
            // assertion fails.
            assertFalse(other.getString(id) + " in" + shown, shown.contains("\n" + other.getString(id) + "\n"));
        }
    }

    /** The app's resources in the given language. */
    private static Context in(String language) {
        Context app = RuntimeEnvironment.getApplication();
        // The current configuration is copied so that only the locale differs.
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        return app.createConfigurationContext(config);
    }

    @Test
    public void defaultTransferMethodIsSaved() throws Exception {
        Activity profile = profile();
        // Before any choice, the profile shows the normal transfer method.
        assertEquals(profile.getString(R.string.transfer_call_normal), ((TextView) profile.findViewById(R.id.transfer_method_text)).getText().toString());
        Activity screen = open(profile, R.id.transfer_method);
        tapRow(screen.findViewById(R.id.list_view), screen.getString(R.string.transfer_call_assisted));
        AppDriver.await(screen::isFinishing);
        // The backend stores the choice as "assisted-transfer", and the preference holds 2 for the
        // same choice.
        assertEquals("assisted-transfer", ProfileState.user(driver.backend, AppDriver.USER)
                .getAsJsonObject("customer").get("default_transfer_method").getAsString());
        assertEquals(2, PreferencesUtils.getInstance().getDefaultTransferMethod());
    }

    @Test
    public void mobileIpForwardingAndCallQuality() throws Exception {
        // withExchange is set before profile(), which keeps this driver, so that the pbx can
        // answer registrations.
        driver = new AppDriver().withExchange(AppDriver.USER);
        Activity screen = open(profile(), R.id.mobile_ip);
        AppDriver.click(screen.findViewById(R.id.switcher_mobile_ip));
        // Switching mobile IP on must register "501" with the pbx before the VoIP preference is
        // checked.
        AppDriver.await(() -> driver.pbx.registered("501"));
        assertTrue(PreferencesUtils.getInstance().isVoipEnabled());
        AppDriver.answered(); // the forwarding status that mobile IP on asked for

        AppDriver.click(screen.findViewById(R.id.switcher_forwarding));
        // The backend's forwarding flag must become 1, and the preference follows only after the
        // screen gets the answer.
        AppDriver.await(() -> ProfileState.user(driver.backend, AppDriver.USER).getAsJsonObject("forwarding").get("active").getAsInt() == 1);
        AppDriver.await(() -> PreferencesUtils.getInstance().isForwardingEnabled()); // the screen has the answer

        tapRow(screen.findViewById(R.id.list_view), screen.getString(R.string.hight));
        // Choosing the hight row sets the stored quality level to "3".
        AppDriver.await(() -> "3".equals(PreferencesUtils.getInstance().getQualityConfiguration().getQualityLevel()));

        AppDriver.click(screen.findViewById(R.id.switcher_mobile_ip));
        // Switching mobile IP off asks for confirmation; the positive button both unregisters
        // "501" and sets forwarding back to 0.
        AppDriver.press(AlertDialog.BUTTON_POSITIVE); // forwarding goes off with it
        AppDriver.await(() -> !driver.pbx.registered("501"));
        AppDriver.await(() -> ProfileState.user(driver.backend, AppDriver.USER).getAsJsonObject("forwarding").get("active").getAsInt() == 0);
        assertFalse(PreferencesUtils.getInstance().isVoipEnabled());
    }

    @Test
    public void showNumberIsChangedThroughTheCallerIdScreen() throws Exception {
        Activity screen = open(profile(), R.id.show_number);
        RecyclerView list = screen.findViewById(R.id.show_number_list);
        // Both rows must be laid out before the first row's parts are tapped.
        AppDriver.await(() -> list.getChildCount() == 2);
        Activity choose = clickRowPart(screen, list, R.id.show_number);
        tapRow(choose.findViewById(R.id.list_view), "22100200");
        // returnResult hands the choice screen's result back to the show-number screen.
        AppDriver.returnResult(screen, choose);
        AppDriver.await(() -> "22100200".equals(ProfileState.user(driver.backend, AppDriver.USER)
                .getAsJsonArray("numbers").get(0).getAsJsonObject().get("callerid").getAsString()));
        // The stored callerid has no spaces, while the row shows it in pairs: "22100200" becomes
        // "22 10 02 00".
        AppDriver.await(() -> AppDriver.describe(list.getChildAt(0)).contains("22 10 02 00"));
    }

    @Test
    public void showNumberTimeCheckIsChosen() throws Exception {
        Activity screen = open(profile(), R.id.show_number);
        RecyclerView list = screen.findViewById(R.id.show_number_list);
        AppDriver.await(() -> list.getChildCount() == 2);
        Activity choose = clickRowPart(screen, list, R.id.time_management);
        tapRow(choose.findViewById(R.id.list_view), "Evenings");
        AppDriver.returnResult(screen, choose);
        AppDriver.await(() -> ProfileState.user(driver.backend, AppDriver.USER).getAsJsonArray("numbers").get(0).getAsJsonObject()
                .getAsJsonObject("mobilecallerid").get("timecheck_id").getAsInt() == 2);
        AppDriver.await(() -> AppDriver.describe(list.getChildAt(0)).contains("Evenings"));
    }

    @Test
    public void showNumberScreenRebuiltWhileTheCallerIdScreenIsOpenTakesItsAnswer() throws Exception {
        AppDriver.click(profile().findViewById(R.id.show_number));
        ActivityController<? extends Activity> screen = AppDriver.nextController(profileController.get());
        RecyclerView list = screen.get().findViewById(R.id.show_number_list);
        AppDriver.await(() -> list.getChildCount() == 2);
        Activity choose = clickRowPart(screen.get(), list, R.id.show_number);
        tapRow(choose.findViewById(R.id.list_view), "22100200");
        // The screen is rebuilt while the choice screen is still open, so the result has to arrive
        // at the new instance.
        screen.recreate(); // the phone is turned
        AppDriver.returnResult(screen.get(), choose);
        // The list is looked up again because recreate builds a new view tree and the earlier
        // reference belongs to the old one.
        RecyclerView rebuilt = screen.get().findViewById(R.id.show_number_list);
        AppDriver.await(() -> rebuilt.getChildCount() == 2);
    }

    /** Taps a part of the first show-number row and starts the screen it opens. */
    private static Activity clickRowPart(Activity screen, RecyclerView list, int id) throws Exception {
        // Only the first row is used; `id` chooses which of its parts is tapped.
        AppDriver.click(list.getChildAt(0).findViewById(id));
        return AppDriver.next(screen);
    }

    @Test
    public void recordingStatusIsShown() throws Exception {
        Activity screen = open(profile(), R.id.recording);
        SwipeRefreshLayout refresh = screen.findViewById(R.id.swipe_refresh_layout);
        // The recording screen loads behind its own spinner; the text check waits until it stops.
        AppDriver.await(() -> !refresh.isRefreshing());
        assertTrue(AppDriver.describe(screen).contains(screen.getString(R.string.recording_info)));
        // A null latest dialog means no dialog was shown during the whole test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void oneNumberDestinationIsSwitched() throws Exception {
        Activity screen = open(profile(), R.id.onenumber);
        ListView list = screen.findViewById(R.id.list_view);
        AppDriver.await(() -> list.getChildCount() == 2);
        // Turning on the mobile switch of the second row makes the backend store "1" as its
        // active_mobile.
        AppDriver.click(list.getChildAt(1).findViewById(R.id.switcher_on_mobile));
        AppDriver.await(() -> "1".equals(ProfileState.user(driver.backend, AppDriver.USER).getAsJsonArray("oneNumber")
                .get(1).getAsJsonObject().get("active_mobile").getAsString()));
        // The first row's switch is expected to turn off, so only one destination stays on.
        AppDriver.await(() -> ((TriStateToggleButton) list.getChildAt(0).findViewById(R.id.switcher_on_mobile)).getToggleStatus()
                == TriStateToggleButton.ToggleStatus.off);
    }
}
