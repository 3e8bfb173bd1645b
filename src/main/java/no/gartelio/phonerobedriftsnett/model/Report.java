package no.gartelio.phonerobedriftsnett.model;

import java.util.ArrayList;

public class Report {

    /**
     * A named subclass keeps Report as its generic argument at runtime, so Gson can deserialize
     * straight into Report.List.class.
     */
    public static class List extends ArrayList<Report> {}
}
