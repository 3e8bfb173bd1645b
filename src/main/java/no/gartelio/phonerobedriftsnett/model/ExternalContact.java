/*
 * Serves both to read contacts from JSON and to build one locally. Gson uses the no-arg
 * constructor, so fields missing from the JSON keep Java defaults (null, 0, false). The
 * eight-argument constructor leaves id, affiliation and favorite unset.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A global or private contact outside the company. Only a favorite value of 1 reads as favorite.
 */
public class ExternalContact implements Serializable {

    private String id;
    private String firstname;
    private String lastname;
    private String email;
    private String companyname;
    private String function;
    @SerializedName("mobile_number")
    private String mobileNumber;
    @SerializedName("work_number")
    private String workNumber;
    private String affiliation;
    private int favorite;
    /**
     * The JSON key is_private maps onto isPrivate, which the accessors expose as getIsPrivate and
     * setIsPrivate.
     */
    @SerializedName("is_private")
    private boolean isPrivate;

    /**
     * When this constructor exists, Gson calls it before filling fields from the JSON.
     */
    public ExternalContact() {
    }

    /**
     * Sets the editable fields only. id stays null until setId or deserialization provides it.
     */
    public ExternalContact(String firstname, String lastname, String email, String companyname, String function,
                           String mobileNumber, String workNumber, boolean isPrivate) {
        this.firstname = firstname;
        this.lastname = lastname;
        this.email = email;
        this.companyname = companyname;
        this.function = function;
        this.mobileNumber = mobileNumber;
        this.workNumber = workNumber;
        this.isPrivate = isPrivate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getWorkNumber() {
        return workNumber;
    }

    public void setWorkNumber(String workNumber) {
        this.workNumber = workNumber;
    }

    /**
     * affiliation has no setter and no constructor argument, so only deserialization sets it.
     */
    public String getAffiliation() {
        return affiliation;
    }

    /**
     * favorite has no setter, so the flag only changes by reading the contact again.
     */
    public boolean getFavorite() {
        return favorite == 1;
    }

    public boolean getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }
}
