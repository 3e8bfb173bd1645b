/*
 * Holds one caller ID entry mapped from snake_case JSON keys. It has a read-only flag and an ID
 * and name of a linked time check. The ID and name of the time check can be changed afterwards,
 * but the caller ID and read-only flag cannot.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MobileCallerId implements Serializable {
    @SerializedName("is_readonly")
    private boolean isReadOnly;
    @SerializedName("caller_id")
    private String callerId;
    @SerializedName("timecheck_id")
    private int timeCheckId;
    @SerializedName("timecheck_name")
    private String timeCheckName;

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public String getCallerId() {
        return callerId;
    }

    public int getTimeCheckId() {
        return timeCheckId;
    }

    public void setTimeCheckId(int timeCheckId) {
        this.timeCheckId = timeCheckId;
    }

    public String getTimeCheckName() {
        return timeCheckName;
    }

    public void setTimeCheckName(String timeCheckName) {
        this.timeCheckName = timeCheckName;
    }
}
