/*
 * Robolectric tests that walk the app from a logged-in dashboard into the catalog tabs, the
 * details screens they open, the phone book and the queue screens. Each test checks both what is
 * shown and what reaches the backend held by AppDriver, which it reads through CatalogState and
 * ProfileState. Each test gets a fresh AppDriver through dashboard() or catalog(), and these also
 * set the driver and dashboard fields that the helpers, assertions and tearDown read. The static
 * helpers find views by their text, tap list rows, type into search fields past their debounce,
 * and read started intents and dialogs, polling with await until the screen settles.
 * PhoneBookProvider answers the app's contacts queries in the phone book tests, and tearDown stops
 * the SIP service only when a test has set the sip field.
 */
package no.gartelio.phonerobedriftsnett.jobs;

import static no.gartelio.phonerobedriftsnett.AppDriver.await;
import static no.gartelio.phonerobedriftsnett.AppDriver.choose;
import static no.gartelio.phonerobedriftsnett.AppDriver.click;
import static no.gartelio.phonerobedriftsnett.AppDriver.describe;
import static no.gartelio.phonerobedriftsnett.AppDriver.dial;
import static no.gartelio.phonerobedriftsnett.AppDriver.idle;
import static no.gartelio.phonerobedriftsnett.AppDriver.menu;
import static no.gartelio.phonerobedriftsnett.AppDriver.next;
import static no.gartelio.phonerobedriftsnett.AppDriver.press;
import static no.gartelio.phonerobedriftsnett.AppDriver.returnResult;
import static no.gartelio.phonerobedriftsnett.AppDriver.pull;
import static no.gartelio.phonerobedriftsnett.AppDriver.shortcut;
import static no.gartelio.phonerobedriftsnett.AppDriver.sipService;
import static no.gartelio.phonerobedriftsnett.AppDriver.startedService;
import static no.gartelio.phonerobedriftsnett.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.gson.JsonObject;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.CatalogState;
import backend.ProfileState;
import no.gartelio.phonerobedriftsnett.AppDriver;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.services.sip.CallActivity;
import no.gartelio.phonerobedriftsnett.services.sip.SipManager;
import no.gartelio.phonerobedriftsnett.services.sip.SipService;
import no.gartelio.phonerobedriftsnett.ui.activities.BaseServiceActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.CatalogActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.ContactDetailsActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.EditContactActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.PhoneBookActivity;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

