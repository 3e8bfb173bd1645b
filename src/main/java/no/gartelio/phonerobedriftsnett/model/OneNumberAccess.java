/*
 * Access entry that stores its type and number as strings, with a non-generic List subclass for
 * collections of entries.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.util.ArrayList;

public class OneNumberAccess {
    private String type;
    private String number;

    /**
     * Parses the stored string on every call, so a null or non-numeric type throws
     * NumberFormatException.
     */
    public int getType() {
        return Integer.valueOf(type);
    }

    public String getNumber() {
        return number;
    }

    public static class List extends ArrayList<OneNumberAccess> {
    }
}
