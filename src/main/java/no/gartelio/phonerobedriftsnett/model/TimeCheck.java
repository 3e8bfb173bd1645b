package no.gartelio.phonerobedriftsnett.model;

import java.util.ArrayList;

public class TimeCheck {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * A named subclass keeps TimeCheck as its generic argument at runtime, so Gson can deserialize
     * straight into TimeCheck.List.class.
     */
    public static class List extends ArrayList<TimeCheck> {}
}
