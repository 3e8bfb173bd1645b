package no.gartelio.phonerobedriftsnett.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Pair;
import android.util.Patterns;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import no.gartelio.phonerobedriftsnett.model.PresenceStateForAction;
import no.gartelio.phonerobedriftsnett.model.StatusItem;

public class Utils {

    public static int PixelFromDP(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dpToPx(Context context, int dp) {
        return PixelFromDP(context, dp);
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    /**
     * Norwegian organisation numbers are shown in groups of three, e.g. "123 456 789". Anything
     * else is shown as it is.
     */
    public static String formatOrgnr(String orgnr) {
        if (orgnr == null || !orgnr.matches("\\d{9}")) {
            return orgnr;
        }
        return orgnr.substring(0, 3) + " " + orgnr.substring(3, 6) + " " + orgnr.substring(6);
    }

    /**
     * One row per state (id to name), in the server's order; the active one is marked and each
     * gets its time from stateTimes.
     */
    public static List<StatusItem> getStatusItemsFromMap(String activeState, Map<String, String> states, Map<String, String> stateTimes) {
        List<StatusItem> items = new ArrayList<>();
        if (states != null) {
            for (Map.Entry<String, String> state : states.entrySet()) {
                String time = stateTimes == null ? null : stateTimes.get(state.getKey());
                items.add(new StatusItem(state.getKey(), state.getValue(), state.getKey().equals(activeState), time));
            }
        }
        return items;
    }

    public static List<Pair<String, PresenceStateForAction>> getStatusListFromMap(Map<String, PresenceStateForAction> states) {
        List<Pair<String, PresenceStateForAction>> list = new ArrayList<>();
        if (states != null) {
            for (Map.Entry<String, PresenceStateForAction> state : states.entrySet()) {
                list.add(new Pair<>(state.getKey(), state.getValue()));
            }
        }
        return list;
    }
}
