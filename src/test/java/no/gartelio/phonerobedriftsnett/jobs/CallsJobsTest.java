/*
 * Drives the app end to end from login and checks what the user sees against the driver's backend
 * and exchange: transfers, GSM and IP calls, the call log and live agent status. Each test builds
 * its own AppDriver, reaches a screen, then repeats `await` until asynchronous work shows up in
 * views, toasts, the backend's transfer log or the exchange. The `driver` and `sip` fields, and
 * the static `SipManager.currentCall`, are shared with `tearDown`, which clears them after each
 * test. The row helpers find a catalog row by the name it shows, scroll to it or tap it. `color`
 * and `drawn` compare the colour the app set with the colour actually painted.
 */
package no.gartelio.phonerobedriftsnett.jobs;

import static no.gartelio.phonerobedriftsnett.AppDriver.await;
import static no.gartelio.phonerobedriftsnett.AppDriver.choose;
import static no.gartelio.phonerobedriftsnett.AppDriver.click;
import static no.gartelio.phonerobedriftsnett.AppDriver.describe;
import static no.gartelio.phonerobedriftsnett.AppDriver.dial;
import static no.gartelio.phonerobedriftsnett.AppDriver.idle;
import static no.gartelio.phonerobedriftsnett.AppDriver.load;
import static no.gartelio.phonerobedriftsnett.AppDriver.menu;
import static no.gartelio.phonerobedriftsnett.AppDriver.next;
import static no.gartelio.phonerobedriftsnett.AppDriver.shortcut;
import static no.gartelio.phonerobedriftsnett.AppDriver.shown;
import static no.gartelio.phonerobedriftsnett.AppDriver.sipService;
import static no.gartelio.phonerobedriftsnett.AppDriver.startedService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.Call;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import no.gartelio.phonerobedriftsnett.AppDriver;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ActionRowEntry;
import no.gartelio.phonerobedriftsnett.model.CatalogItem;
import no.gartelio.phonerobedriftsnett.model.DashboardItemType;
import no.gartelio.phonerobedriftsnett.model.TransferEntry;
import no.gartelio.phonerobedriftsnett.model.User;
import no.gartelio.phonerobedriftsnett.network.requests.TransferredRecentlyLogRequest;
import no.gartelio.phonerobedriftsnett.network.responses.TransferredRecentlyLogResponse;
import no.gartelio.phonerobedriftsnett.services.WebSocketsService;
import no.gartelio.phonerobedriftsnett.services.sip.SipManager;
import no.gartelio.phonerobedriftsnett.services.sip.SipService;
import no.gartelio.phonerobedriftsnett.ui.activities.CallLogActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.CatalogActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.ContactDetailsActivity;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

