package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds news feed counts from JSON: the "count" key maps to the total, and "unread" to the unread
 * number.
 */
public class NewsFeedStatus {
    @SerializedName("count")
    private int totalCount;
    @SerializedName("unread")
    private int unread;

    public int getTotalCount() {
        return totalCount;
    }

    public int getUnreadNumber() {
        return unread;
    }
}
