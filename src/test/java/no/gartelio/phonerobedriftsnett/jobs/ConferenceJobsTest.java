/*
 * Robolectric tests that drive the phone-conference screens through AppDriver as a user would.
 * Each test logs in, opens the conference list from the dashboard shortcut, and moves between
 * screens with click, tap, next and returnResult. It then checks two things: the screen text from
 * describe, which joins shown texts with newlines, and the JSON that driver.backend holds. The
 * tests read and change the backend's "conferences" array directly, and several assertions expect
 * the app to update those same objects in place. Screens fill only after the backend answers, so
 * every check on loaded content goes through await.
 */
package no.gartelio.phonerobedriftsnett.jobs;

import static no.gartelio.phonerobedriftsnett.AppDriver.PASSWORD;
import static no.gartelio.phonerobedriftsnett.AppDriver.USER;
import static no.gartelio.phonerobedriftsnett.AppDriver.await;
import static no.gartelio.phonerobedriftsnett.AppDriver.click;
import static no.gartelio.phonerobedriftsnett.AppDriver.describe;
import static no.gartelio.phonerobedriftsnett.AppDriver.idle;
import static no.gartelio.phonerobedriftsnett.AppDriver.next;
import static no.gartelio.phonerobedriftsnett.AppDriver.pull;
import static no.gartelio.phonerobedriftsnett.AppDriver.returnResult;
import static no.gartelio.phonerobedriftsnett.AppDriver.shortcut;
import static no.gartelio.phonerobedriftsnett.AppDriver.tap;
import static no.gartelio.phonerobedriftsnett.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

import no.gartelio.phonerobedriftsnett.AppDriver;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.widget.CustomizeEditText;