/** C18–C22: transfers, GSM and IP calls, the call log and live agent status, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CallsJobsTest {

    /**
     * Set by each test, either through dashboard() or directly; tearDown reads it to stop the
     * exchange, and it stays null if a test fails before creating it.
     */
    private AppDriver driver;

    /**
     * Only the IP call test assigns this, so tearDown stops a SIP manager only when one was
     * started.
     */
    private SipService sip;

    /** Lets ButterKnife's click debouncing enable clicks again before the looper is reset. */
    @After
    public void tearDown() {
        idle();
        // Stops the SIP manager so the registration and call handling of one test cannot outlive
        // it.
        if (sip != null) sip.stopSipManager();
        // currentCall is static and would otherwise carry over into later tests in the same JVM,
        // where a wait on currentCall == null would pass or fail wrongly.
        SipManager.currentCall = null;
        // The exchange is guarded for null, because a test that never called withExchange may
        // leave pbx unset.
        if (driver != null && driver.pbx != null) driver.pbx.stop();
    }

    private Activity dashboard() throws Exception {
        // A fresh driver per test keeps backend state, such as the current call and the transfer
        // log, from leaking between tests.
        driver = new AppDriver();
        return driver.loggedIn(AppDriver.USER, AppDriver.PASSWORD);
    }

    /** The numbers the stand-in has logged as transferred to by the user. */
    private static List<String> transfers() {
        List<String> numbers = new ArrayList<>();
        // Asks the backend for its transfer log through the app's own request type. Duplicates and
        // order are kept, and callers only use contains.
        for (TransferEntry entry : ((TransferredRecentlyLogResponse) load(new TransferredRecentlyLogRequest())).getList()) {
            numbers.add(entry.getNumber());
        }
        return numbers;
    }

    private static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown or the latest one is dismissed, so await(() ->
        // dialog() != null) waits for a new one. The cast throws if the latest dialog is not an
        // appcompat AlertDialog.
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** The packed position of the row that shows the given person, queue or main number, or -1. */
    private static long row(ExpandableListView list, String name) {
        // Before the catalog has loaded, the adapter is null and the loop ends at once with -1,
        // which is why tests await row(...) != -1.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                CatalogItem item = (CatalogItem) adapter.getChild(g, c);
                // Only children are searched, so a group header never matches. The shown name is
                // "first last" for a contact (for example "Ola Hansen"), else the queue name, else
                // the main number's IVR name. The first match wins.
                String shown = item.contact != null ? item.contact.getFirstname() + " " + item.contact.getLastname()
                        : item.queue != null ? item.queue.getQueueName() : item.mainNumber.getIvrName();
                if (name.equals(shown)) return ExpandableListView.getPackedPositionForChild(g, c);
            }
        }
        return -1;
    }

    /** The view of a row, scrolled into sight. */
    private static View rowView(ExpandableListView list, long row) {
        // The flat position counts group headers as well as children. setSelection scrolls the row
        // into the laid-out range, and idle lets that layout happen.
        int flat = list.getFlatListPosition(row);
        list.setSelection(flat);
        idle();
        // getChildAt indexes only the visible children. For example, flat 12 with first visible 10
        // gives child 2.
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    /** Taps a row (shown or not) and returns the screen it starts. */
    private static Activity open(Activity screen, ExpandableListView list, long row) {
        int flat = list.getFlatListPosition(row);
        // A null view is passed, so the row needs no laid-out view; the list's item click listener
        // handles the tap. idle runs the click before next() takes the started activity.
        list.performItemClick(null, flat, flat);
        idle();
        return next(screen);
    }

    private static int color(View view) {
        // Reads the colour the app assigned to the background drawable, not what reaches the
        // screen. It throws if the background is not a GradientDrawable.
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    /** The colour drawn at the middle of the view. */
    private static int drawn(View view) {
        // Renders the view into a bitmap and samples its centre pixel. Real pixels need native
        // graphics mode. The view must be laid out, since createBitmap rejects a width or height
        // of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static String title(Activity screen) {
        // Works only for AppCompat screens with a support action bar and a title set.
        return ((AppCompatActivity) screen).getSupportActionBar().getTitle().toString();
    }

    /** Starts the websocket service that the catalog asked for, as the system would. */
    private static void startWebSocket() {
        // Robolectric does not run started services by itself. This builds the service from the
        // intent the app sent, then creates it and delivers one start command with flags 0 and
        // start id 1.
        Robolectric.buildService(WebSocketsService.class, startedService(WebSocketsService.class)).create().startCommand(0, 1);
    }

    @Test
    public void callLogOpensFromTheSideMenuAndTheShortcuts() throws Exception {
        // The user put the unanswered queue calls shortcut on the dashboard at an earlier login.
        PreferencesUtils.getInstance().saveLastUser(new User(AppDriver.USER, AppDriver.PASSWORD));
        // Saved before dashboard() logs in, so the dashboard is built with these two shortcuts for
        // the same user.
        PreferencesUtils.getInstance().saveShortcutConfiguration(Arrays.asList(
                new ActionRowEntry(0, DashboardItemType.SHORTCUT_CALL_HISTORY, null),
                new ActionRowEntry(1, DashboardItemType.SHORTCUT_UNANSWERED_QUEUE_CALLS, null)));
        Activity dashboard = dashboard();
        Activity history = shortcut(dashboard, R.string.section_09);
        // The log loads asynchronously. The first await waits for it, after which the other entry
        // can be read directly.
        await(() -> describe(history).contains("Strand Logistikk AS"));
        assertTrue(describe(history).contains("Nina Vik"));
        assertEquals(dashboard.getString(R.string.section_09), title(history));

        Activity queueCalls = shortcut(dashboard, R.string.unanswered_queue_calls_shortcut);
        assertEquals(dashboard.getString(R.string.unanswered_queue_calls_shortcut), title(queueCalls));
        await(() -> describe(queueCalls).contains("Nina Vik"));
        // The shortcut filters the log: Nina Vik's entry appears while the Strand Logistikk AS
        // entry does not.
        assertFalse(describe(queueCalls).contains("Strand Logistikk AS"));

        Activity log = menu(dashboard, R.string.section_09);
        // The side menu entry must open the full call log screen, not the filtered one.
        assertTrue(log instanceof CallLogActivity);
        await(() -> describe(log).contains("Strand Logistikk AS"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void agentStatusReachesTheCatalogAndContactDetails() throws Exception {
        CatalogActivity catalog = (CatalogActivity) menu(dashboard(), R.string.section_02);
        // Must follow opening the catalog, because startedService only finds the intent the
        // catalog sent.
        startWebSocket();
        ExpandableListView list = catalog.findViewById(R.id.list_view);
        await(() -> row(list, "Ingrid Berg") != -1);
        long row = row(list, "Ingrid Berg");
        CatalogItem ingrid = (CatalogItem) list.getExpandableListAdapter().getChild(ExpandableListView.getPackedPositionGroup(row),
                ExpandableListView.getPackedPositionChild(row));
        assertEquals(3, ingrid.contact.getMobileagentStatus());
        // The websocket opens in the background; the exchange's change is repeated until it arrives.
        await(() -> {
            // Sent again on every poll, because a change sent before the websocket connects would
            // be lost. The loop ends when the model reaches 1.
            driver.backend.setAgentStatus("7001_41000003", "1");
            return ingrid.contact.getMobileagentStatus() == 1;
        });
        // The catalog row is recoloured from the updated model to status_idle.
        assertEquals(catalog.getColor(R.color.status_idle), color(rowView(list, row).findViewById(R.id.colored_status_mobile)));

        Activity details = open(catalog, list, row);
        assertTrue(details instanceof ContactDetailsActivity);
        View mobileStatus = details.findViewById(R.id.colored_status_mobile);
        assertEquals(details.getColor(R.color.status_idle), color(mobileStatus));
        // Checks both the colour set on the drawable and the colour painted, so a status dot that
        // is set but hidden or covered fails.
        assertEquals(details.getColor(R.color.status_idle), drawn(mobileStatus));
        View workStatus = details.findViewById(R.id.colored_status_work);
        // The work status is only checked for agreement between the set and the painted colour.
        assertEquals(color(workStatus), drawn(workStatus));
        // Changed while the details screen is open, so that screen must follow live updates and
        // not only its starting data.
        driver.backend.setAgentStatus("7001_41000003", "3");
        await(() -> color(mobileStatus) == details.getColor(R.color.status_busy));
        assertEquals(details.getColor(R.color.status_busy), drawn(mobileStatus));
    }

    @Test
    public void ipCallsRingAnswerSendTonesAndHangUp() throws Exception {
        PreferencesUtils.getInstance().setVoipEnabled(true); // the user has turned mobile IP on
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // the phone has a ringtone
        // withExchange provides the pbx this test registers against, places calls through and
        // counts calls on.
        driver = new AppDriver().withExchange(AppDriver.USER);
        Activity dashboard = driver.loggedIn(AppDriver.USER, AppDriver.PASSWORD);
        sip = sipService();
        // Called directly on the service, as the system would deliver the start.
        sip.onStartCommand(startedService(SipService.class), 0, 1);
        // Calls can only go out after account 501 is registered with the exchange.
        await(() -> driver.pbx.registered("501"));
        Activity phone = menu(dashboard, R.string.section_05);
        TextView state = phone.findViewById(R.id.call_state);

        dial(phone, "41000002");
        // Dialling then accepting places the call. The state text passes through "outgoing" before
        // "in call", and both steps are awaited in order.
        click(phone.findViewById(R.id.accept));
        await(() -> state.getText().toString().equals(phone.getString(R.string.ip_outgoing_call)));
        await(() -> state.getText().toString().equals(phone.getString(R.string.ip_in_call)));
        assertEquals("41000002", ((TextView) phone.findViewById(R.id.caller_id)).getText().toString());
        // Dialling during a call sends tones; the exchange records "5".
        dial(phone, "5");
        await(() -> driver.pbx.tones().equals("5"));
        click(phone.findViewById(R.id.mute));
        // Reads the private rxLevel of the current call's first media by reflection. Mute must
        // have set it to 0.
        Field level = AudioMedia.class.getDeclaredField("rxLevel");
        level.setAccessible(true);
        Object call = SipManager.currentCall;
        assertEquals(0f, level.getFloat(((Call) call).getMedia(0)), 0f);
        click(phone.findViewById(R.id.speaker));
        assertTrue(((AudioManager) phone.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
        click(phone.findViewById(R.id.hangup));
        // Hanging up must clear the state text and leave no call up on the exchange.
        await(() -> state.getText().length() == 0 && driver.pbx.callsUp() == 0);

        // An incoming call rings and is answered; the far end hangs up.
        driver.pbx.call("501");
        // The exchange calls account 501, which shows the incoming state.
        await(() -> state.getText().toString().equals(phone.getString(R.string.ip_incoming_call)));
        click(phone.findViewById(R.id.accept));
        // Answering needs both the in-call text and one call up on the exchange.
        await(() -> state.getText().toString().equals(phone.getString(R.string.ip_in_call)) && driver.pbx.callsUp() == 1);
        // While in a call, the audio mode must be MODE_IN_COMMUNICATION.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, ((AudioManager) phone.getSystemService(Context.AUDIO_SERVICE)).getMode());
        // The far end hangs up, and the screen returns to an empty state.
        driver.pbx.hangup();
        await(() -> state.getText().length() == 0);

        // The busy number ends the call at once; the screen is ready for a new number.
        dial(phone, AppDriver.BUSY_NUMBER);
        // Calling the busy number must end at once: the typed number is cleared, currentCall
        // becomes null and no call stays up.
        click(phone.findViewById(R.id.accept));
        TextView number = phone.findViewById(R.id.number);
        await(() -> number.getText().length() == 0 && SipManager.currentCall == null);
        assertEquals(0, driver.pbx.callsUp());
    }

    @Test
    public void gsmCallGoesOutWithTheCountryPrefixAfterThePermission() throws Exception {
        CatalogActivity catalog = (CatalogActivity) menu(dashboard(), R.string.section_02);
        ExpandableListView list = catalog.findViewById(R.id.list_view);
        await(() -> row(list, "Ola Hansen") != -1);
        Activity ola = open(catalog, list, row(list, "Ola Hansen"));
        // A GSM call starts ACTION_CALL with 0047 prepended: mobile 41000002 becomes
        // tel:004741000002.
        click(ola.findViewById(R.id.mobile_call_btn));
        Intent call = shadowOf(ola).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:004741000002", call.getDataString());

        // Without the permission the number waits for the user's answer.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        // Without CALL_PHONE, tapping requests the permission, and the next started activity must
        // not be a call.
        click(ola.findViewById(R.id.work_call_btn));
        ShadowActivity.PermissionsRequest asked = shadowOf(ola).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_CALL, shadowOf(ola).getNextStartedActivity().getAction());
        // A denied result shows the missing-permission toast and places no call.
        ola.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(ola.getString(R.string.permission_call_phone_missing), ShadowToast.getTextOfLatestToast());
        // The second tap asks again. The grant is then delivered, and the pending work number
        // 22100102 goes out as tel:004722100102.
        click(ola.findViewById(R.id.work_call_btn));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ola.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:004722100102", shadowOf(ola).getNextStartedActivity().getDataString());
    }

    @Test
    public void currentCallIsTransferredFromRowsDetailsLookupAndDialPad() throws Exception {
        driver = new AppDriver();
        // Set before launch, so the login sees an ongoing call and opens the catalog over the
        // dashboard.
        driver.backend.setCurrentCall(AppDriver.USER, "93000002");
        Activity login = driver.launch();
        AppDriver.logIn(login, AppDriver.USER, AppDriver.PASSWORD);
        // In a call, the app opens the catalog on its favorites over the dashboard.
        await(() -> shadowOf(login).peekNextStartedActivity() != null
                && CatalogActivity.class.getName().equals(shadowOf(login).peekNextStartedActivity().getComponent().getClassName()));
        CatalogActivity catalog = (CatalogActivity) next(login);
        ExpandableListView favorites = catalog.findViewById(R.id.list_view);
        await(() -> row(favorites, "Ola Hansen") != -1);

        // A row's button does the default method, normal; a contact with two numbers asks which one.
        click(rowView(favorites, row(favorites, "Ola Hansen")).findViewById(R.id.transfer_normal_btn));
        // Ola Hansen has two numbers, so the chooser appears and 22100102 is picked.
        choose("22100102");
        await(() -> transfers().contains("22100102"));
        // The stand-in logs the transfer before it answers: the toast is awaited, not read at once.
        await(() -> catalog.getString(R.string.notification_transfer_success_msg).equals(ShadowToast.getTextOfLatestToast()));
        // A queue row transfers to the queue's number, 2001.
        click(rowView(favorites, row(favorites, "Sales")).findViewById(R.id.transfer_normal_btn));
        await(() -> transfers().contains("2001"));

        // The details screen: assisted, completed, then assisted and cancelled.
        ((BottomNavigationView) catalog.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.internal_btn);
        // Switching tabs swaps fragments. shown() is used because several of them can hold a view
        // with the id list_view.
        idle();
        ExpandableListView internal = (ExpandableListView) shown(catalog.getWindow().getDecorView(), R.id.list_view);
        await(() -> row(internal, "Sofie Lie") != -1);
        Activity sofie = open(catalog, internal, row(internal, "Sofie Lie"));
        click(sofie.findViewById(R.id.mobile_transfer_assisted_btn));
        await(() -> dialog() != null);
        // The assisted dialog must carry the long assisted text before the positive button
        // completes the transfer.
        assertTrue(describe(dialog()).contains(sofie.getString(R.string.transfer_call_assisted_long)));
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> transfers().contains("41000005"));
        Activity ingrid = open(catalog, internal, row(internal, "Ingrid Berg"));
        click(ingrid.findViewById(R.id.work_transfer_assisted_btn));
        await(() -> dialog() != null);
        // The negative button cancels the assisted transfer. The cancel toast must appear, and
        // 22100103 must never reach the log.
        click(dialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        await(() -> ingrid.getString(R.string.notification_transfer_cancel_success_msg).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(transfers().contains("22100103"));

        // The number lookup's row, and the dial pad: no return.
        ((BottomNavigationView) catalog.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.external_btn);
        idle();
        ((SearchView) shown(catalog.getWindow().getDecorView(), R.id.search_view)).setQuery("55000001", false);
        // Moves the main looper's clock on by two seconds, so delayed lookup work for the query
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> describe(catalog).contains("Strand Logistikk AS"));
        // A lookup result's row button transfers to the looked-up number.
        click(shown(catalog.getWindow().getDecorView(), R.id.transfer_normal_btn));
        await(() -> transfers().contains("55000001"));
        // Switches the catalog to its dial pad. The typed 22100000 is transferred with the
        // transfer button.
        click(catalog.findViewById(R.id.radio_btn2));
        dial(catalog, "22100000");
        click(shown(catalog.getWindow().getDecorView(), R.id.transfer_btn));
        await(() -> transfers().contains("22100000"));
    }
}
