package no.gartelio.phonerobedriftsnett.model;

import java.io.Serializable;

/**
 * A number found by a directory lookup, with its type (e.g. mobile or landline).
 */
public class PhoneNumber implements Serializable {

    private String number;
    private String type;

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }
}
