package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One call-log entry with the caller's directory details. incoming and missed are 1 or 0.
 */
public class Call implements Serializable {

    private String number;
    private String name;
    private String date;
    private int incoming;
    private int missed;
    private String queue;
    private String address;
    private String zip;
    private String city;
    @SerializedName("firstname")
    private String firstName;
    @SerializedName("lastname")
    private String lastName;
    private String email;
    @SerializedName("companyname")
    private String companyName;
    private String function;

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public int getIncoming() {
        return incoming;
    }

    public int isMissed() {
        return missed;
    }

    public String getQueue() {
        return queue;
    }

    public String getAddress() {
        return address;
    }

    public String getZip() {
        return zip;
    }

    public String getCity() {
        return city;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getFunction() {
        return function;
    }
}
