/*
 * Presence data read from JSON by Gson: maps of states and state times, the static presence time,
 * the active state and its text, and calendar settings. The getters return the stored map
 * instances rather than copies, so any change a caller makes to them is visible to other holders
 * of this object.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class PresenceState {

    /**
     * Keys and values are both kept as raw strings, exactly as they appear in the JSON object.
     */
    private Map<String, String> states;

    @SerializedName("state_times")
    private Map<String, String> stateTimes;

    @SerializedName("static_presence_time")
    private String staticPresenceTime;

    @SerializedName("activestate")
    private String activeState;

    @SerializedName("activestatetext")
    private String activeStateText;

    @SerializedName("calendar_product")
    private Integer calendarProduct;

    @SerializedName("calendar_follow")
    private Integer calendarFollow;

    public PresenceState() {

    }

    public Map<String, String> getStates() {
        return states;
    }

    public void setActiveState() {
    }

    public Map<String, String> getStateTimes() {
        return stateTimes;
    }

    public String getStaticPresenceTime() {
        return staticPresenceTime;
    }

    public String getActiveState() {
        return activeState;
    }

    public String getActiveStateText() {
        return activeStateText;
    }

    public Integer getCalendarProduct() {
        // A missing calendar_product falls back to 1, so callers never unbox a null Integer.
        if (calendarProduct == null) {
            return 1;
        } else {
            return calendarProduct;
        }
    }

    /**
     * True only when calendar_follow is exactly 1. A missing value counts as
     * false.
     */
    public boolean getCalendarFollow() {
        return calendarFollow != null && calendarFollow == 1;
    }
}
