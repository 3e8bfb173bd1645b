/*
 * Search hits arrive through Gson or through the constructor. The constructor leaves mobileNumber
 * and workNumber null, so those two only come from JSON. number is the one field that can change
 * after creation.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;

/**
 * A hit of the company-wide contact search. type is "internal" for a catalog person. number is
 * the one number a search row shows; the app fills it from the work or mobile number.
 */
public class CompanyContact implements Serializable {

    private int id;
    private String firstname;
    private String lastname;
    private String function;
    private String companyname;
    private String department;
    private int favorite;
    private String number;
    private String email;
    private String type;
    @SerializedName("mobile_number")
    private String mobileNumber;
    @SerializedName("work_number")
    private String workNumber;

    /**
     * Takes number as given. The renamed mobile and work fields are not parameters and stay null
     * on this path.
     */
    public CompanyContact(int id, String firstname, String lastname, String function, String companyname,
                          String department, int favorite, String number, String email, String type) {
        this.id = id;
        this.firstname = firstname;
        this.lastname = lastname;
        this.function = function;
        this.companyname = companyname;
        this.department = department;
        this.favorite = favorite;
        this.number = number;
        this.email = email;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    /**
     * First and last name, trimmed.
     */
    public String getName() {
        // defaultString turns a missing part into "" before joining. For example, "Kari" and null
        // give "Kari " and then "Kari", and two nulls give " " and then "", never null.
        return StringUtils.trim(StringUtils.defaultString(firstname) + " " + StringUtils.defaultString(lastname));
    }

    public String getFunction() {
        return function;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getDepartment() {
        return department;
    }

    /**
     * The raw int is returned without turning it into a boolean, so callers compare the value
     * themselves.
     */
    public int getFavorite() {
        return favorite;
    }

    public String getNumber() {
        return number;
    }

    /**
     * The only setter, so number can be chosen from the work or mobile number after the object is
     * built.
     */
    public void setNumber(String number) {
        this.number = number;
    }

    public String getEmail() {
        return email;
    }

    public String getType() {
        return type;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getWorkNumber() {
        return workNumber;
    }
}
