/*
 * Checks DateUtils on server date strings in the form yyyy-MM-dd HH:mm:ss. The checks cover
 * parsing and printing back, where parseFromDate drops the seconds, and the list form dd.MM.yyyy
 * HH:mm. They also cover ranges that leave out the second date when both ends fall on one day,
 * minutes between two dates (09:00 to 10:30 is 90), and a conference duration of 65 shown as 1:05.
 */
package no.gartelio.phonerobedriftsnett.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Date;

/** The server's date strings and the date texts the lists show. */
public class DateUtilsTest {

    @Test
    public void serverDatesBecomeTheShownTexts() {
        Date from = DateUtils.dateFromString("2024-05-02 09:15:42");
        assertEquals("2024-05-02 09:15:00", DateUtils.stringFromDate(DateUtils.parseFromDate(from)));
        assertEquals("02.05.2024 09:15", DateUtils.DATE_FORMAT.format(from));
        assertEquals("09:15", DateUtils.hourMinuteFormat("2024-05-02 09:15:42"));
        assertEquals("02.05.2024 09:00 - 10:30", DateUtils.getDateRangeString("2024-05-02 09:00:00", "2024-05-02 10:30:00"));
        assertEquals("02.05.2024 09:00 - 03.05.2024 10:30", DateUtils.getDateRangeString("2024-05-02 09:00:00", "2024-05-03 10:30:00"));
        assertEquals(90, DateUtils.findDurationTime(DateUtils.dateFromString("2024-05-02 09:00:00"), DateUtils.dateFromString("2024-05-02 10:30:00")));
        assertEquals("1:05", DateUtils.getConferenceDurationByFormat("65"));
    }
}
