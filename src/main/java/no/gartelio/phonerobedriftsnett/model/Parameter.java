package no.gartelio.phonerobedriftsnett.model;

import java.io.Serializable;

/**
 * One key and value of a presence action's parameter map.
 */
public class Parameter implements Serializable {

    private String key;
    private String value;

    public Parameter(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
