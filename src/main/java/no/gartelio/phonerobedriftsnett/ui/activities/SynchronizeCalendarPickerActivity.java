/*
 * Lists the calendars returned by the Calendar provider so the user can choose the ones to
 * synchronize. onCreate runs one query on CalendarContract.Calendars, sorted by account name and
 * then display name, turns each row into a CalendarInfo, and gives the list to CalendarListAdapter
 * on the ListView. Every onPause calls the adapter's storeSynchronizedCalendars. The settings
 * screen calls launch only once READ_CALENDAR is granted or on versions before runtime
 * permissions. When this activity finishes, the settings screen re-reads the saved calendar list
 * in onActivityResult.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.widget.ListView;

import butterknife.BindView;

import java.util.ArrayList;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.adapters.CalendarListAdapter;

public class SynchronizeCalendarPickerActivity extends BaseServiceActivity {
    /**
     * Matched by SynchronizeCalendarActivity.onActivityResult to tell the picker's return apart
     * from other results.
     */
    public static final int REQUEST_CODE = 5643;

    public static void launch(final Activity activity) {
        Intent intent = new Intent(activity, SynchronizeCalendarPickerActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Holds one provider row plus two list flags. As a non-static inner class, each instance keeps
     * a reference to this activity.
     */
    public class CalendarInfo {
        public long id;
        public String accountType;
        public String accountName;
        public String displayName;
        public String name;
        public String ownerName;
        public String color;
        public boolean isChecked;
        public boolean showHeader;
    }

    // The indices for the projection array below.
    private static final int PROJECTION_ID_INDEX = 0;
    private static final int PROJECTION_ACCOUNT_NAME_INDEX = 1;
    private static final int PROJECTION_DISPLAY_NAME_INDEX = 2;
    private static final int PROJECTION_OWNER_ACCOUNT_INDEX = 3;
    private static final int PROJECTION_ACCOUNT_TYPE_INDEX = 4;
    private static final int PROJECTION_NAME_INDEX = 5;
    private static final int PROJECTION_COLOR_INDEX = 6;

    /**
     * The order of this array must match the PROJECTION_*_INDEX constants, because rows are read
     * by position; reordering one without the other reads the wrong columns.
     */
    public static final String[] EVENT_PROJECTION = new String[]{
            CalendarContract.Calendars._ID,                           // 0
            CalendarContract.Calendars.ACCOUNT_NAME,                  // 1
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,         // 2
            CalendarContract.Calendars.OWNER_ACCOUNT,                 // 3
            CalendarContract.Calendars.ACCOUNT_TYPE,                  // 4
            CalendarContract.Calendars.NAME,                          // 5
            CalendarContract.Calendars.CALENDAR_COLOR,                // 6
    };

    @BindView(R.id.listOfItems)
    ListView listOfItems;

    private CalendarListAdapter listAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synchronize_picker);

        getSupportActionBar().setTitle(R.string.calendar_sync_select_calendar);

        loadCalendarData();
    }

    @Override
    public void onResume() {
        super.onResume();

        setScreenName("SynchronizeCalendarPicker");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including a rotation or leaving the app, not only on the way back
        // to the settings screen.
        listAdapter.storeSynchronizedCalendars();
    }

    /**
     * Reads the whole cursor on the calling thread before the adapter is created, so the list
     * appears complete at once.
     */
    private void loadCalendarData() {
        ArrayList<CalendarInfo> calendarList = new ArrayList<>();
        Cursor cur;
        ContentResolver cr = getContentResolver();
        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        String selection = null;
        String[] selectionArgs = null;

        // Submit the query and get a Cursor object back.
        cur = cr.query(uri, EVENT_PROJECTION, selection, selectionArgs, CalendarContract.Calendars.ACCOUNT_NAME + ", " + CalendarContract.Calendars.CALENDAR_DISPLAY_NAME);

        // Tracks the previous row's account so headers can be set while iterating.
        String prevAccountName = "";

        // Use the cursor to step through the returned records
        while (cur.moveToNext()) {
            long calID = 0;
            String displayName = null;
            String accountName = null;
            String ownerName = null;
            String accountType = null;
            String name = null;
            String color = null;

            // Get the field values
            calID = cur.getLong(PROJECTION_ID_INDEX);
            displayName = cur.getString(PROJECTION_DISPLAY_NAME_INDEX);
            accountName = cur.getString(PROJECTION_ACCOUNT_NAME_INDEX);
            ownerName = cur.getString(PROJECTION_OWNER_ACCOUNT_INDEX);
            accountType = cur.getString(PROJECTION_ACCOUNT_TYPE_INDEX);
            name = cur.getString(PROJECTION_NAME_INDEX);
            color = cur.getString(PROJECTION_COLOR_INDEX);

            CalendarInfo calendarInfo = new CalendarInfo();
            calendarInfo.id = calID;
            calendarInfo.accountType = accountType;
            calendarInfo.accountName = accountName;
            calendarInfo.displayName = displayName;
            calendarInfo.name = name;
            calendarInfo.ownerName = ownerName;
            calendarInfo.color = color;
            // Every row starts unchecked here; the list does not read any saved selection at this
            // point.
            calendarInfo.isChecked = false;
            // The sort by account name groups each account's calendars together, so only the first
            // calendar of each account gets a header. Accounts a, a, b give true, false, true.
            calendarInfo.showHeader = !prevAccountName.equals(accountName);
            prevAccountName = accountName;

            calendarList.add(calendarInfo);
        }
        // The cursor is closed once all rows are copied, because the list keeps only CalendarInfo
        // objects.
        cur.close();

        listAdapter = new CalendarListAdapter(this, calendarList);
        listOfItems.setAdapter(listAdapter);
    }
}
