/*
 * Holds one news item mapped from JSON, with keys such as "created_date" and "image_url". Only the
 * ID, title, ingress, URL and read flag have accessors, and the read flag is the only value that
 * can be changed after creation.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsFeed implements Serializable {
    @Expose
    private int id;
    @Expose
    private String title;
    @Expose
    private String ingress;
    @Expose
    private String url;
    @Expose
    @SerializedName("created_date")
    private String createdDate;
    @Expose
    @SerializedName("image_url")
    private String imageUrl;
    @Expose
    @SerializedName("opened_count")
    private int openedCount;
    @Expose
    @SerializedName("expiration_date")
    private String expirationDate;
    @Expose
    private boolean isRead;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIngress() {
        return ingress;
    }

    public String getUrl() {
        return url;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
