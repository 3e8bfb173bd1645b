package no.gartelio.phonerobedriftsnett.model;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;

/**
 * A person from the device phone book or typed in by hand: name, number and an optional e-mail.
 */
public class PhoneContact implements Serializable {

    private String name;
    private String number;
    private String email;
    private boolean isSelected;

    public PhoneContact(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public PhoneContact(String name, String number, String email) {
        this.name = name;
        this.number = number;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getEmail() {
        return email;
    }

    /**
     * The name to show: the name, or the number when there is no name.
     */
    public String getPresentName() {
        return StringUtils.isBlank(name) ? number : name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