/** C1–C17: the catalog and its details screens, each reached from the dashboard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp") // a tall screen lays out whole lists
public class CatalogJobsTest {

    /**
     * Set by dashboard() or catalog() at the start of each test, and read later by assertions on
     * driver.backend and by tearDown.
     */
    private AppDriver driver;
    /**
     * The logged-in dashboard that the later launches in a test start from; CatalogActivity.launch
     * and menu() both need it.
     */
    private Activity dashboard;

    /** The SIP service, where a test starts it. */
    private SipService sip;

    @After
    public void tearDown() {
        // Runs pending main-looper work first, so callbacks that tests leave queued finish before
        // the SIP service is stopped.
        idle();
        // JUnit 4 makes a new instance for each test, so sip is non-null only in the test that
        // assigned it (c12InternalContactDetails).
        if (sip != null) {
            sip.stopSipManager();
            // The field is static and outlives this test instance, so a call left here would be
            // seen by later tests in the same JVM.
            SipManager.currentCall = null;
            driver.pbx.stop();
        }
    }

    /**
     * Logs in with the default user on a new driver and keeps both the driver and the dashboard,
     * so driver.backend and dashboard work in the rest of the test.
     */
    private Activity dashboard() throws Exception {
        driver = new AppDriver();
        dashboard = driver.loggedIn(AppDriver.USER, AppDriver.PASSWORD);
        return dashboard;
    }

    /** Taps the dashboard's Company catalog shortcut. */
    private CatalogActivity catalog() throws Exception {
        // Uses a driver with its default setup; c12InternalContactDetails calls the overload
        // directly to pass a driver it has already configured.
        return catalog(new AppDriver());
    }

    private CatalogActivity catalog(AppDriver appDriver) throws Exception {
        driver = appDriver;
        dashboard = driver.loggedIn(AppDriver.USER, AppDriver.PASSWORD);
        // The shortcut returns the activity it started, which is a CatalogActivity opened on its
        // Internal tab, as c1 asserts.
        return (CatalogActivity) shortcut(dashboard, R.string.section_02);
    }

    /**
     * Polls the activity's described text until every given string appears in it. With no texts it
     * passes at once. The order of the texts is not checked.
     */
    static void shows(Activity activity, String... texts) {
        try {
            await(() -> {
                String shown = describe(activity);
                for (String text : texts) if (!shown.contains(text)) return false;
                return true;
            });
        } catch (AssertionError e) {
            // Replaces await's timeout error with one that lists the wanted texts and the whole
            // current screen, so a failure shows what was missing.
            throw new AssertionError("Not all of " + java.util.Arrays.toString(texts) + " in:\n" + describe(activity));
        }
    }

    /** Taps the button with the given text in the panel of the catalog's tab. */
    static void panel(CatalogActivity catalog, String tab, String text) {
        // The tab's fragment is looked up by its tag (such as "Internal" or "Contacts"), and only
        // its filter_layout is searched, so a label that also appears in the list cannot be tapped
        // by mistake.
        click(text(catalog.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(R.id.filter_layout), text));
    }

    /** The row of the shown list that holds the text. */
    static View row(Activity activity, String text) {
        // Climbs from the view holding the text up to the direct child of an AdapterView, which is
        // what getPositionForView and findViewById on a row need. The text must sit inside a list.
        View row = text(activity.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof android.widget.AdapterView)) row = (View) row.getParent();
        return row;
    }

    /** Taps the row of the shown list that holds the text. */
    static void tapRow(Activity activity, String text) {
        View row = row(activity, text);
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        // The position comes from the list itself, so it stays right when the list has scrolled or
        // has header rows.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Item clicks usually post work such as starting an activity or showing a dialog, so the
        // looper is run before the test checks the result.
        idle();
    }

    /** Types into the shown search field and lets its one-second debounce pass. */
    static void search(Activity activity, String query) {
        SearchView view = null;
        // When several SearchViews exist (one per tab fragment), the last shown one in tree order
        // is used. If none is shown, view stays null and the next line throws.
        for (SearchView candidate : all(activity.getWindow().getDecorView(), SearchView.class)) if (candidate.isShown()) view = candidate;
        view.setQuery(query, false);
        // Advancing the main looper clock by 1100 ms, rather than only idling, lets a 1000 ms
        // debounce fire with 100 ms to spare.
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Depth-first, pre-order search that includes the starting view itself. Results come in layout
     * order, which search() depends on when it picks the last match.
     */
    static <T> java.util.List<T> all(View view, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(all(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /** The next activity the app asked the system to start, with the given action. */
    static Intent started(String action) {
        Intent intent;
        // Drains the queue of started activities. Intents with other actions are thrown away, so
        // one call can consume intents that a later call would otherwise have found.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) return intent;
        }
        throw new AssertionError("Nothing started with " + action);
    }

    /** The texts of the dialog shown last. */
    static String dialog() {
        // Reads ShadowDialog's latest dialog, so a dialog dismissed since it was shown still
        // counts. Tests call this right after the click that shows it.
        return describe(ShadowDialog.getLatestDialog());
    }

    /** Stands in for the phone's contacts provider: raw contacts and their data rows, read back as phone numbers with names. */
    public static class PhoneBookProvider extends ContentProvider {
        /**
         * Every inserted data row in insertion order. Tests read it directly, as c13 does when it
         * looks for the saved number.
         */
        final java.util.List<ContentValues> data = new java.util.ArrayList<>();
        /**
         * Last raw contact id handed out. Ids therefore start at 1 and increase by one for each
         * raw contact insert.
         */
        long rawContacts;

        @Override public boolean onCreate() { return true; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Raw contact inserts only take a new id and store nothing. Any other URI is treated
            // as a data-row insert.
            if (uri.getPath().startsWith("/raw_contacts")) return ContentUris.withAppendedId(uri, ++rawContacts);
            // A copy is stored so the caller's ContentValues can change later without touching the
            // table. The returned id is the new size: in phoneBook(), Anne's rows get 1 and 2 and
            // Bjorn's get 3 and 4.
            data.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, data.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The selection and sort are ignored. Only the first argument is used, with its %
            // signs removed and in lower case, so a pattern like %Bjo% becomes "bjo" and matches
            // as a substring. A null or empty args array throws.
            String part = args[0].replace("%", "").toLowerCase();
            for (ContentValues phone : data) {
                if (!Phone.CONTENT_ITEM_TYPE.equals(phone.getAsString(Data.MIMETYPE))) continue;
                String name = "";
                for (ContentValues row : data) {
                    // For each phone row, the name comes from the StructuredName row with the same
                    // raw contact id. A phone row with no such row keeps the empty name, which
                    // still matches an empty query.
                    if (row.getAsLong(Data.RAW_CONTACT_ID).equals(phone.getAsLong(Data.RAW_CONTACT_ID))
                            && StructuredName.CONTENT_ITEM_TYPE.equals(row.getAsString(Data.MIMETYPE))) {
                        name = row.getAsString(StructuredName.GIVEN_NAME) + " " + row.getAsString(StructuredName.FAMILY_NAME);
                    }
                }
                // The match is a case-insensitive substring test on "given family". For example,
                // "bjo" keeps Bjorn Aas and drops Anne Holm.
                if (!name.toLowerCase().contains(part)) continue;
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Display name and number are filled in by column. Any other requested column,
                    // such as an id, gets the index of the phone row in data: 1 for Anne and 3 for
                    // Bjorn after phoneBook().
                    values[i] = projection[i].equals(Phone.DISPLAY_NAME) ? name
                            : projection[i].equals(Phone.NUMBER) ? phone.getAsString(Phone.NUMBER) : data.indexOf(phone);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        /** Adds a person as the phone's own contacts app would. */
        void person(String given, String family, String number) {
            // Uses this provider's own insert, so the raw contact id comes from the counter, and
            // the name and phone rows written below share it as the query expects.
            long id = ContentUris.parseId(insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
            ContentValues name = new ContentValues();
            name.put(Data.RAW_CONTACT_ID, id);
            name.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
            name.put(StructuredName.GIVEN_NAME, given);
            name.put(StructuredName.FAMILY_NAME, family);
            insert(Data.CONTENT_URI, name);
            ContentValues phone = new ContentValues();
            phone.put(Data.RAW_CONTACT_ID, id);
            phone.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            phone.put(Phone.NUMBER, number);
            insert(Data.CONTENT_URI, phone);
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The phone's contacts provider with Anne Holm and Bjorn Aas in it. */
    static PhoneBookProvider phoneBook() {
        // Robolectric builds a new provider and registers it under the contacts authority, so the
        // app's ContentResolver calls on ContactsContract URIs reach it. Each call replaces the
        // previous instance.
        PhoneBookProvider provider = Robolectric.setupContentProvider(PhoneBookProvider.class, ContactsContract.AUTHORITY);
        provider.person("Anne", "Holm", "91234567");
        provider.person("Bjorn", "Aas", "98765432");
        return provider;
    }

    private static boolean visible(CatalogActivity catalog, String tag) {
        // Fragment transactions from tab clicks are committed on the looper, so idling first makes
        // isVisible reflect the last click.
        idle();
        return catalog.getSupportFragmentManager().findFragmentByTag(tag).isVisible();
    }

    @Test
    public void c1TabsFollowTheLaunchAction() throws Exception {
        // The dashboard shortcut opens on the Internal tab. Each tab button then has to make its
        // own fragment visible, and radio_btn2 inside External switches to the Dial fragment.
        CatalogActivity catalog = catalog();
        shows(catalog, "Ingrid Berg");
        assertTrue(visible(catalog, "Internal"));
        click(catalog.findViewById(R.id.queues_btn));
        shows(catalog, "Support");
        assertTrue(visible(catalog, "Queues"));
        click(catalog.findViewById(R.id.external_btn));
        assertTrue(visible(catalog, "External"));
        click(catalog.findViewById(R.id.radio_btn2));
        assertTrue(visible(catalog, "Dial"));

        // Each launch action picks the starting tab: contacts go to Contacts, number lookup to
        // External and in-call to Favorites. The Contacts screen also shows both catalog switch
        // labels.
        CatalogActivity.launch(dashboard, "ACTION_CONTACTS", false);
        CatalogActivity contacts = (CatalogActivity) next(dashboard);
        shows(contacts, "Eva Moe", contacts.getString(R.string.company_catalog), contacts.getString(R.string.phone_catalog));
        assertTrue(visible(contacts, "Contacts"));
        CatalogActivity.launch(dashboard, "ACTION_NUMBER_LOOKUP", false);
        assertTrue(visible((CatalogActivity) next(dashboard), "External"));
        CatalogActivity.launch(dashboard, "ACTION_IN_CALL", false);
        assertTrue(visible((CatalogActivity) next(dashboard), "Favorites"));
    }

    @Test
    public void c2FavoritesShowEveryGroupAndTheTransferStripInACall() throws Exception {
        // Opening the catalog from the menu works the same as the shortcut. dashboard() also
        // stores the driver that is used below.
        CatalogActivity catalog = (CatalogActivity) menu(dashboard(), R.string.section_02);
        click(catalog.findViewById(R.id.favorites_btn));
        String[] groups = catalog.getResources().getStringArray(R.array.contact_type_array);
        // One entry from each of the five contact groups must appear under its heading, while a
        // non-favorite such as Eva Moe must not.
        shows(catalog, groups[0], "Ola Hansen", groups[1], "Per Strand", groups[2], "Nina Vik", groups[3], "Sales", groups[4], "Switchboard");
        assertFalse(describe(catalog).contains("Eva Moe"));
        assertFalse(catalog.findViewById(R.id.last_transferred_view).isShown());

        // In a call, the app's return to the foreground opens the favorites with the recently transferred strip.
        driver.backend.setAgentStatus("7001_41000001", "3");
        // What the dashboard does when the app returns to the foreground (the broadcast itself also reaches the
        // dashboards of earlier tests in this JVM, so the test calls the dashboard's handler).
        ((BaseServiceActivity) dashboard).requestAgentStates();
        // The agent-state answer makes the dashboard start a new CatalogActivity, which next()
        // picks up from the dashboard.
        CatalogActivity inCall = (CatalogActivity) next(dashboard);
        assertTrue(visible(inCall, "Favorites"));
        shows(inCall, "Switchboard");
        // The strip's visibility is set when the tab is shown.
        click(inCall.findViewById(R.id.internal_btn));
        click(inCall.findViewById(R.id.favorites_btn));
        await(() -> text(inCall.findViewById(R.id.last_transferred_list), "Ola Hansen") != null);
    }

    @Test
    public void c3InternalCatalogSearchesSortsAndFilters() throws Exception {
        CatalogActivity catalog = catalog();
        shows(catalog, "Sofie Lie", "Lars Dahl");
        // The search filters the list: after "Berg", Sofie Lie disappears and Ingrid Berg stays.
        // Clearing the query brings the full list back.
        search(catalog, "Berg");
        await(() -> !describe(catalog).contains("Sofie Lie"));
        shows(catalog, "Ingrid Berg");
        search(catalog, "");
        shows(catalog, "Sofie Lie");

        // Sorting by last name must put Berg before Dahl, and Lie before Nordmann, in the
        // described text order.
        shadowOf(catalog).clickMenuItem(R.id.action_sort);
        click(text(catalog.getWindow().getDecorView(), catalog.getString(R.string.lastname)));
        await(() -> describe(catalog).indexOf("Ingrid Berg") < describe(catalog).indexOf("Lars Dahl")
                && describe(catalog).indexOf("Sofie Lie") < describe(catalog).indexOf("Kari Nordmann"));

        // The filter menu opens the Internal tab's panel. Choosing a department hides people
        // outside it, and choosing all departments brings them back.
        shadowOf(catalog).clickMenuItem(R.id.action_filter);
        panel(catalog, "Internal", "Management");
        await(() -> !describe(catalog).contains("Ingrid Berg"));
        shows(catalog, "Lars Dahl");
        shadowOf(catalog).clickMenuItem(R.id.action_filter);
        panel(catalog, "Internal", catalog.getString(R.string.all_departments));
        shows(catalog, "Ingrid Berg", "Lars Dahl");

        // The backend's request count before the pull, so the refresh is proven by at least one
        // new request and by the spinner turning off.
        int before = driver.backend.requestCount();
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = catalog.findViewById(R.id.swipe_refresh_layout);
        pull(swipe);
        await(() -> driver.backend.requestCount() > before && !swipe.isRefreshing());
    }

    @Test
    public void c4ExternalContactsFilterGlobalAndPrivate() throws Exception {
        CatalogActivity catalog = catalog();
        click(catalog.findViewById(R.id.contacts_btn));
        String[] groups = catalog.getResources().getStringArray(R.array.contact_type_array);
        shows(catalog, groups[1], "Eva Moe", "Per Strand", groups[2], "Nina Vik");
        shadowOf(catalog).clickMenuItem(R.id.action_filter);
        panel(catalog, "Contacts", groups[2]);
        await(() -> !describe(catalog).contains("Eva Moe"));
        shows(catalog, "Nina Vik");
        shadowOf(catalog).clickMenuItem(R.id.action_filter);
        panel(catalog, "Contacts", groups[1]);
        await(() -> !describe(catalog).contains("Nina Vik"));
        shows(catalog, "Eva Moe", "Per Strand");
    }

    @Test
    public void c5QueuesAndMainNumbersOpenTheirDetails() throws Exception {
        CatalogActivity catalog = catalog();
        click(catalog.findViewById(R.id.queues_btn));
        String[] groups = catalog.getResources().getStringArray(R.array.contact_type_array);
        shows(catalog, groups[3], "Sales", "Support", groups[4], "Switchboard", "Support line");
        tapRow(catalog, "Support line");
        Activity mainNumber = next(catalog);
        shows(mainNumber, "Support line", "22100200");
        tapRow(catalog, "Sales");
        Activity queue = next(catalog);
        shows(queue, "Sales");
        assertEquals("2", ((TextView) queue.findViewById(R.id.queueInQueue)).getText().toString());
    }

    @Test
    public void c6LookupSearchesOnlyQualifyingQueries() throws Exception {
        CatalogActivity catalog = catalog();
        click(catalog.findViewById(R.id.external_btn));
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout progress =
                catalog.getSupportFragmentManager().findFragmentByTag("External").getView().findViewById(R.id.swipe_refresh_layout);
        // None of these queries may send a lookup request. Each has to leave the count unchanged
        // once the spinner is off.
        for (String query : new String[]{"Vik", "12345", "1234567", "5500000"}) {
            int before = driver.backend.requestCount();
            search(catalog, query);
            // A lookup shows the spinner until its answer: once it is off, any request sent has been counted.
            await(() -> !progress.isRefreshing());
            assertEquals(query, before, driver.backend.requestCount());
        }
        // Each of these queries sends exactly one lookup, so the count must rise by one before the
        // spinner stops.
        for (String query : new String[]{"01234", "116123"}) {
            int before = driver.backend.requestCount();
            search(catalog, query);
            await(() -> driver.backend.requestCount() == before + 1 && !progress.isRefreshing());
        }
        // A number search lists the company with its formatted work number. A later address search
        // replaces the earlier result instead of adding to it.
        search(catalog, "55000001");
        shows(catalog, "Strand Logistikk AS", "5003 Bergen", catalog.getString(R.string.work_short) + ": 55 00 00 01");
        search(catalog, "Bakkeveien");
        shows(catalog, "Nina Vik", "7010 Trondheim");
        assertFalse(describe(catalog).contains("Strand Logistikk AS"));
    }

    @Test
    public void c7LookupDetailsCallTextAndShowTheMap() throws Exception {
        CatalogActivity catalog = catalog();
        click(catalog.findViewById(R.id.external_btn));
        search(catalog, "Bakkeveien");
        shows(catalog, "Nina Vik");
        tapRow(catalog, "Nina Vik");
        Activity lookup = next(catalog);
        shows(lookup, "Nina Vik", "Bakkeveien 2", "7010 Trondheim", "930 00 011");
        // Out of a call and without VoIP, the IP call and transfer buttons start out disabled.
        assertFalse(lookup.findViewById(R.id.callIpBtn).isEnabled());
        assertFalse(lookup.findViewById(R.id.transferBtn).isEnabled());
        click(lookup.findViewById(R.id.callBtn));
        // The regular call, the SMS and the map each start a system intent. The map query is
        // compared with %20 turned back into spaces so the address reads plainly.
        assertEquals("tel:004793000011", started(Intent.ACTION_CALL).getDataString());
        click(lookup.findViewById(R.id.sendSmsBtn));
        assertEquals("smsto:93000011", started(Intent.ACTION_SENDTO).getDataString());
        click(lookup.findViewById(R.id.place));
        assertEquals("geo:0,0?q=Bakkeveien 2, 7010 Trondheim", started(Intent.ACTION_VIEW).getData().toString().replace("%20", " "));

        // With VoIP on and in a call, IP call and transfer are offered.
        PreferencesUtils.getInstance().setVoipEnabled(true);
        driver.backend.setAgentStatus("7001_41000001", "3");
        catalog.requestAgentStates();
        // Waits until the app's customer reports being in a call, so the details screen opened
        // next is built with the in-call state.
        await(() -> ((no.gartelio.phonerobedriftsnett.PhoneroApp) RuntimeEnvironment.getApplication()).getCustomer().isInCall());
        tapRow(catalog, "Nina Vik");
        Activity inCall = next(catalog);
        shows(inCall, "Nina Vik");
        assertTrue(inCall.findViewById(R.id.callIpBtn).isEnabled());
        assertTrue(inCall.findViewById(R.id.transferBtn).isEnabled());
    }

    @Test
    public void c8DialPadCallsAndSelects() throws Exception {
        CatalogActivity catalog = catalog();
        click(catalog.findViewById(R.id.external_btn));
        click(catalog.findViewById(R.id.radio_btn2));
        // The digits go into the dial pad's phone field. Without a call, the IP call and transfer
        // buttons stay disabled.
        dial(catalog, "93000011");
        assertEquals("93000011", ((TextView) catalog.findViewById(R.id.phone)).getText().toString());
        assertFalse(catalog.findViewById(R.id.mobile_call_ip_btn).isEnabled());
        assertFalse(catalog.findViewById(R.id.transfer_btn).isEnabled());
        click(catalog.findViewById(R.id.mobile_call_btn));
        assertEquals("tel:93000011", started(Intent.ACTION_CALL).getDataString());
        // After a regular call is placed, the phone field is emptied.
        assertEquals("", ((TextView) catalog.findViewById(R.id.phone)).getText().toString());

        // In select mode (the call screen's picker) the pad only offers to select the number.
        PreferencesUtils.getInstance().setVoipEnabled(true);
        CallActivity call = (CallActivity) menu(dashboard, R.string.section_05);
        click(call.findViewById(R.id.catalogButton));
        CatalogActivity picker = (CatalogActivity) next(call);
        click(picker.findViewById(R.id.external_btn));
        click(picker.findViewById(R.id.radio_btn2));
        // The picker that the call screen opens hides the call button and ends with the chosen
        // number as its result under PHONE_NUMBER_ARG.
        assertFalse(picker.findViewById(R.id.mobile_call_btn).isShown());
        dial(picker, "55000001");
        click(picker.findViewById(R.id.select_btn));
        assertTrue(picker.isFinishing());
        assertEquals("55000001", shadowOf(picker).getResultIntent().getStringExtra(CatalogActivity.PHONE_NUMBER_ARG));
    }

    @Test
    public void c9DevicePhoneBookListsSearchesAndCalls() throws Exception {
        phoneBook();
        CatalogActivity catalog = catalog();
        click(catalog.findViewById(R.id.contacts_btn));
        click(catalog.findViewById(R.id.radio_btn2));
        // The device contacts appear with the number grouped for display, while the provider holds
        // "91234567". The call intent later carries the grouped form too.
        shows(catalog, "Anne Holm", "912 34 567", "Bjorn Aas");
        search(catalog, "bjo");
        await(() -> !describe(catalog).contains("Anne Holm"));
        tapRow(catalog, "Bjorn Aas");
        choose(catalog.getString(R.string.call_button_text));
        assertEquals("tel:987 65 432", started(Intent.ACTION_CALL).getDataString());
    }

    @Test
    public void c10PhoneBookScreenAndPicker() throws Exception {
        phoneBook();
        driver = new AppDriver();
        // Logs in as a second user who is not AppDriver.USER. With this account the menu offers
        // the phone book screen, and the call screen's picker is a PhoneBookActivity.
        dashboard = driver.loggedIn("41000002", "Vinter2024");
        Activity book = menu(dashboard, R.string.section_12);
        assertTrue(book instanceof PhoneBookActivity);
        shows(book, "Anne Holm", "Bjorn Aas");
        tapRow(book, "Anne Holm");
        choose(book.getString(R.string.call_button_text));
        assertEquals("tel:912 34 567", started(Intent.ACTION_CALL).getDataString());

        // Without the company catalog, the call screen picks a number from the phone book.
        PreferencesUtils.getInstance().setVoipEnabled(true);
        CallActivity call = (CallActivity) menu(dashboard, R.string.section_05);
        click(call.findViewById(R.id.catalogButton));
        Activity picker = next(call);
        // Tapping a row in the picker finishes it at once, with no choice dialog. returnResult
        // then hands the result to the call screen, which shows the grouped number.
        assertTrue(picker instanceof PhoneBookActivity);
        shows(picker, "Bjorn Aas");
        tapRow(picker, "Bjorn Aas");
        assertTrue(picker.isFinishing());
        returnResult(call, picker);
        shows(call, "987 65 432");
    }

    @Test
    public void c11PickerReturnsTheChosenNumber() throws Exception {
        PreferencesUtils.getInstance().setVoipEnabled(true);
        CallActivity call = (CallActivity) menu(dashboard(), R.string.section_05);
        click(call.findViewById(R.id.catalogButton));
        CatalogActivity picker = (CatalogActivity) next(call);
        assertTrue(visible(picker, "Favorites"));
        // In picker mode the queues tab button is not in the layout at all, so findViewById
        // returns null.
        assertTrue(picker.findViewById(R.id.queues_btn) == null);
        shows(picker, "Ola Hansen");
        tapRow(picker, "Ola Hansen");
        // The first tap opens a number choice. The negative button closes it without finishing the
        // picker. The second tap picks a number, which finishes the picker with that number as its
        // result.
        press(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertFalse(picker.isFinishing());
        tapRow(picker, "Ola Hansen");
        choose("22100102");
        assertTrue(picker.isFinishing());
        returnResult(call, picker);
        shows(call, "22100102");
    }

    @Test
    public void c12InternalContactDetails() throws Exception {
        PreferencesUtils.getInstance().setVoipEnabled(true); // the user has turned mobile IP on
        // withExchange prepares the driver before login, so the SIP registration awaited below can
        // take place.
        driver = new AppDriver().withExchange(AppDriver.USER);
        CatalogActivity catalog = catalog(driver);
        // The system hands the SIP service the start that login made.
        sip = sipService();
        // Robolectric does not deliver service starts by itself, so the test passes the intent
        // that login started into onStartCommand.
        sip.onStartCommand(startedService(SipService.class), 0, 1);
        await(() -> driver.pbx.registered("501"));
        shows(catalog, "Ola Hansen");
        tapRow(catalog, "Ola Hansen");
        ContactDetailsActivity details = (ContactDetailsActivity) next(catalog);
        shows(details, "Ola Hansen", "410 00 002", "22 10 01 02");
        // The daily report view keeps its data in a private field named dates. Reflection reads it
        // until it is non-null, meaning the report has loaded.
        java.lang.reflect.Field dates = details.findViewById(R.id.daily_report_view).getClass().getDeclaredField("dates");
        dates.setAccessible(true);
        await(() -> {
            try {
                return dates.get(details.findViewById(R.id.daily_report_view)) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        android.widget.CheckBox favorite = details.findViewById(R.id.favorites);
        assertTrue(favorite.isChecked());
        click(favorite);
        // Unchecking the favorite box has to write 0 to the backend entry with id 502 before the
        // box is checked as unchecked.
        await(() -> CatalogState.entry(driver.backend, "internal", "id", "502").get("favorite").getAsInt() == 0);
        assertFalse(favorite.isChecked());

        click(details.findViewById(R.id.photo_icon));
        // The second photo destination starts an image capture for a result. The test answers with
        // an 8x8 bitmap under the "data" extra and waits until the backend holds a photo for 502.
        choose(details.getResources().getStringArray(R.array.photo_destination_array)[1]);
        Intent capture = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(details).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)));
        await(() -> ProfileState.photo(driver.backend, "502") != null);

        click(details.findViewById(R.id.mobile_call_btn));
        assertEquals("tel:004741000002", started(Intent.ACTION_CALL).getDataString());
        click(details.findViewById(R.id.send_sms));
        assertEquals("smsto:41000002", started(Intent.ACTION_SENDTO).getDataString());
        click(details.findViewById(R.id.send_email));
        assertEquals("mailto:ola@fjordtransport.example", started(Intent.ACTION_SENDTO).getDataString());
        click(details.findViewById(R.id.work_call_ip_btn));
        // The IP call starts CallActivity with the ongoing-call action and sets
        // SipManager.currentCall, which tearDown clears.
        assertEquals(CallActivity.class.getName(), started(CallActivity.ACTION_ONGOING_CALL).getComponent().getClassName());
        await(() -> SipManager.currentCall != null);
    }

    @Test
    public void c12ExternalContactDetails() throws Exception {
        CatalogActivity catalog = catalog();
        click(catalog.findViewById(R.id.contacts_btn));
        shows(catalog, "Nina Vik", "Eva Moe");
        tapRow(catalog, "Nina Vik");
        ContactDetailsActivity nina = (ContactDetailsActivity) next(catalog);
        shows(nina, "Nina Vik");
        click(nina.findViewById(R.id.favorites));
        // The private contact 951 of the user moves from favorite to 0 on a tap. The global
        // contact 902 moves to 1.
        await(() -> CatalogState.privateContact(driver.backend, AppDriver.USER, "951").get("favorite").getAsInt() == 0);

        tapRow(catalog, "Eva Moe");
        ContactDetailsActivity eva = (ContactDetailsActivity) next(catalog);
        click(eva.findViewById(R.id.favorites));
        await(() -> CatalogState.entry(driver.backend, "global", "id", "902").get("favorite").getAsInt() == 1);
        shadowOf(eva).clickMenuItem(R.id.delete);
        assertTrue(dialog().contains("Eva Moe"));
        // Deleting asks for confirmation in a dialog naming the contact. Confirming removes the
        // global entry from the backend and finishes the screen.
        press(android.content.DialogInterface.BUTTON_POSITIVE);
        await(() -> CatalogState.entry(driver.backend, "global", "id", "902") == null);
        await(eva::isFinishing);
        // Passing the details screen's result back makes the catalog drop the deleted contact from
        // its list.
        returnResult(catalog, eva);
        await(() -> !describe(catalog).contains("Eva Moe"));
    }

    @Test
    public void c13AddAndEditExternalContacts() throws Exception {
        CatalogActivity catalog = catalog();
        click(catalog.findViewById(R.id.contacts_btn));
        shows(catalog, "Eva Moe");
        shadowOf(catalog).clickMenuItem(R.id.action_add_new_contact);
        EditContactActivity add = (EditContactActivity) next(catalog);
        android.widget.Spinner destination = add.findViewById(R.id.destinationSpinner);
        // From the catalog there are two save destinations. Index 1 is the one whose entry then
        // appears under "global" in the backend.
        assertEquals(2, destination.getCount());
        View save = add.getSupportActionBar().getCustomView().findViewById(R.id.save_button);
        click(save);
        // Each save checks one rule in turn: first the names, then a second required field, then
        // the email format. Each failing save shows its own message and leaves the screen open.
        assertTrue(dialog().contains(add.getString(R.string.save_failed_message1)));
        ((TextView) add.findViewById(R.id.textFirstName)).setText("Tor");
        ((TextView) add.findViewById(R.id.textLastName)).setText("Lund");
        click(save);
        assertTrue(dialog().contains(add.getString(R.string.save_failed_message2)));
        ((TextView) add.findViewById(R.id.textEmail)).setText("tor@");
        click(save);
        assertTrue(dialog().contains(add.getString(R.string.email_invalid_message)));
        ((TextView) add.findViewById(R.id.textEmail)).setText("tor@lund.example");
        ((TextView) add.findViewById(R.id.textNumberOne)).setText("93000099");
        destination.setSelection(1);
        idle();
        click(save);
        await(add::isFinishing);
        // The new global contact is found by first name. Its id is kept for the edit check below,
        // and its number must be stored as the mobile number.
        JsonObject tor = CatalogState.entry(driver.backend, "global", "firstname", "Tor");
        assertEquals("93000099", tor.get("mobile_number").getAsString());
        returnResult(catalog, add);
        shows(catalog, "Tor Lund");

        tapRow(catalog, "Tor Lund");
        ContactDetailsActivity details = (ContactDetailsActivity) next(catalog);
        shadowOf(details).clickMenuItem(R.id.edit);
        EditContactActivity edit = (EditContactActivity) next(details);
        ((TextView) edit.findViewById(R.id.textLastName)).setText("Lunde");
        click(edit.getSupportActionBar().getCustomView().findViewById(R.id.save_button));
        await(edit::isFinishing);
        assertEquals("Lunde", CatalogState.entry(driver.backend, "global", "id", tor.get("id").getAsString()).get("lastname").getAsString());
        returnResult(details, edit);
        shows(details, "Tor Lunde");

        // From a call in the call log, a new contact can go to the phone's own contacts.
        PhoneBookProvider phone = phoneBook();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_CONTACTS);
        Activity log = menu(dashboard, R.string.section_09);
        shows(log, "Strand Logistikk AS");
        View row = text(log.getWindow().getDecorView(), "Strand Logistikk AS");
        while (row.getId() != R.id.group_frame) row = (View) row.getParent();
        // A call log entry is tapped through its group_frame, found by climbing from the company
        // name, to open the menu that holds the add-contact choice.
        click(row);
        choose(log.getString(R.string.add_new_contact_text));
        EditContactActivity fromCall = (EditContactActivity) next(log);
        android.widget.Spinner destinations = fromCall.findViewById(R.id.destinationSpinner);
        // Opened from a call, the screen offers a third destination. Index 2 writes into the
        // device contacts, which is why WRITE_CONTACTS is granted and phoneBook() is set up first.
        assertEquals(3, destinations.getCount());
        destinations.setSelection(2);
        idle();
        click(fromCall.getSupportActionBar().getCustomView().findViewById(R.id.save_button));
        await(fromCall::isFinishing);
        boolean saved = false;
        // Success means any data row written to the provider carries the call's number.
        for (ContentValues values : phone.data) saved |= "55000001".equals(values.getAsString(Phone.NUMBER));
        assertTrue(saved);
    }

    private JsonObject members(String queue) {
        // The backend queue entry found by queueid. Its members object maps agent ids to a string
        // status, compared with "1" in the tests below.
        return CatalogState.entry(driver.backend, "queues", "queueid", queue).getAsJsonObject("members");
    }

    @Test
    public void c14QueueDetailsAndFavourite() throws Exception {
        CatalogActivity catalog = catalog();
        click(catalog.findViewById(R.id.queues_btn));
        shows(catalog, "Support");
        tapRow(catalog, "Support");
        Activity queue = next(catalog);
        shows(queue, "Support");
        assertEquals("2", ((TextView) queue.findViewById(R.id.queueLoggedIn)).getText().toString());
        // Out of a call the assisted transfer is off, and looks it.
        android.widget.ImageButton assisted = queue.findViewById(R.id.queueAssistedTransferBtn);
        assertFalse(assisted.isEnabled());
        // The disabled look is checked by colour: getCurrent picks the drawable for the button's
        // current state, and its fill must be this grey.
        assertEquals(0xFFBDBDBD, ((android.graphics.drawable.GradientDrawable) assisted.getDrawable().getCurrent()).getColor().getDefaultColor());
        android.widget.CheckBox favorite = queue.findViewById(R.id.favorites);
        assertFalse(favorite.isChecked());
        click(favorite);
        await(() -> CatalogState.entry(driver.backend, "queues", "queueid", "q2").get("favorite").getAsInt() == 1);
        // Leaving the queue screen returns RESULT_OK. The catalog's favorites tab then lists the
        // queue group with Support next to Sales.
        queue.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(queue).getResultCode());
        click(catalog.findViewById(R.id.favorites_btn));
        shows(catalog, catalog.getResources().getStringArray(R.array.contact_type_array)[3], "Sales", "Support");
    }

    @Test
    public void c15MainNumberDetailsCallAndFavourite() throws Exception {
        CatalogActivity catalog = catalog();
        click(catalog.findViewById(R.id.queues_btn));
        shows(catalog, "Support line");
        tapRow(catalog, "Support line");
        Activity mainNumber = next(catalog);
        shows(mainNumber, "Support line");
        click(mainNumber.findViewById(R.id.favorites));
        await(() -> CatalogState.entry(driver.backend, "mainNumbers", "number", "22100200").get("favorite").getAsInt() == 1);
        click(mainNumber.findViewById(R.id.main_number_call_btn));
        assertEquals("tel:004722100200", started(Intent.ACTION_CALL).getDataString());
        click(mainNumber.findViewById(R.id.main_number_call_ip_btn));
        assertTrue(dialog().contains(mainNumber.getString(R.string.ip_disabled_message)));
        assertFalse(mainNumber.findViewById(R.id.main_number_transfer_btn).isEnabled());
    }

    @Test
    public void c16JoinAndLeaveQueues() throws Exception {
        Activity queues = menu(dashboard(), R.string.section_03);
        View list = queues.findViewById(R.id.list_view);
        shows(queues, "Sales", "Support");
        assertFalse(describe(list).contains("Billing"));
        // Switching to all queues brings in Billing, which the default list leaves out.
        click(queues.findViewById(R.id.radio_btn_all_queues));
        await(() -> describe(list).contains("Billing"));

        TriStateToggleButton mobile = queues.findViewById(R.id.switcher_main_mobile);
        assertEquals(TriStateToggleButton.ToggleStatus.on, mobile.getToggleStatus());
        click(mobile);
        // Each main toggle changes the user's status for that number at the backend. Mobile starts
        // on and goes to "0", and work goes to "1".
        await(() -> "0".equals(driver.backend.agentStatus("7001_41000001")));
        click(queues.findViewById(R.id.switcher_main_work));
        await(() -> "1".equals(driver.backend.agentStatus("7001_22100101")));
        click(row(queues, "Support").findViewById(R.id.switcher_queue_mobile));
        // Each queue row's own switches change the member status of that number in that queue
        // only.
        await(() -> members("q2").get("7001_41000001").getAsString().equals("1"));
        click(row(queues, "Sales").findViewById(R.id.switcher_queue_work));
        await(() -> members("q1").get("7001_22100101").getAsString().equals("1"));

        search(queues, "bill");
        await(() -> !describe(list).contains("Sales"));
        search(queues, "");
        await(() -> describe(list).contains("Sales"));

        shadowOf(queues).clickMenuItem(R.id.action_filter);
        ListView filter = queues.findViewById(R.id.filter_list);
        // Turning off the Sales switch in the filter list hides Sales from the queue list while
        // other queues such as Billing stay.
        for (int i = 0; i < filter.getChildCount(); i++) {
            View item = filter.getChildAt(i);
            if ("Sales".equals(((TextView) item.findViewById(R.id.item_title)).getText().toString())) click(item.findViewById(R.id.item_switcher));
        }
        await(() -> !describe(list).contains("Sales") && describe(list).contains("Billing"));
    }

    @Test
    public void c17QueueStatusTogglesTheUsersAgents() throws Exception {
        Activity queues = menu(dashboard(), R.string.section_03);
        shows(queues, "Sales");
        tapRow(queues, "Sales");
        Activity status = next(queues);
        shows(status, "Kari Nordmann", "Sofie Lie", "01:35");
        assertEquals("2", ((TextView) status.findViewById(R.id.in_queue_count)).getText().toString());
        TriStateToggleButton kari = row(status, "Kari Nordmann").findViewById(R.id.agent1_switcher);
        TriStateToggleButton.ToggleStatus before = kari.getToggleStatus();
        // The toggle's tag is the member key of the agent it controls. Its starting state must
        // match the backend: on exactly when the status is "1".
        String agent = kari.getTag().toString();
        String ready = members("q1").get(agent).getAsString();
        assertEquals(ready.equals("1"), before == TriStateToggleButton.ToggleStatus.on);
        click(kari);
        await(() -> !members("q1").get(agent).getAsString().equals(ready));
        // The row is looked up again on every poll, since the list may rebind its views after the
        // change, and the new toggle must show a state other than the starting one.
        await(() -> row(status, "Kari Nordmann").findViewById(R.id.agent1_switcher) instanceof TriStateToggleButton
                && ((TriStateToggleButton) row(status, "Kari Nordmann").findViewById(R.id.agent1_switcher)).getToggleStatus() != before);
    }
}
