/*
 * Maps one JSON caller-id entry through Gson's SerializedName keys into fields that are only read
 * through getters, the mobilecallerid key holding a nested MobileCallerId object.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CurrentCallerId implements Serializable {

    /**
     * The integer that CurrentCallerIds compares with DisplayNumberType values; when the key is
     * absent from the JSON it stays 0.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("type_name")
    private String typeName;

    @SerializedName("number")
    private String number;

    @SerializedName("callerid")
    private String callerId;

    @SerializedName("mobilecallerid")
    private MobileCallerId mobileCallerId;

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getNumber() {
        return number;
    }

    public String getCallerId() {
        return callerId;
    }

    public MobileCallerId getMobileCallerId() {
        return mobileCallerId;
    }
}
