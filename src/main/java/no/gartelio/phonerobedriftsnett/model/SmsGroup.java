/*
 * Named SMS recipient group read from JSON, with a recipient count that callers may overwrite and
 * a locale-aware name comparator.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

public class SmsGroup implements Serializable {

    private String id;
    /**
     * Read from the JSON key groupname.
     */
    @SerializedName("groupname")
    private String groupName;
    private int recipients;

    /**
     * Sets only the name; the id stays null and the count stays 0.
     */
    public SmsGroup(String groupName) {
        this.groupName = groupName;
    }

    public String getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getRecipients() {
        return recipients;
    }

    public void setRecipients(int recipients) {
        this.recipients = recipients;
    }

    /**
     * Orders groups by lowercased name using a primary-strength Collator for the app locale, so
     * case does not affect the order. Group names must be non-null. Example: "Salg" and "salg"
     * compare equal.
     */
    public static Comparator<SmsGroup> NameComparator
            = (smsgroup1, smsgroup2) -> {
        Locale locale = PreferencesUtils.getInstance().getLocale();
        Collator collator = Collator.getInstance(locale);
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(smsgroup1.getGroupName().toLowerCase(), smsgroup2.getGroupName().toLowerCase());
    };
}
