package no.gartelio.phonerobedriftsnett.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import timber.log.Timber;

/**
 * Converts the server's date strings ("yyyy-MM-dd HH:mm:ss", e.g. "2024-05-02 09:15:00") to dates
 * and to the texts the screens show.
 */
public class DateUtils {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Day-only reports ("08:00") carry the time alone.
     */
    private static final String[] PARSE_FORMATS = {SERVER_FORMAT, "HH:mm"};

    /**
     * The "until" date shown for a status, e.g. "02.05.2024 16:00".
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm");

    /**
     * Returns null for a null or unreadable string.
     */
    public static Date dateFromString(String date) {
        if (date == null) {
            return null;
        }
        for (String format : PARSE_FORMATS) {
            try {
                return new SimpleDateFormat(format).parse(date);
            } catch (ParseException e) {
                // try the next format
            }
        }
        Timber.w("Unreadable date: %s", date);
        return null;
    }

    public static Date parseFromServerFormat2(String date) {
        return dateFromString(date);
    }

    public static String stringFromDate(Date date) {
        return new SimpleDateFormat(SERVER_FORMAT).format(date);
    }

    /**
     * Drops the seconds and milliseconds, so whole minutes are compared and sent.
     */
    public static Date parseFromDate(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Whole minutes from start to end.
     */
    public static long findDurationTime(Date start, Date end) {
        return (end.getTime() - start.getTime()) / 60000;
    }

    /**
     * The default end of a newly chosen presence state: none for "1" (free), which has no end,
     * half an hour for lunch ("3"), a week for vacation ("4") and an hour for the others.
     */
    public static String getEndDateFromPresenceState(String status) {
        Calendar calendar = Calendar.getInstance();
        switch (status) {
            case "1":
                return null;
            case "3":
                calendar.add(Calendar.MINUTE, 30);
                break;
            case "4":
                calendar.add(Calendar.DAY_OF_YEAR, 7);
                break;
            default:
                calendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        return stringFromDate(parseFromDate(calendar.getTime()));
    }

    /**
     * "02.05.2024 10:00 - 11:00" within one day, otherwise both dates in full.
     */
    public static String getDateRangeString(String from, String to) {
        Date dateFrom = dateFromString(from);
        Date dateTo = dateFromString(to);
        if (dateFrom == null || dateTo == null) {
            return "";
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        String end = day.format(dateFrom).equals(day.format(dateTo))
                ? new SimpleDateFormat("HH:mm").format(dateTo) : DATE_FORMAT.format(dateTo);
        return DATE_FORMAT.format(dateFrom) + " - " + end;
    }

    /**
     * The server gives a conference's length in minutes; shown as hours and minutes, e.g. "1:05".
     * Any other text is shown as it is.
     */
    public static String getConferenceDurationByFormat(String duration) {
        if (duration == null || !duration.matches("\\d+")) {
            return duration == null ? "" : duration;
        }
        int minutes = Integer.parseInt(duration);
        return String.format("%d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * Day and month name, e.g. "2. mai".
     */
    public static String getDateWithMonth(String date) {
        return format(date, "d. MMMM");
    }

    public static String hourMinuteFormat(String date) {
        return format(date, "HH:mm");
    }

    /**
     * Date and time in short form, e.g. "02.05.24 09:15".
     */
    public static String shortDateTimeFormat(String date) {
        return format(date, "dd.MM.yy HH:mm");
    }

    /**
     * Weekday, date and time in the device's words, e.g. "Thursday, May 2, 10:00".
     */
    public static String getLongDate(Context context, Date date) {
        return android.text.format.DateUtils.formatDateTime(context, date.getTime(),
                android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY | android.text.format.DateUtils.FORMAT_SHOW_DATE
                        | android.text.format.DateUtils.FORMAT_SHOW_TIME);
    }

    /**
     * Weekday and date in the device's words, e.g. "Thursday, May 2".
     */
    public static String getLongDayString(Context context, String date) {
        Date day = dateFromString(date);
        if (day == null) {
            return "";
        }
        return android.text.format.DateUtils.formatDateTime(context, day.getTime(),
                android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY | android.text.format.DateUtils.FORMAT_SHOW_DATE);
    }

    private static String format(String date, String pattern) {
        Date parsed = dateFromString(date);
        return parsed == null ? "" : new SimpleDateFormat(pattern).format(parsed);
    }
}
