/*
 * Asks the server, through the shared NetworkManager instance, to delete the user's calendar data.
 * The result reaches only the listener.
 */
package no.gartelio.phonerobedriftsnett.utils;

import android.content.Context;

import no.gartelio.phonerobedriftsnett.network.NetworkManager;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.CalendarDeleteRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import timber.log.Timber;

public class CalendarUtils {

    public static void deleteCalendarData(final Context context) {
        Timber.i("Removing calendar data from server.");
        NetworkManager networkManager = NetworkManager.getInstance(context);
        // Success needs no follow-up here. Failure only logs the exception message, so the caller
        // is never told whether the delete worked.
        networkManager.execute(new CalendarDeleteRequest(), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestSuccess(SuccessResponse data) {

            }

            @Override
            public void onRequestFailure(Throwable exception) {
                Timber.e("Error: %s", exception.getMessage());
            }
        });
    }
}
