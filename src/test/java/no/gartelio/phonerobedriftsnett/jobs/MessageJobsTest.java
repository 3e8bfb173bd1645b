/*
 * Robolectric UI tests for the message center, driven through AppDriver: each test logs in, opens
 * the center from the dashboard and moves between its History, Groups and Templates tabs. Most
 * tests seed or read the driver's backend data through stored() and sent(), act on screens with
 * taps, menu items, typed queries and dialog buttons, and then check both what is shown and what
 * the backend holds. Screens started from another are collected with next() and their results are
 * handed back with returnResult(), so that pair must follow every save or back press. Debounced
 * searches are advanced on the main looper's clock with later().
 */
package no.gartelio.phonerobedriftsnett.jobs;

import static no.gartelio.phonerobedriftsnett.AppDriver.PASSWORD;
import static no.gartelio.phonerobedriftsnett.AppDriver.USER;
import static no.gartelio.phonerobedriftsnett.AppDriver.await;
import static no.gartelio.phonerobedriftsnett.AppDriver.click;
import static no.gartelio.phonerobedriftsnett.AppDriver.describe;
import static no.gartelio.phonerobedriftsnett.AppDriver.idle;
import static no.gartelio.phonerobedriftsnett.AppDriver.next;
import static no.gartelio.phonerobedriftsnett.AppDriver.press;
import static no.gartelio.phonerobedriftsnett.AppDriver.pull;
import static no.gartelio.phonerobedriftsnett.AppDriver.returnResult;
import static no.gartelio.phonerobedriftsnett.AppDriver.shown;
import static no.gartelio.phonerobedriftsnett.AppDriver.shortcut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import no.gartelio.phonerobedriftsnett.AppDriver;
import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.activities.MessageCenterActivity;

