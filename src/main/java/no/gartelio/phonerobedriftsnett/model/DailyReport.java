package no.gartelio.phonerobedriftsnett.model;

import java.util.ArrayList;

/**
 * One period of a person's presence today, from and to as date-time strings.
 */
public class DailyReport {

    private String from;
    private String to;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /**
     * A named subclass keeps DailyReport as its generic argument at runtime, so Gson can
     * deserialize straight into DailyReport.List.class.
     */
    public static class List extends ArrayList<DailyReport> {}
}
