/*
 * Recipient as shown in a selectable SMS list. It copies most fields of an SmsBatchRecipient and
 * adds a selection flag held only on this object.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SmsRecipient implements Serializable {

    private String number;
    private String recipient;
    private int type;
    @SerializedName("type_id")
    private String typeId;
    @SerializedName("type_name")
    private String typeName;
    @SerializedName("type_count")
    private int typeCount;

    /**
     * Starts false, and in this class only setSelected changes it.
     */
    private boolean isSelected;

    /**
     * Copies number, name, type, type id and type name. typeCount has no counterpart in the
     * source, so it stays 0, and the source's id and status are not carried over.
     */
    public SmsRecipient(SmsBatchRecipient recipient) {
        this.number = recipient.getNumber();
        this.recipient = recipient.getName();
        this.type = recipient.getType();
        this.typeId = recipient.getTypeId();
        this.typeName = recipient.getTypeName();
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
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

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