/**
 * Jobs M1–M13: the message center, reached from the dashboard's Messages shortcut, its
 * screens driven by taps and typing against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * Created again before each test, so backend data added by one test does not carry over to the
     * next.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        // The texts compared below are the English ones, as a user who chose English sees them.
        ((PhoneroApp) RuntimeEnvironment.getApplication()).setLocale(Locale.ENGLISH);
    }

    /** Lets ButterKnife's click debouncing enable clicks again before the looper is reset. */
    @After
    public void tearDown() {
        idle();
    }

    /** Logs in and taps the dashboard's Messages shortcut. */
    private MessageCenterActivity center() throws Exception {
        // The dashboard shortcut is picked by the label R.string.section_13, and the started
        // screen is cast to the message center.
        MessageCenterActivity center = (MessageCenterActivity) shortcut(driver.loggedIn(USER, PASSWORD), R.string.section_13);
        // The history list starts with no adapter, so callers wait here until one is set before
        // they count its groups.
        await(() -> list(center).getExpandableListAdapter() != null);
        return center;
    }

    /** The center with the given bottom tab chosen, its list loaded. */
    private MessageCenterActivity tab(int tab) throws Exception {
        MessageCenterActivity center = center();
        click(center.findViewById(tab));
        // Waits for at least one group as well, because switching tabs can leave an adapter that
        // is still empty.
        await(() -> list(center).getExpandableListAdapter() != null && list(center).getExpandableListAdapter().getGroupCount() > 0);
        return center;
    }

    private static void later(int seconds) {
        // Moves the paused main looper's clock forward and runs every task due in that span, which
        // is how the debounce delays of the searches are passed without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The expandable list on screen (the one of the shown tab). */
    private static ExpandableListView list(Activity screen) {
        // The lookup goes through shown() from the decor view instead of findViewById, which would
        // return the first view with this id whether it is visible or not.
        return (ExpandableListView) shown(screen.getWindow().getDecorView(), R.id.list_view);
    }

    private static int groups(Activity screen) {
        // Assumes the adapter is already set; callers reach this only after center() or tab() has
        // waited for it.
        return list(screen).getExpandableListAdapter().getGroupCount();
    }

    /** Opens group `group` of the list and taps the button `button` of its row. */
    private static void tapInGroup(Activity screen, int group, int button) {
        // The group is expanded and the looper drained first, so its child row with the buttons
        // exists before shown() searches the list for the button.
        list(screen).expandGroup(group);
        idle();
        click(shown(list(screen), button));
    }

    /** Taps the row that shows `text` under the heading that starts with `heading` (opened as needed). */
    private static void tapChild(ExpandableListView list, String heading, String text) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // The heading test sits in the loop condition, so groups whose title does not start
            // with the heading are skipped without building any rows.
            for (int c = 0; adapter.getGroup(g).toString().startsWith(heading) && c < adapter.getChildrenCount(g); c++) {
                // A fresh child view is built with no view to reuse, only to read its texts; the
                // group need not be expanded for this.
                if (texts(adapter.getChildView(g, c, false, null, list)).contains(text)) {
                    // A child has a flat list position only while its group is open, so the group
                    // is expanded before that position is computed and clicked.
                    list.expandGroup(g);
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    idle();
                    return;
                }
            }
        }
        // Reached when no group under the heading has a row containing the text, which fails the
        // test.
        throw new AssertionError("No row " + text);
    }

    private static String texts(View view) {
        // A TextView gives its text followed by a newline, so a row's texts read as one line each
        // and a whole line can be matched with contains().
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            // Children are visited depth first in layout order; views that are neither text views
            // nor groups add nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static Dialog dialog() {
        // This is the most recent dialog even after it has been dismissed, so callers that wait
        // for a new one also check isShowing().
        return ShadowDialog.getLatestDialog();
    }

    private static void type(SearchView search, String query, int debounceSeconds) {
        // Passing false only changes the text without submitting, which goes through the search's
        // debounced text listener.
        search.setQuery(query, false);
        later(debounceSeconds);
    }

    private JsonArray stored(String name) {
        // Tests both read this array and add to it; sent() and the tests in M9 add entries before
        // the screens load.
        return driver.backend.data(name).getAsJsonArray();
    }

    /** Puts a sent message of the user into the stand-in, sent `minutesAgo` minutes ago. */
    private void sent(String batchId, int minutesAgo, String text, String recipientsJson) {
        // The 60000L literal makes the product a long, so large minute counts cannot overflow int;
        // for example 60 * 24 = 1440 minutes gives 86,400,000 ms, one day back.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - minutesAgo * 60000L));
        // The message is built as a JSON string; text is inserted as it is, so the texts passed in
        // contain no quotes.
        JsonObject sms = JsonParser.parseString("{\"batch_id\":\"" + batchId + "\",\"timestamp\":\"" + time + "\",\"message\":\"" + text
                + "\",\"sender\":\"22100000\",\"owner\":\"501\",\"recipients\":" + recipientsJson + "}").getAsJsonObject();
        // Appended after the entries already present, which the history lists newest first.
        stored("history").add(sms);
    }

    /** M1: the bottom tabs show the history, the groups and the templates, each under its title. */
    @Test
    public void threeTabs() throws Exception {
        // The center opens on the history tab, so the seeded delivery message is visible at once.
        MessageCenterActivity center = center();
        assertEquals("Messages", center.getSupportActionBar().getTitle().toString());
        assertTrue(describe(center).contains("Your delivery is delayed by one hour."));

        click(center.findViewById(R.id.groups_btn));
        // The seeded data has one group and two templates, giving the counts awaited on each tab.
        await(() -> groups(center) == 1);
        assertEquals("Groups", center.getSupportActionBar().getTitle().toString());
        assertTrue(describe(center).contains("Drivers"));
        assertFalse(describe(center).contains("Your delivery is delayed by one hour."));

        click(center.findViewById(R.id.templates_btn));
        await(() -> groups(center) == 2);
        assertEquals("Templates", center.getSupportActionBar().getTitle().toString());
        assertTrue(describe(center).contains("Arrival"));
        assertFalse(describe(center).contains("Drivers"));
    }

    /** M2: the history with relative times; the search waits a second after typing; pulling reloads. */
    @Test
    public void historySearchAndRefresh() throws Exception {
        // One message sent now and one 1440 minutes ago, besides the seeded one, so the history
        // has three groups.
        sent("b7", 0, "Gate code changed", "[]");
        sent("b8", 60 * 24, "Lunch is served", "[]");
        MessageCenterActivity center = center();
        assertEquals(3, groups(center));
        String shown = describe(center);
        // The three messages show the three time forms: minutes or an hour for the newest,
        // Yesterday with a time for the one a day old, and an absolute date with time for the
        // oldest.
        assertTrue(shown, shown.matches("(?s).*(\\d min ago|1 hour ago).*") && shown.matches("(?s).*\nYesterday \\d\\d:\\d\\d\n.*") && shown.contains("02/05/2024, 09:15"));
        assertTrue(shown, shown.contains("22 10 00 00")); // an all-digit sender is shown as a phone number
        assertTrue(shown, shown.matches("(?s).*Gate code changed.*Lunch is served.*Your delivery is delayed by one hour\\..*")); // newest first

        SearchView search = (SearchView) shown(center.getWindow().getDecorView(), R.id.search_view);
        search.setQuery("gate", false);
        // Looper time moves only 900 ms, short of the one-second wait, while the 300 ms sleep lets
        // wall-clock time pass a second; the list must still be unfiltered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        Thread.sleep(300);
        idle();
        assertEquals(3, groups(center)); // not searched before the second has passed
        // A further second puts looper time 1.9 s past the typing, beyond the wait, so the filter
        // runs.
        later(1);
        await(() -> groups(center) == 1);
        assertTrue(describe(center).contains("Gate code changed"));

        // The new message also matches the "gate" filter that is still set, so after the pull two
        // groups show, not four.
        sent("b9", 0, "Gate open again", "[]");
        pull((SwipeRefreshLayout) shown(center.getWindow().getDecorView(), R.id.swipe_refresh_layout));
        await(() -> groups(center) == 2);
    }

    /** M3: a message's delivery details list each recipient with its status. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void deliveryDetails() throws Exception {
        // Five known status codes and one unknown code; each gets a recipient named R plus its
        // code.
        String[] statuses = {"0", "1", "2", "3", "4", "99"};
        StringBuilder recipients = new StringBuilder("[");
        for (String status : statuses) {
            // The comma is added only once the builder holds more than its opening bracket; the
            // number ends in the code's first digit, so code 99 gives 41000009, shown as "410 00
            // 009".
            recipients.append(recipients.length() > 1 ? "," : "").append("{\"number\":\"4100000").append(status.charAt(0))
                    .append("\",\"recipient\":\"R").append(status).append("\",\"status\":").append(status).append(",\"type\":1,\"type_name\":\"Drivers\"}");
        }
        sent("b7", 0, "Gate code changed", recipients + "]");
        MessageCenterActivity center = center();
        tapInGroup(center, 0, R.id.show_message);
        // The details open in a new screen started by the center; next() hands it over.
        Activity details = next(center);
        // The last recipient's row shows up only once the details are loaded, so the assertions
        // wait for it.
        await(() -> describe(details).contains("R99"));
        String shown = describe(details);
        assertTrue(shown, shown.contains("Message details") && shown.contains("Gate code changed"));
        for (String status : new String[]{"R0\nDrivers\n410 00 000\nSending", "R1\nDrivers\n410 00 001\nDelivered", "R2\nDrivers\n410 00 002\nExpired",
                "R3\nDrivers\n410 00 003\nInvalid number", "R4\nDrivers\n410 00 004\nFailed", "R99\nDrivers\n410 00 009\nUnknown"}) {
            assertTrue(status + " in\n" + shown, shown.contains(status));
        }
    }

    /** M4: Copy puts the message's text on the clipboard. */
    @Test
    public void copyText() throws Exception {
        MessageCenterActivity center = center();
        tapInGroup(center, 0, R.id.copy_message);
        ClipboardManager clipboard = (ClipboardManager) center.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the primary clip holds the copied message text.
        assertEquals("Your delivery is delayed by one hour.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The recipients search: types the query, waits out its 2 s delay, taps the rows shown and saves. */
    private void addRecipients(Activity compose, String query, String... headingsAndRows) {
        // Each call opens its own search screen; the picked recipients come back to the composer
        // through returnResult().
        click(compose.findViewById(R.id.add_recipients));
        Activity search = next(compose);
        // The recipients search waits two seconds after typing, so the looper is moved on by that
        // much.
        type((SearchView) search.findViewById(R.id.search_view), query, 2);
        await(() -> list(search).getExpandableListAdapter().getGroupCount() > 0);
        TextView count = search.findViewById(R.id.recipients_count);
        for (int i = 0; i < headingsAndRows.length; i += 2) {
            String before = count.getText().toString();
            tapChild(list(search), headingsAndRows[i], headingsAndRows[i + 1]);
            // The count label changes once a tap is registered, so each tap is waited on before
            // the next row is picked.
            await(() -> !count.getText().toString().equals(before));
        }
        // Saving finishes the search screen; returnResult() then passes its result to the
        // composer.
        shadowOf(search).clickMenuItem(R.id.save);
        returnResult(compose, search);
    }

    private static String alert(Activity screen, int menuItem) {
        // The menu item triggers a validation dialog; its text is read and it is closed with the
        // positive button so the next step starts with no dialog open.
        shadowOf(screen).clickMenuItem(menuItem);
        String text = describe(dialog());
        press(DialogInterface.BUTTON_POSITIVE);
        return text;
    }

    /** M5: a new message to a group, a department, a queue and a typed number, after the checks; the history shows it. */
    @Test
    public void composeAndSend() throws Exception {
        MessageCenterActivity center = center();
        await(() -> {
            // The click sits inside the awaited condition, so it is made again each time the
            // condition is checked, until the composer's start is seen.
            click(center.findViewById(R.id.new_message));
            return shadowOf(center).peekNextStartedActivity() != null;
        });
        Activity compose = next(center);
        // The checks run in order: sender, then recipients, then text, and each alert names only
        // the first missing item.
        assertTrue(alert(compose, R.id.send).contains("Choose a sender."));

        click(compose.findViewById(R.id.sender));
        Activity senders = next(compose);
        ((android.widget.ListView) senders.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        returnResult(compose, senders);
        // The first row of the sender list is "Fjord", which the later backend check expects as
        // well.
        assertEquals("Fjord", ((TextView) compose.findViewById(R.id.sender)).getText().toString());
        assertTrue(alert(compose, R.id.send).contains("Add at least one recipient."));

        addRecipients(compose, "Drivers", "SMS groups", "Drivers");
        addRecipients(compose, "Support", "Departments", "Support", "Queues", "Support");
        // The number is typed with spaces but listed under Others without them.
        addRecipients(compose, "90 00 00 99", "Others", "90000099");
        String chips = describe(compose);
        // The group, department and queue show as the names of their people, the typed number as
        // itself.
        assertTrue(chips, chips.contains("Per Strand") && chips.contains("Ola Hansen") && chips.contains("Kari Nordmann") && chips.contains("90000099"));
        assertTrue(alert(compose, R.id.send).contains("Write a message."));

        ((TextView) compose.findViewById(R.id.message)).setText("Road closed at Fjordvegen");
        // "Road closed at Fjordvegen" is 4+1+6+1+2+1+10 = 25 characters, which fits in one
        // message.
        assertEquals("25 characters, 1 messages", ((TextView) compose.findViewById(R.id.message_count)).getText().toString());
        shadowOf(compose).clickMenuItem(R.id.send);
        await(compose::isFinishing);
        // The composer finishes on a successful send; passing its result back makes the center
        // reload its history.
        returnResult(center, compose);
        await(() -> groups(center) == 2);
        assertTrue(describe(center).contains("Road closed at Fjordvegen"));

        // The new message sits at index 1, after the seeded one at index 0.
        JsonObject sms = stored("history").get(1).getAsJsonObject();
        assertEquals("Fjord", sms.get("sender").getAsString());
        String numbers = sms.get("recipients").toString();
        // Each chosen recipient must be sent as its number, the typed one included.
        for (String number : new String[]{"93000001", "41000002", "41000001", "90000099"}) assertTrue(numbers, numbers.contains(number));
    }

    /** M6: Send again opens the composer filled from the earlier message; sending adds it to the history. */
    @Test
    public void resend() throws Exception {
        MessageCenterActivity center = center();
        await(() -> {
            // The button is tapped again inside the condition until the composer is seen to start.
            tapInGroup(center, 0, R.id.send_message_again);
            return shadowOf(center).peekNextStartedActivity() != null;
        });
        Activity compose = next(center);
        // The composer fills itself from the earlier message, showing a recipient name and the
        // template name.
        await(() -> describe(compose).contains("Ingrid Berg") && describe(compose).contains("Delay"));
        assertEquals("Fjord", ((TextView) compose.findViewById(R.id.sender)).getText().toString());
        assertEquals("Your delivery is delayed by one hour.", ((TextView) compose.findViewById(R.id.message)).getText().toString());

        shadowOf(compose).clickMenuItem(R.id.send);
        await(compose::isFinishing);
        returnResult(center, compose);
        await(() -> groups(center) == 2);
        JsonObject sms = stored("history").get(1).getAsJsonObject();
        // The resent message keeps the template id of the earlier message.
        assertEquals("t1", sms.get("template_id").getAsString());
        JsonArray recipients = sms.getAsJsonArray("recipients");
        assertEquals(recipients.toString(), 2, recipients.size());
        assertEquals("93000001", recipients.get(0).getAsJsonObject().get("number").getAsString());
        // The recipients are sent in the earlier message's order.
        assertEquals("41000003", recipients.get(1).getAsJsonObject().get("number").getAsString());
    }

    /** M7: the groups with their sizes, filtered by name or size; a group is deleted only after confirming. */
    @Test
    public void groupsFilterAndDelete() throws Exception {
        MessageCenterActivity center = tab(R.id.groups_btn);
        // Each group row gives the name and then its member count.
        assertTrue(describe(center).contains("Drivers\n2 recipients"));
        SearchView search = (SearchView) shown(center.getWindow().getDecorView(), R.id.search_view);
        search.setQuery("xyz", false);
        // Unlike the history search, this filter applies at once, so the count is checked right
        // after typing.
        assertEquals(0, groups(center));
        search.setQuery("2", false);
        // "2" matches the size part of the row, not the name.
        assertEquals(1, groups(center));

        tapInGroup(center, 0, R.id.delete_group);
        assertTrue(describe(dialog()).contains("Delete group \"Drivers\""));
        // The negative button closes the dialog and keeps the group.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, groups(center));
        tapInGroup(center, 0, R.id.delete_group);
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> groups(center) == 0);
        // The backend group list is empty only after a confirmed delete.
        assertEquals(0, stored("groups").size());
    }

    /** M8: a new group needs a name; once saved it is in the list. */
    @Test
    public void createGroup() throws Exception {
        MessageCenterActivity center = tab(R.id.groups_btn);
        shadowOf(center).clickMenuItem(R.id.action_add_new);
        Activity add = next(center);
        // Saving with no name is refused and nothing reaches the backend, which still holds one
        // group.
        assertTrue(alert(add, R.id.save).contains("Enter a group name"));
        assertEquals(1, stored("groups").size());

        ((TextView) add.findViewById(R.id.group_name)).setText("Office");
        shadowOf(add).clickMenuItem(R.id.save);
        await(add::isFinishing);
        returnResult(center, add);
        await(() -> groups(center) == 2);
        // A new group starts with no members.
        assertTrue(describe(center).contains("Office\n0 recipients"));
        // The new group is appended to the backend list at index 1.
        assertEquals("Office", stored("groups").get(1).getAsJsonObject().get("groupname").getAsString());
    }

    /** Opens the members of the first group of the Groups tab. */
    private Activity members(MessageCenterActivity center) {
        tapInGroup(center, 0, R.id.show_group);
        Activity members = next(center);
        // The Drivers group has two members, and every test using this waits for both rows.
        await(() -> ((android.widget.ListView) members.findViewById(R.id.list_view)).getCount() == 2);
        return members;
    }

    /** M9: a group's members, filtered; one deleted after confirming; the group's size is updated on return. */
    @Test
    public void groupMembers() throws Exception {
        // Another group sorts first; Drivers is opened from the filtered groups list.
        stored("groups").add(JsonParser.parseString("{\"id\": \"gr2\", \"groupname\": \"Cleaners\", \"members\": []}"));
        // Cleaners was added to the backend data before the center loads, so both groups appear.
        MessageCenterActivity center = tab(R.id.groups_btn);
        SearchView groupSearch = (SearchView) shown(center.getWindow().getDecorView(), R.id.search_view);
        // With the filter, Drivers is the only group and thus group 0, which members() opens.
        groupSearch.setQuery("driv", false);
        Activity members = members(center);
        android.widget.ListView list = members.findViewById(R.id.list_view);
        assertTrue(describe(members).contains("Per Strand") && describe(members).contains("Ingrid Berg"));

        SearchView search = members.findViewById(R.id.search_view);
        // The member filter works at once and leaves only the matching person.
        search.setQuery("ingrid", false);
        assertEquals(1, list.getCount());
        // Tapping a member row asks for confirmation; the positive button deletes that member.
        list.performItemClick(null, 0, 0);
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> list.getCount() == 0);
        // Clearing the filter brings back the one remaining member.
        search.setQuery("", false);
        assertEquals(1, list.getCount());

        // Leaving the members screen and passing its result back makes the groups list show the
        // new size.
        members.onBackPressed();
        returnResult(center, members);
        assertTrue(describe(center).contains("Drivers\n1 recipients"));
        groupSearch.setQuery("", false);
        idle();
        String all = describe(center);
        // Clearing the group filter shows both groups, each with its own count.
        assertTrue(all.contains("Cleaners\n0 recipients") && all.contains("Drivers\n1 recipients"));
        // Drivers is at index 0 in the backend data because Cleaners was appended after it.
        assertEquals(1, stored("groups").get(0).getAsJsonObject().getAsJsonArray("members").size());
    }

    /** Opens the add-member screen of the members screen. */
    private Activity addMember(Activity members) {
        shadowOf(members).clickMenuItem(R.id.action_add_member);
        return next(members);
    }

    /** M10: a member by name and number; the stand-in refuses a number already in the group and an invalid one. */
    @Test
    public void addMemberByNumber() throws Exception {
        Activity members = members(tab(R.id.groups_btn));
        Activity add = addMember(members);
        TextView name = add.findViewById(R.id.textName);
        TextView number = add.findViewById(R.id.textNumber);
        name.setText("Eva Moe");
        // With a name but no number the screen refuses at once with a general error.
        assertTrue(alert(add, R.id.action_add_member).contains("The member could not be added to the group."));
        number.setText("93000001");
        shadowOf(add).clickMenuItem(R.id.action_add_member);
        // The refusal comes from the backend, so the test polls until a showing dialog holds its
        // text.
        await(() -> dialog().isShowing() && describe(dialog()).contains("This number is already in the group."));
        press(DialogInterface.BUTTON_POSITIVE);
        number.setText("12");
        shadowOf(add).clickMenuItem(R.id.action_add_member);
        await(() -> dialog().isShowing() && describe(dialog()).contains("The number is not valid."));
        press(DialogInterface.BUTTON_POSITIVE);

        // Spaces in the number are accepted; the backend stores the digits only.
        number.setText("930 00 002");
        shadowOf(add).clickMenuItem(R.id.action_add_member);
        await(add::isFinishing);
        returnResult(members, add);
        // The new member joins the two already listed.
        assertEquals(3, ((android.widget.ListView) members.findViewById(R.id.list_view)).getCount());
        assertTrue(describe(members).contains("Eva Moe"));
        assertTrue(stored("groups").get(0).toString().contains("93000002"));
    }

    /** Searches on the add-member screen's search tab and adds the row, after confirming. */
    private void addFound(Activity members, String query, String heading, String row, String question) {
        Activity add = addMember(members);
        // The second radio button switches the add-member screen to its search tab.
        click(add.findViewById(R.id.radio_btn2));
        // This search waits one second after typing, shorter than the recipients search.
        type((SearchView) shown(add.getWindow().getDecorView(), R.id.search_view), query, 1);
        await(() -> list(add).getExpandableListAdapter().getGroupCount() > 0);
        tapChild(list(add), heading, row);
        // Picking a row asks whether to add it, naming the person and number or the department and
        // its size.
        assertTrue(describe(dialog()), describe(dialog()).contains(question));
        press(DialogInterface.BUTTON_POSITIVE);
        await(add::isFinishing);
        returnResult(members, add);
    }

    /** M11: through the search, one person, then a whole department. */
    @Test
    public void addMembersBySearch() throws Exception {
        Activity members = members(tab(R.id.groups_btn));
        addFound(members, "Eva", "Others", "Eva Moe", "Eva Moe: 93000002");
        // Adding a department adds each of its people.
        addFound(members, "Management", "Departments", "Management", "Management (1 recipients)");
        String shown = describe(members);
        assertTrue(shown, shown.contains("Eva Moe") && shown.contains("Lars Dahl"));
        // Two original members, Eva Moe and the one Management member make 4.
        assertEquals(4, stored("groups").get(0).getAsJsonObject().getAsJsonArray("members").size());
    }

    /** M12: the templates by name, filtered by name or text; one deleted after confirming. */
    @Test
    public void templatesFilterAndDelete() throws Exception {
        MessageCenterActivity center = tab(R.id.templates_btn);
        // Templates are listed by name, so Arrival comes before Delay.
        assertTrue(describe(center).contains("Arrival\nDelay"));
        SearchView search = (SearchView) shown(center.getWindow().getDecorView(), R.id.search_view);
        // The filter also matches template text, so Arrival is found by words of its message.
        search.setQuery("15 minutes", false);
        assertEquals(1, groups(center));
        assertEquals("Arrival", list(center).getExpandableListAdapter().getGroup(0).toString());
        search.setQuery("", false);

        // After the filter is cleared, group 1 is Delay.
        tapInGroup(center, 1, R.id.delete_template);
        assertTrue(describe(dialog()).contains("Delete template?\nDelay"));
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> groups(center) == 1);
        assertEquals(1, stored("templates").size());
        // The backend keeps its own order, so deleting Delay leaves t2 at index 0.
        assertEquals("t2", stored("templates").get(0).getAsJsonObject().get("template_id").getAsString());
    }

    /** M13: a template is added and edited; both fields are needed; the list shows the change. */
    @Test
    public void addAndEditTemplate() throws Exception {
        MessageCenterActivity center = tab(R.id.templates_btn);
        shadowOf(center).clickMenuItem(R.id.action_add_new);
        Activity add = next(center);
        ((TextView) add.findViewById(R.id.description)).setText("Closed");
        // With only the description filled, saving is refused.
        assertTrue(alert(add, R.id.save).contains("Fill in both"));
        ((TextView) add.findViewById(R.id.message)).setText("We are closed today.");
        shadowOf(add).clickMenuItem(R.id.save);
        await(add::isFinishing);
        returnResult(center, add);
        await(() -> groups(center) == 3);
        // The new template is placed by name between the other two.
        assertTrue(describe(center).contains("Arrival\nClosed\nDelay"));

        tapInGroup(center, 0, R.id.edit_template);
        Activity edit = next(center);
        TextView description = edit.findViewById(R.id.description);
        // The editor opens filled with the template's current name.
        assertEquals("Arrival", description.getText().toString());
        description.setText("");
        // Emptying the name makes saving fail again, the same as when adding.
        assertTrue(alert(edit, R.id.save).contains("Fill in both"));
        description.setText("Arrival");
        ((TextView) edit.findViewById(R.id.message)).setText("The driver arrives in 5 minutes.");
        shadowOf(edit).clickMenuItem(R.id.save);
        await(edit::isFinishing);
        returnResult(center, edit);
        await(() -> {
            // The group is expanded inside the condition, so its message row is present once the
            // list has reloaded.
            list(center).expandGroup(0);
            return describe(center).contains("The driver arrives in 5 minutes.");
        });
        // Arrival is at index 1 in the backend data even though the list shows it first.
        assertEquals("The driver arrives in 5 minutes.", stored("templates").get(1).getAsJsonObject().get("message").getAsString());
    }
}
