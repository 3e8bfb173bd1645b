/*
 * Agent entry holding a number and a ready flag.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.io.Serializable;

public class QueuePersonAgent implements Serializable {

    private String number;
    private String ready;

    public QueuePersonAgent() {
    }

    /**
     * Returns true only for the string "1". A null ready value throws NullPointerException.
     */
    public boolean isReady() {
        return ready.equals("1");
    }

    public String getNumber() {
        return number;
    }
}
