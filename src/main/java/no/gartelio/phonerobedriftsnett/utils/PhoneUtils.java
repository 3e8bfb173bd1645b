package no.gartelio.phonerobedriftsnett.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

/**
 * Phone intents and Norwegian number rules: eight-digit numbers, optionally behind +47 or 0047;
 * mobile numbers start with 4 or 9.
 */
public class PhoneUtils {

    private static final String COUNTRY_PREFIX = "(\\+47|0047)";

    public static void callPhone(Context context, String number) {
        start(context, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }

    /**
     * Opens the SMS app with the number and, when given, the text filled in.
     */
    public static void sendSms(Context context, String number, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        if (message != null) {
            intent.putExtra("sms_body", message);
        }
        start(context, intent);
    }

    public static void sendEmail(Context context, String email) {
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    public static void openMap(Activity activity, Uri uri) {
        start(activity, new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Groups a Norwegian number the usual way: mobile "412 34 567", other "22 10 01 01", keeping a
     * country prefix as "+47". Numbers of other lengths (short numbers, foreign numbers) are only
     * trimmed.
     */
    public static String formatPhoneNumber(String number) {
        if (number == null) {
            return null;
        }
        String digits = number.replaceAll("[\\s-]", "");
        String prefix = "";
        if (digits.matches(COUNTRY_PREFIX + "\\d{8}")) {
            prefix = "+47 ";
            digits = digits.substring(digits.length() - 8);
        }
        if (!digits.matches("\\d{8}")) {
            return number.trim();
        }
        if (isMobileNumber(digits)) {
            return prefix + digits.substring(0, 3) + " " + digits.substring(3, 5) + " " + digits.substring(5);
        }
        return prefix + digits.substring(0, 2) + " " + digits.substring(2, 4) + " " + digits.substring(4, 6)
                + " " + digits.substring(6);
    }

    public static boolean isMobileNumber(String number) {
        return number != null && number.replaceAll("[\\s-]", "").matches(COUNTRY_PREFIX + "?[49]\\d{7}");
    }

    /**
     * Digits with an optional leading "+", 3 to 15 of them; spaces and dashes are allowed.
     */
    public static boolean isValidPhoneNumber(String number) {
        return number != null && number.replaceAll("[\\s-]", "").matches("\\+?\\d{3,15}");
    }

    public static boolean isIdenticalPhoneNumber(Context context, String number1, String number2) {
        return number1 != null && number2 != null && PhoneNumberUtils.compare(context, number1, number2);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
