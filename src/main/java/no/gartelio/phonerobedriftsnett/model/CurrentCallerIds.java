/*
 * Holds the caller-id entries found under the JSON key numbers and picks out the first mobile-type
 * entry among them.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CurrentCallerIds implements Serializable {

    @SerializedName("numbers")
    private List<CurrentCallerId> currentCallerIds;

    public List<CurrentCallerId> getCallerIds() {
        return this.currentCallerIds;
    }

    /**
     * Returns the first entry whose type equals DisplayNumberType.MOBILE_PHONE_TYPE.value, or null
     * when none matches; a null list makes the loop throw NullPointerException.
     */
    public CurrentCallerId getMobileTypeCallerId() {
        CurrentCallerId mobileTypeCallerId = null;
        for (CurrentCallerId callerIds : this.currentCallerIds) {
            if (callerIds.getType() == DisplayNumberType.MOBILE_PHONE_TYPE.value) {
                mobileTypeCallerId = callerIds;
                break;
            }
        }
        return mobileTypeCallerId;
    }
}
