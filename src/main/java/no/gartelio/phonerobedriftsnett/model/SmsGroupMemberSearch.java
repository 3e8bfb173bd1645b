/*
 * Read-only search hit used when adding SMS group members. It has no constructor or setters, so
 * Gson is what fills it.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

public class SmsGroupMemberSearch {

    private String number;
    private String recipient;
    private int type;
    /**
     * The keys type_id, type_count and type_name map onto camel-case fields, while number,
     * recipient and type use their own names.
     */
    @SerializedName("type_id")
    private String typeId;
    @SerializedName("type_count")
    private int typeCount;
    @SerializedName("type_name")
    private String typeName;

    public String getNumber() {
        return number;
    }

    public String getRecipient() {
        return recipient;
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

    public int getTypeCount() {
        return typeCount;
    }
}
