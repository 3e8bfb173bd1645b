package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

/**
 * The login credentials, kept as JSON in the preferences for the automatic login.
 */
public class User {

    @SerializedName("username")
    private String userName;
    private String password;

    public User(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
