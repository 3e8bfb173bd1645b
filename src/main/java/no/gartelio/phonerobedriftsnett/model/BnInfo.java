/*
 * Holds a person id, first name, last name and number. The JSON keys are person_id, firstname and
 * lastname, while number uses the field name.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BnInfo implements Serializable {

    @SerializedName("person_id")
    private String personId;
    @SerializedName("firstname")
    private String firstName;
    @SerializedName("lastname")
    private String lastName;
    /**
     * Has no SerializedName, so JSON reads it from a key named number.
     */
    private String number;

    /**
     * Sets every field once; there are no setters, so values stay fixed after construction.
     */
    public BnInfo(String personId, String firstName, String lastName, String number) {
        this.personId = personId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.number = number;
    }

    public String getPersonId() {
        return personId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNumber() {
        return number;
    }
}