/** Jobs F1–F8: phone conferences, reached from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class ConferenceJobsTest {

    /** F1: current (active and planned) and archive tabs, their empty states and the pull to refresh. */
    @Test
    public void conferenceTabs() throws Exception {
        AppDriver driver = new AppDriver();
        Activity conferences = conferences(driver);
        // The list loads after the screen opens, so the text is read only once the first expected
        // title has appeared.
        await(() -> describe(conferences).contains("Morning meeting\n"));
        String current = describe(conferences);
        // A header followed directly by a title shows that the conference sits under that group;
        // Kick-off must not appear on the current tab because it belongs to the archive.
        assertTrue(current, current.contains(conferences.getString(R.string.active_conference) + "\nMorning meeting\n")
                && current.contains(conferences.getString(R.string.planned_conference) + "\nBudget review\n") && !current.contains("Kick-off\n"));

        click(conferences.findViewById(R.id.history_conferences));
        await(() -> describe(conferences).contains("Kick-off\n"));
        assertFalse(describe(conferences).contains("Morning meeting\n"));

        // The array is emptied element by element because the backend serves this same object;
        // building a new array would leave the served data unchanged.
        JsonArray all = driver.backend.data("conferences").getAsJsonArray();
        while (all.size() > 0) all.remove(0);
        // The archive tab is open, so this pull reloads only the archive and should show its own
        // empty text.
        pull(conferences.findViewById(R.id.refresh_layout));
        await(() -> describe(conferences).contains(conferences.getString(R.string.archives_empty_text) + "\n"));
        // The current tab is checked separately after switching back, because each tab has its own
        // empty text and needs its own reload.
        click(conferences.findViewById(R.id.existing_conferences));
        pull(conferences.findViewById(R.id.refresh_layout));
        await(() -> describe(conferences).contains(conferences.getString(R.string.phone_conference_empty_text) + "\n"));
    }

    /** F2: a new conference is checked (empty name, end before start), gets an owner from the phone book and opens its details. */
    @Test
    public void createConference() throws Exception {
        AppDriver driver = new AppDriver();
        Activity conferences = conferences(driver);
        click(conferences.findViewById(R.id.add_new_conference));
        AppCompatActivity form = (AppCompatActivity) next(conferences);
        // Saving with no name must stop at a validation dialog before the date check is reached.
        click(form.getSupportActionBar().getCustomView().findViewById(R.id.save_button));
        assertTrue(describe(ShadowDialog.getLatestDialog()).contains(form.getString(R.string.conference_name_error)));

        ((EditText) form.findViewById(R.id.meeting_name)).setText("Route planning");
        // Setting the end to midnight today places it before the start, which triggers the date
        // error.
        pickTime(form, R.id.meeting_end_fragment, 0, 0, 0);
        click(form.getSupportActionBar().getCustomView().findViewById(R.id.save_button));
        assertTrue(describe(ShadowDialog.getLatestDialog()).contains(form.getString(R.string.conference_date_picker_error)));
        // Two days ahead at 10:30 gives a valid end, so the next save fails only if the owner is
        // wrong.
        pickTime(form, R.id.meeting_end_fragment, 2, 10, 30);

        click(form.findViewById(R.id.meeting_owner_fragment));
        Activity phoneBook = next(form);
        await(() -> text(phoneBook.getWindow().getDecorView(), "Ingrid Berg") != null);
        tap(text(phoneBook.getWindow().getDecorView(), "Ingrid Berg"));
        // The phone book is a separate activity, so the chosen contact reaches the form only when
        // its result is handed back.
        returnResult(form, phoneBook);
        assertTrue(describe(form).contains("Ingrid Berg\n" + form.getString(R.string.conference_owner) + "\n"));
        click(form.getSupportActionBar().getCustomView().findViewById(R.id.save_button));
        Activity details = next(form);
        await(() -> describe(details).contains("Route planning\n"));
        // The backend appends each new conference, so the last element is the one this save
        // created.
        JsonObject created = last(driver.backend.data("conferences").getAsJsonArray());
        assertEquals("Route planning", created.get("title").getAsString());
        assertEquals("503", created.get("coowner").getAsString());
        assertTrue(describe(details).contains(details.getString(R.string.add_participants_title) + "\n"));
    }

    /** F3: editing a planned conference stores the new name and the details show it. */
    @Test
    public void editConference() throws Exception {
        AppDriver driver = new AppDriver();
        AppCompatActivity details = details(driver, "Budget review");
        click(details.getSupportActionBar().getCustomView().findViewById(R.id.edit_button));
        AppCompatActivity form = (AppCompatActivity) next(details);
        assertTrue(describe(form).contains(form.getString(R.string.edit_conference_title) + "\n"));
        ((EditText) form.findViewById(R.id.meeting_name)).setText("Budget review Q3");
        // Only the start is picked here, yet date_to is expected at 13:00, so the form has to move
        // the end along with the start.
        pickTime(form, R.id.meeting_start_fragment, 3, 12, 0);
        click(form.getSupportActionBar().getCustomView().findViewById(R.id.save_button));
        // The form has to finish before its result exists; only then can it be handed to the
        // details, which then reload.
        await(form::isFinishing);
        returnResult(details, form);
        await(() -> describe(details).contains("Budget review Q3\n"));
        JsonObject room = conference(driver, "8002");
        assertEquals("Budget review Q3", room.get("title").getAsString());
        assertTrue(room.toString(), room.get("date_from").getAsString().contains(" 12:00:") && room.get("date_to").getAsString().contains(" 13:00:"));
    }

    /** F4: copying a conference stores a new one with the same participants, and the details close. */
    @Test
    public void copyConference() throws Exception {
        AppDriver driver = new AppDriver();
        AppCompatActivity details = details(driver, "Morning meeting");
        click(details.findViewById(R.id.copy_meeting));
        AppCompatActivity form = (AppCompatActivity) next(details);
        assertTrue(describe(form).contains(form.getString(R.string.copy_conference_title) + "\n"));
        ((EditText) form.findViewById(R.id.meeting_name)).setText("Morning meeting II");
        click(form.getSupportActionBar().getCustomView().findViewById(R.id.save_button));
        await(form::isFinishing);
        returnResult(details, form);
        // After a copy, the details screen closes itself instead of showing the copy.
        assertTrue(details.isFinishing());
        JsonObject copy = last(driver.backend.data("conferences").getAsJsonArray());
        assertEquals("Morning meeting II", copy.get("title").getAsString());
        // The copy must carry over both participants of the source meeting.
        assertEquals(2, copy.getAsJsonArray("members").size());
        // Four entries means exactly one conference was added, not an overwrite of an existing
        // one.
        assertEquals(4, driver.backend.data("conferences").getAsJsonArray().size());
    }

    /** F5: the details list participants in the meeting apart from the others; a tap on the header shows number and PIN. */
    @Test
    public void conferenceDetails() throws Exception {
        AppDriver driver = new AppDriver();
        Activity details = details(driver, "Morning meeting");
        String screen = describe(details);
        assertTrue(screen, screen.contains(details.getString(R.string.in_meeting_title) + "\nOla Hansen\n")
                && screen.contains(details.getString(R.string.other_participants_title) + "\nPer Strand\n") && !screen.contains("4711\n"));
        tap(text(details.getWindow().getDecorView(), "Morning meeting"));
        assertTrue(describe(details).contains("22100900\n4711\n"));
    }

    /** F6: participants are muted, unmuted, hung up, called and removed (after a confirmation). */
    @Test
    public void manageParticipants() throws Exception {
        AppDriver driver = new AppDriver();
        Activity details = details(driver, "Morning meeting");
        click(row(details, "Ola Hansen").findViewById(R.id.mute_member));
        // Waiting for settled keeps the next click from landing while the previous request still
        // runs, which could lose the toggle.
        await(() -> "1".equals(member(driver, "Ola Hansen").get("muted").getAsString()) && settled(details));
        click(row(details, "Ola Hansen").findViewById(R.id.mute_member));
        await(() -> "0".equals(member(driver, "Ola Hansen").get("muted").getAsString()) && settled(details));

        click(row(details, "Ola Hansen").findViewById(R.id.hangup_member));
        // A hung-up member loses its usernum in the backend, and a called member gets one back.
        await(() -> !member(driver, "Ola Hansen").has("usernum") && settled(details));
        click(row(details, "Per Strand").findViewById(R.id.call_member));
        await(() -> member(driver, "Per Strand").has("usernum") && settled(details));
        // Advancing the main looper clock by five seconds lets delayed tasks run, so the list has
        // regrouped before the check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> describe(details).contains(details.getString(R.string.in_meeting_title) + "\nPer Strand\n930 00 001\n"
                + details.getString(R.string.other_participants_title) + "\nOla Hansen\n"));

        click(row(details, "Ola Hansen").findViewById(R.id.delete_member));
        // Delete first asks for confirmation; the member stays until the positive button is
        // pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(describe(confirm).contains(details.getString(R.string.delete_conference_member_warning)));
        click(((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> !describe(details).contains("Ola Hansen\n"));
        // member returns null once the backend no longer lists the name.
        assertEquals(null, member(driver, "Ola Hansen"));
    }

    /** F7: participants from the company search, the phone's contacts and typed numbers (checked); a failure is named. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void addParticipants() throws Exception {
        AppDriver driver = new AppDriver();
        // Registering PhoneContacts under the contacts authority makes the add screen's
        // phone-contacts source read from it.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        Activity details = details(driver, "Morning meeting");
        click(details.findViewById(R.id.add_participants));
        AppCompatActivity add = (AppCompatActivity) next(details);
        await(() -> text(add.getWindow().getDecorView(), "Mor Vik") != null && text(add.getWindow().getDecorView(), "Lars Dahl") != null);
        // Ola Hansen already takes part in the meeting, so he must not be offered again.
        assertEquals(null, text(add.getWindow().getDecorView(), "Ola Hansen"));
        tap(text(add.getWindow().getDecorView(), "Mor Vik"));

        ((SearchView) add.findViewById(R.id.search_view)).setQuery("Berg", false);
        // Advancing the clock two seconds lets a search that runs after a typing delay go out
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> text(add.getWindow().getDecorView(), "Ingrid Berg") != null && text(add.getWindow().getDecorView(), "Lars Dahl") == null);
        tap(text(add.getWindow().getDecorView(), "Ingrid Berg"));
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tapping a colleague opens a chooser, and position 0 picks its first entry.
        chooser.getListView().performItemClick(null, 0, 0);
        idle();

        click(add.findViewById(R.id.radio_btn3));
        // The typed-number checks run in order: empty fields, then a non-numeric phone (letter O
        // in place of zero), then a bad email, then success.
        click(add.findViewById(R.id.add_number));
        assertTrue(describe(ShadowDialog.getLatestDialog()).contains(add.getString(R.string.conference_add_number_fault)));
        type(add, R.id.textName, "Per Dup");
        type(add, R.id.textPhone, "93OOOOO1");
        click(add.findViewById(R.id.add_number));
        assertTrue(describe(ShadowDialog.getLatestDialog()).contains(add.getString(R.string.person_presence_error_not_a_number)));
        type(add, R.id.textPhone, "93000001");
        type(add, R.id.textEmail, "per@");
        click(add.findViewById(R.id.add_number));
        assertTrue(describe(ShadowDialog.getLatestDialog()).contains(add.getString(R.string.email_invalid_message)));
        type(add, R.id.textEmail, "per@dup.example");
        click(add.findViewById(R.id.add_number));
        assertTrue(describe(add).contains("Per Dup\n"));

        click(add.getSupportActionBar().getCustomView().findViewById(R.id.save_button));
        await(add::isFinishing);
        returnResult(details, add);
        // The save is expected to fail for Per Dup alone, and the dialog names him while the other
        // additions still go through.
        assertTrue(describe(ShadowDialog.getLatestDialog()).contains(details.getString(R.string.conference_add_participants_fault_message, "Per Dup")));
        await(() -> describe(details).contains("Mor Vik\n") && describe(details).contains("Ingrid Berg\n"));
        assertTrue(member(driver, "Ingrid Berg").get("callerid").getAsString().equals("41000003") && member(driver, "Per Dup") == null);
    }

    /** F8: the invitation goes by SMS only, the cancellation by both; both channels off or an empty text are refused. */
    @Test
    public void sendInvitationAndCancellation() throws Exception {
        AppDriver driver = new AppDriver();
        Activity details = details(driver, "Morning meeting");
        click(details.findViewById(R.id.send_invitation));
        AppCompatActivity invite = (AppCompatActivity) next(details);
        EditText text = invite.findViewById(R.id.messageText);
        // The invitation text is filled in after loading, so it is awaited before the switches are
        // touched.
        await(() -> text.getText().toString().startsWith("You are invited to the phone meeting \"Morning meeting\""));
        // Both switches start on, so these two clicks turn SMS and email off and saving must be
        // refused.
        click(invite.findViewById(R.id.send_sms).findViewById(R.id.switcher_button));
        click(invite.findViewById(R.id.send_epost).findViewById(R.id.switcher_button));
        click(invite.getSupportActionBar().getCustomView().findViewById(R.id.save_button));
        assertTrue(describe(ShadowDialog.getLatestDialog()).contains(invite.getString(R.string.send_conference_message_failure)));
        // Turning SMS back on leaves SMS as the only channel, which the flags below confirm.
        click(invite.findViewById(R.id.send_sms).findViewById(R.id.switcher_button));
        text.setText("");
        click(invite.getSupportActionBar().getCustomView().findViewById(R.id.save_button));
        assertTrue(describe(ShadowDialog.getLatestDialog()).contains(invite.getString(R.string.send_conference_message_text_failure)));
        text.setText("Join us at 8, PIN 4711");
        click(invite.getSupportActionBar().getCustomView().findViewById(R.id.save_button));
        await(invite::isFinishing);
        // This object is kept and read again after the cancellation, which works only because the
        // backend updates it in place.
        JsonObject room = conference(driver, "8001");
        assertEquals("Join us at 8, PIN 4711", room.get("lastInvitation").getAsString());
        assertEquals(1, room.get("lastInvitationSms").getAsInt());
        assertEquals(0, room.get("lastInvitationEmail").getAsInt());
        assertTrue(member(driver, "Per Strand").get("invite").getAsBoolean());
        returnResult(details, invite);

        click(details.findViewById(R.id.cancel_meeting));
        AppCompatActivity cancel = (AppCompatActivity) next(details);
        assertTrue(describe(cancel).contains(cancel.getString(R.string.conference_send_cancel_title) + "\n"));
        await(() -> ((EditText) cancel.findViewById(R.id.messageText)).getText().toString().endsWith(" is cancelled."));
        click(cancel.getSupportActionBar().getCustomView().findViewById(R.id.save_button));
        await(cancel::isFinishing);
        assertTrue(room.get("lastInvitation").getAsString().startsWith("The phone meeting \"Morning meeting\""));
        // The cancellation keeps email on by default, so now the email flag is set as well.
        assertEquals(1, room.get("lastInvitationEmail").getAsInt());
    }

    /** The phone's contacts, as its contacts provider answers a name search. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor uses the requested projection, so that projection must have three columns
            // in the order id, name, number to match the row.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The first selection argument, with % wildcards removed, is matched against "Mor
            // Vik"; if it is part of that name the single contact is returned, otherwise the
            // cursor is empty.
            if ("Mor Vik".contains(args[0].replace("%", ""))) cursor.addRow(new Object[]{1, "Mor Vik", "930 00 099"});
            return cursor;
        }

        /**
         * Returning true from onCreate marks the provider as ready to serve queries.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * The other operations are never needed by these tests and do nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * The field must be a CustomizeEditText, or the cast fails.
     */
    private static void type(Activity activity, int field, String text) {
        ((CustomizeEditText) activity.findViewById(field)).setText(text);
    }

    /** True when the screen's spinner is off: its last request has been answered. */
    private static boolean settled(Activity activity) {
        // A request shows the swipe spinner, so a stopped spinner means the list reflects the
        // backend's answer.
        return !((SwipeRefreshLayout) activity.findViewById(R.id.refresh_layout)).isRefreshing();
    }

    /** Opens the details of a conference from the list of phone meetings. */
    private static AppCompatActivity details(AppDriver driver, String title) {
        // A fresh login and list screen is started for each call, so each test gets its own
        // activities.
        Activity conferences = conferences(driver);
        await(() -> text(conferences.getWindow().getDecorView(), title) != null);
        tap(text(conferences.getWindow().getDecorView(), title));
        AppCompatActivity details = (AppCompatActivity) next(conferences);
        // The details are returned only once the member list is visible and holds rows, so callers
        // can look up a participant row at once.
        await(() -> details.findViewById(R.id.member_list).isShown() && ((RecyclerView) details.findViewById(R.id.member_list)).getChildCount() > 0);
        return details;
    }

    /** The stand-in's conference with the given room. */
    private static JsonObject conference(AppDriver driver, String room) {
        // A linear search by room, returning the backend's own object or null when no conference
        // has that room.
        for (JsonElement c : driver.backend.data("conferences").getAsJsonArray()) {
            if (c.getAsJsonObject().get("room").getAsString().equals(room)) return c.getAsJsonObject();
        }
        return null;
    }

    /** The participant of the seeded meeting 8001 with the given name, as the stand-in holds it. */
    private static JsonObject member(AppDriver driver, String name) {
        // Always searches meeting 8001, so a participant of another meeting is never found; a
        // missing name gives null.
        for (JsonElement m : conference(driver, "8001").getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("fullname").getAsString().equals(name)) return m.getAsJsonObject();
        }
        return null;
    }

    /** The shown row of a list that holds the given text. */
    static View row(Activity activity, String text) {
        // Climbs from the matched text view until its parent is the RecyclerView, which yields the
        // list row; a text that is not shown gives null and then fails.
        View view = text(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    static JsonObject last(JsonArray array) {
        // Throws when the array is empty.
        return array.get(array.size() - 1).getAsJsonObject();
    }

    /** Opens the time picker of a date row and sets it to the given hour and minute, days from today. */
    private static void pickTime(Activity form, int row, int days, int hour, int minute) {
        click(form.findViewById(row));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Calendar.add rolls the date over month and year ends, so a date two days after 31
        // January becomes 2 February.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) picker.findViewById(R.id.time_picker)).setHour(hour);
        ((TimePicker) picker.findViewById(R.id.time_picker)).setMinute(minute);
        // The picked values count only once OK is pressed; dismissing the dialog would leave the
        // row unchanged.
        click(picker.findViewById(R.id.ok));
    }

    /** Logs in and opens the phone meetings from the dashboard's shortcut. */
    private static Activity conferences(AppDriver driver) {
        // The shortcut is found by the dashboard text of section_08 and opens the conference list.
        return shortcut(driver.loggedIn(USER, PASSWORD), R.string.section_08);
    }
}
