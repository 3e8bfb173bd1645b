/*
 * Member of an SMS group with id, name and number, plus a user type that only JSON decoding fills
 * in.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SmsGroupMember implements Serializable {

    private String id;
    private String recipient;
    private String number;
    /**
     * Read from the JSON key usertype and exposed as getType(); the constructor leaves it 0.
     */
    @SerializedName("usertype")
    private int userType;

    public SmsGroupMember(String id, String recipient, String number) {
        this.id = id;
        this.recipient = recipient;
        this.number = number;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return recipient;
    }

    public String getNumber() {
        return number;
    }

    public int getType() {
        return userType;
    }
}
