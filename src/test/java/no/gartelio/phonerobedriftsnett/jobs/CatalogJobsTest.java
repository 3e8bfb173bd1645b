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
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import no.gartelio.phonerobedriftsnett.AppDriver;
import no.gartelio.phonerobedriftsnett.AppLifecycleTracker;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.services.sip.CallActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.CatalogActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.PhoneBookActivity;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

/** C1–C17 of issue 9: the catalog and its details screens, each reached from the dashboard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CatalogJobsTest {

    private AppDriver driver;
    private Activity dashboard;

    @After
    public void tearDown() {
        idle();
    }

    private Activity dashboard() throws Exception {
        driver = new AppDriver();
        dashboard = driver.loggedIn(AppDriver.USER, AppDriver.PASSWORD);
        return dashboard;
    }

    /** Taps the dashboard's Company catalog shortcut. */
    private CatalogActivity catalog() throws Exception {
        Activity dashboard = dashboard();
        String title = dashboard.getString(R.string.section_02);
        await(() -> text(dashboard.getWindow().getDecorView(), title) != null
                && ((View) text(dashboard.getWindow().getDecorView(), title).getParent()).findViewById(R.id.icon).hasOnClickListeners());
        click(((View) text(dashboard.getWindow().getDecorView(), title).getParent()).findViewById(R.id.icon));
        return (CatalogActivity) next(dashboard);
    }

    /** Opens the side menu item with the given title and returns the screen it starts. */
    private static Activity menu(Activity from, int title) {
        ListView list = from.findViewById(R.id.menu_list);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(from.getString(title))) {
                list.performItemClick(row, i, i);
                idle();
                return next(from);
            }
        }
        throw new AssertionError("No menu item " + from.getString(title));
    }

    /** The first shown text view under view with exactly the given text. */
    static TextView text(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void shows(Activity activity, String... texts) {
        try {
            await(() -> {
                String shown = describe(activity);
                for (String text : texts) if (!shown.contains(text)) return false;
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError("Not all of " + java.util.Arrays.toString(texts) + " in:\n" + describe(activity));
        }
    }

    /** Taps the button with the given text in the panel of the catalog's tab. */
    static void panel(CatalogActivity catalog, String tab, String text) {
        click(text(catalog.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(R.id.filter_layout), text));
    }

    /** Taps the row of the shown list that holds the text. */
    static void tapRow(Activity activity, String text) {
        View row = text(activity.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof android.widget.AdapterView)) row = (View) row.getParent();
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Types into the shown search field and lets its one-second debounce pass. */
    static void search(Activity activity, String query) {
        SearchView view = null;
        for (SearchView candidate : all(activity.getWindow().getDecorView(), SearchView.class)) if (candidate.isShown()) view = candidate;
        view.setQuery(query, false);
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static <T> java.util.List<T> all(View view, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(all(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /** Pulls the list down as a finger would, which calls the refresh listener. */
    static void pull(androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe) throws Exception {
        java.lang.reflect.Field listener = swipe.getClass().getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The next activity the app asked the system to start, with the given action. */
    static Intent started(String action) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) return intent;
        }
        throw new AssertionError("Nothing started with " + action);
    }

    /** Picks an item of the list dialog shown last. */
    static void choose(String item) {
        ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("No item " + item);
    }

    /** Types the number on the shown dial pad. */
    static void dial(Activity activity, String number) throws Exception {
        for (char c : number.toCharArray()) click(activity.findViewById(R.id.class.getField("num_" + c).getInt(null)));
    }

    /** Stands in for the phone's contacts provider: two people in the device phone book. */
    public static class PhoneBookProvider extends ContentProvider {
        private static final String[][] PEOPLE = {{"1", "Anne Holm", "91234567"}, {"2", "Bjorn Aas", "98765432"}};

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String part = args[0].replace("%", "").toLowerCase();
            for (String[] person : PEOPLE) {
                if (!person[1].toLowerCase().contains(part)) continue;
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = projection[i].equals(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME) ? person[1]
                            : projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? person[2] : person[0];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static boolean visible(CatalogActivity catalog, String tag) {
        idle();
        return catalog.getSupportFragmentManager().findFragmentByTag(tag).isVisible();
    }

    @Test
    public void c1TabsFollowTheLaunchAction() throws Exception {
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

        CatalogActivity.launch(dashboard, "ACTION_CONTACTS", false);
        CatalogActivity contacts = (CatalogActivity) next(dashboard);
        shows(contacts, "Eva Moe", "Company catalog", "Phone contacts");
        assertTrue(visible(contacts, "Contacts"));
        CatalogActivity.launch(dashboard, "ACTION_NUMBER_LOOKUP", false);
        assertTrue(visible((CatalogActivity) next(dashboard), "External"));
        CatalogActivity.launch(dashboard, "ACTION_IN_CALL", false);
        assertTrue(visible((CatalogActivity) next(dashboard), "Favorites"));
    }

    @Test
    public void c2FavoritesShowEveryGroupAndTheTransferStripInACall() throws Exception {
        CatalogActivity catalog = (CatalogActivity) menu(dashboard(), R.string.section_02);
        click(catalog.findViewById(R.id.favorites_btn));
        shows(catalog, "Internal", "Ola Hansen", "Company contacts", "Per Strand", "Private contacts", "Nina Vik",
                "Queues", "Sales", "Main numbers", "Switchboard");
        assertFalse(describe(catalog).contains("Eva Moe"));
        assertFalse(catalog.findViewById(R.id.last_transferred_view).isShown());

        // In a call, the app's return to the foreground opens the favorites with the recently transferred strip.
        driver.backend.setAgentStatus("7001_41000001", "3");
        LocalBroadcastManager.getInstance(dashboard).sendBroadcast(new Intent(AppLifecycleTracker.ACTION_APP_FOREGROUND));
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
        search(catalog, "Berg");
        await(() -> !describe(catalog).contains("Sofie Lie"));
        shows(catalog, "Ingrid Berg");
        search(catalog, "");
        shows(catalog, "Sofie Lie");

        shadowOf(catalog).clickMenuItem(R.id.action_sort);
        click(text(catalog.getWindow().getDecorView(), catalog.getString(R.string.lastname)));
        await(() -> describe(catalog).indexOf("Ingrid Berg") < describe(catalog).indexOf("Lars Dahl")
                && describe(catalog).indexOf("Sofie Lie") < describe(catalog).indexOf("Kari Nordmann"));

        shadowOf(catalog).clickMenuItem(R.id.action_filter);
        panel(catalog, "Internal", "Management");
        await(() -> !describe(catalog).contains("Ingrid Berg"));
        shows(catalog, "Lars Dahl");

        int before = driver.backend.requestCount();
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = catalog.findViewById(R.id.swipe_refresh_layout);
        pull(swipe);
        await(() -> driver.backend.requestCount() > before && !swipe.isRefreshing());
    }

    @Test
    public void c4ExternalContactsFilterGlobalAndPrivate() throws Exception {
        CatalogActivity catalog = catalog();
        click(catalog.findViewById(R.id.contacts_btn));
        shows(catalog, "Company contacts", "Eva Moe", "Per Strand", "Private contacts", "Nina Vik");
        shadowOf(catalog).clickMenuItem(R.id.action_filter);
        panel(catalog, "Contacts", "Private contacts");
        await(() -> !describe(catalog).contains("Eva Moe"));
        shows(catalog, "Nina Vik");
        shadowOf(catalog).clickMenuItem(R.id.action_filter);
        panel(catalog, "Contacts", "Company contacts");
        await(() -> !describe(catalog).contains("Nina Vik"));
        shows(catalog, "Eva Moe", "Per Strand");
    }

    @Test
    public void c5QueuesAndMainNumbersOpenTheirDetails() throws Exception {
        CatalogActivity catalog = catalog();
        click(catalog.findViewById(R.id.queues_btn));
        shows(catalog, "Queues", "Sales", "Support", "Main numbers", "Switchboard", "Support line");
        tapRow(catalog, "Support line");
        Activity mainNumber = next(catalog);
        shows(mainNumber, "Support line", "22100200");
        tapRow(catalog, "Sales");
        shows(next(catalog), "Sales", "Logged in agents", "Waiting in queue");
    }

    @Test
    public void c6LookupSearchesOnlyQualifyingQueries() throws Exception {
        CatalogActivity catalog = catalog();
        click(catalog.findViewById(R.id.external_btn));
        for (String query : new String[]{"Vik", "12345", "1234567", "5500000"}) {
            int before = driver.backend.requestCount();
            search(catalog, query);
            await(() -> true);
            assertEquals(query, before, driver.backend.requestCount());
        }
        for (String query : new String[]{"01234", "116123"}) {
            int before = driver.backend.requestCount();
            search(catalog, query);
            await(() -> driver.backend.requestCount() == before + 1);
        }
        search(catalog, "55000001");
        shows(catalog, "Strand Logistikk AS", "5003 Bergen");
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
        assertFalse(lookup.findViewById(R.id.callIpBtn).isEnabled());
        assertFalse(lookup.findViewById(R.id.transferBtn).isEnabled());
        click(lookup.findViewById(R.id.callBtn));
        assertEquals("tel:004793000011", started(Intent.ACTION_CALL).getDataString());
        click(lookup.findViewById(R.id.sendSmsBtn));
        assertEquals("smsto:93000011", started(Intent.ACTION_SENDTO).getDataString());
        click(lookup.findViewById(R.id.place));
        assertEquals("geo:0,0?q=Bakkeveien 2, 7010 Trondheim", started(Intent.ACTION_VIEW).getData().toString().replace("%20", " "));

        // With VoIP on and in a call, IP call and transfer are offered.
        PreferencesUtils.getInstance().setVoipEnabled(true);
        driver.backend.setAgentStatus("7001_41000001", "3");
        ((CatalogActivity) catalog).requestAgentStates();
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
        dial(catalog, "93000011");
        assertEquals("93000011", ((TextView) catalog.findViewById(R.id.phone)).getText().toString());
        assertFalse(catalog.findViewById(R.id.mobile_call_ip_btn).isEnabled());
        assertFalse(catalog.findViewById(R.id.transfer_btn).isEnabled());
        click(catalog.findViewById(R.id.mobile_call_btn));
        assertEquals("tel:93000011", started(Intent.ACTION_CALL).getDataString());
        assertEquals("", ((TextView) catalog.findViewById(R.id.phone)).getText().toString());
    }

    @Test
    public void c9DevicePhoneBookListsSearchesAndCalls() throws Exception {
        Robolectric.setupContentProvider(PhoneBookProvider.class, ContactsContract.AUTHORITY);
        CatalogActivity catalog = catalog();
        click(catalog.findViewById(R.id.contacts_btn));
        click(catalog.findViewById(R.id.radio_btn2));
        shows(catalog, "Anne Holm", "912 34 567", "Bjorn Aas");
        search(catalog, "bjo");
        await(() -> !describe(catalog).contains("Anne Holm"));
        tapRow(catalog, "Bjorn Aas");
        choose(catalog.getString(R.string.call_button_text));
        assertEquals("tel:987 65 432", started(Intent.ACTION_CALL).getDataString());
    }

    @Test
    public void c11PickerReturnsTheChosenNumber() throws Exception {
        PreferencesUtils.getInstance().setVoipEnabled(true);
        CallActivity call = (CallActivity) menu(dashboard(), R.string.section_05);
        click(call.findViewById(R.id.catalogButton));
        CatalogActivity picker = (CatalogActivity) next(call);
        assertTrue(visible(picker, "Favorites"));
        assertTrue(picker.findViewById(R.id.queues_btn) == null);
        shows(picker, "Ola Hansen");
        tapRow(picker, "Ola Hansen");
        choose("22100102");
        assertTrue(picker.isFinishing());
        shadowOf(call).receiveResult(shadowOf(call).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        shows(call, "22100102");
    }
}
