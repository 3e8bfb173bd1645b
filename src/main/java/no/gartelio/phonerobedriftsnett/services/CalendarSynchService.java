/*
 * Queries calendar instances within a coming window through the Instances provider and turns each
 * row into a JSON object. The whole array is sent in one CalendarSyncRequest. A ContentObserver,
 * registered in onCreate and unregistered in onDestroy, reruns the same sync on calendar changes,
 * and onStartCommand runs it on every start. Preferences are read afresh on each sync, and every
 * sync builds the full list from scratch.
 */
package no.gartelio.phonerobedriftsnett.services;

import android.Manifest;
import android.app.Service;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import no.gartelio.phonerobedriftsnett.network.NetworkManager;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.CalendarSyncRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.utils.CalendarUtils;
import no.gartelio.phonerobedriftsnett.utils.DateUtils;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

import timber.log.Timber;

/**
 * Sends the appointments of the calendars chosen for sync to the server, so the presence can
 * follow the calendar: once when started and again whenever the device calendar changes. Private
 * and free ("available") appointments are sent only when the settings allow them.
 */
public class CalendarSynchService extends Service {

    /**
     * How far ahead appointments are sent.
     */
    private static final long SYNC_PERIOD = 30 * android.text.format.DateUtils.DAY_IN_MILLIS;

    /**
     * The cursor loop reads these columns by index: 0 title, 1 begin, 2 end, 3 access level and 4
     * availability. Reordering them requires changing those indexes too.
     */
    private static final String[] PROJECTION = {
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END,
            CalendarContract.Instances.ACCESS_LEVEL,
            CalendarContract.Instances.AVAILABILITY
    };

    /**
     * The handler is bound to the main looper, so onChange, and with it the provider query, runs
     * on the main thread.
     */
    private final ContentObserver calendarObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            sync();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        getContentResolver().registerContentObserver(CalendarContract.Events.CONTENT_URI, true, calendarObserver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sync();
        // START_STICKY asks the system to recreate the service after it is killed, which registers
        // the observer again in onCreate. The intent, which may then be null, is not used.
        return START_STICKY;
    }

    /**
     * When sync has been switched off the appointments are removed from the server. A stop
     * followed by a start (new settings) leaves them; the next sync replaces them.
     */
    @Override
    public void onDestroy() {
        // Unregistering first stops calendar changes from starting a new sync while the data is
        // being deleted.
        getContentResolver().unregisterContentObserver(calendarObserver);
        if (!PreferencesUtils.getInstance().isNeedSyncWithCalendar()) {
            CalendarUtils.deleteCalendarData(this);
        }
        super.onDestroy();
    }

    private void sync() {
        List<Long> calendars = PreferencesUtils.getInstance().getSyncCalendarList();
        // When sync is off or no calendar is chosen, nothing is sent, not even an empty list.
        if (!PreferencesUtils.getInstance().isNeedSyncWithCalendar() || calendars.isEmpty()) {
            return;
        }
        // Without this permission the query would throw a SecurityException. Instead the sync is
        // skipped and logged, and the next start tries again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            Timber.w("No permission to read the calendar.");
            return;
        }

        // Each calendar id becomes a string argument with its own "?" placeholder. For example,
        // ids 3 and 7 give "calendar_id IN (?,?)" with args ["3","7"].
        List<String> args = new ArrayList<>();
        for (Long id : calendars) {
            args.add(String.valueOf(id));
        }
        String selection = CalendarContract.Instances.CALENDAR_ID + " IN ("
                + TextUtils.join(",", Collections.nCopies(args.size(), "?")) + ")";
        // Each filter appends its placeholder and its argument together, so args stays aligned
        // with the "?" marks. With neither setting allowed, two calendars give four args: the two
        // ids, then the private access level, then the free availability.
        if (!PreferencesUtils.getInstance().getSyncPrivateAppointments()) {
            selection += " AND " + CalendarContract.Instances.ACCESS_LEVEL + " != ?";
            args.add(String.valueOf(CalendarContract.Events.ACCESS_PRIVATE));
        }
        if (!PreferencesUtils.getInstance().getSyncAvailableAppointments()) {
            selection += " AND " + CalendarContract.Instances.AVAILABILITY + " != ?";
            args.add(String.valueOf(CalendarContract.Events.AVAILABILITY_FREE));
        }

        // Instances takes the range as two millisecond values on the URI path, begin then end.
        // Here the range runs from now to now plus SYNC_PERIOD.
        long now = System.currentTimeMillis();
        Uri.Builder uri = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(uri, now);
        ContentUris.appendId(uri, now + SYNC_PERIOD);

        JsonArray appointments = new JsonArray();
        try (Cursor cursor = getContentResolver().query(uri.build(), PROJECTION, selection,
                args.toArray(new String[0]), CalendarContract.Instances.BEGIN)) {
            // If query returns null the loop is skipped, and an empty array is still sent.
            while (cursor != null && cursor.moveToNext()) {
                JsonObject appointment = new JsonObject();
                appointment.addProperty("title", cursor.getString(0));
                appointment.addProperty("date_from", DateUtils.stringFromDate(new Date(cursor.getLong(1))));
                appointment.addProperty("date_to", DateUtils.stringFromDate(new Date(cursor.getLong(2))));
                // These flags are sent even when the filters already exclude such rows. They carry
                // information only when the matching setting lets those rows through.
                appointment.addProperty("private", cursor.getInt(3) == CalendarContract.Events.ACCESS_PRIVATE);
                appointment.addProperty("available", cursor.getInt(4) == CalendarContract.Events.AVAILABILITY_FREE);
                appointments.add(appointment);
            }
        }

        Timber.i("Sending %d appointments.", appointments.size());
        // The array goes out as one JSON string. Success needs no action, and a failure is only
        // logged, with no retry until the next start or calendar change.
        NetworkManager.getInstance(this).execute(new CalendarSyncRequest(appointments.toString()),
                new RequestListener<SuccessResponse>() {
                    @Override
                    public void onRequestSuccess(SuccessResponse response) {
                    }

                    @Override
                    public void onRequestFailure(Throwable exception) {
                        Timber.e("Calendar sync failed: %s", exception.getMessage());
                    }
                });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
