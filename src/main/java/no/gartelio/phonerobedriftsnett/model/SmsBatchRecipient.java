/*
 * Holds one recipient of an SMS batch, either decoded by Gson from JSON or built by hand from just
 * a number and a name.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

public class SmsBatchRecipient {

    private String id;
    private String number;
    /**
     * Exposed through getName(), while the JSON key stays recipient.
     */
    private String recipient;
    private int status;
    private int type;
    @SerializedName("type_id")
    private String typeId;
    @SerializedName("type_name")
    private String typeName;

    /**
     * Leaves id, status, type, typeId and typeName at null or 0, so readers of those getters must
     * handle these defaults.
     */
    public SmsBatchRecipient(String number, String recipient) {
        this.number = number;
        this.recipient = recipient;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return recipient;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
