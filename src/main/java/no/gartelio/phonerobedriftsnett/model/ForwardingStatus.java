/*
 * Call forwarding state for a number. The integer active field reads as true only when it is 1,
 * and the forward_to JSON key maps to the target number.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

public class ForwardingStatus {
    private String number;
    private int active;

    @SerializedName("forward_to")
    private String forwardTo;

    public ForwardingStatus() {}

    public String getNumber() {
        return this.number;
    }

    public boolean getActive() {
        return this.active == 1;
    }

    public String getForwardTo() {
        return this.forwardTo;
    }
}
