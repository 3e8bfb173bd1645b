/*
 * Read-only record of a sent SMS batch. It has no setters and no declared constructor, so its
 * fields get values only through Gson decoding or Java deserialization.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Sms implements Serializable {

    /**
     * The JSON keys batch_id and template_id map onto camel-case fields. The other fields use
     * their own names as keys.
     */
    @SerializedName("batch_id")
    private String batchId;
    private String timestamp;
    @SerializedName("template_id")
    private String templateId;
    private int recipients;
    private String message;
    private String sender;
    /**
     * Stays 0 when the JSON has no successStatusCount key.
     */
    private int successStatusCount;

    public String getBatchId() {
        return batchId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTemplateId() {
        return templateId;
    }

    public int getRecipients() {
        return recipients;
    }

    public String getMessage() {
        return message;
    }

    public String getSender() {
        return sender;
    }

    public int getSuccessStatusCount() {
        return successStatusCount;
    }
}
