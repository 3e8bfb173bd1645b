/*
 * Reusable SMS text pairing a description with message text. The id arrives from JSON under
 * template_id or is assigned through setId, since the constructor leaves it null.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

public class SmsTemplate implements Serializable {

    @SerializedName("template_id")
    private String templateId;
    private String description;
    private String message;

    public SmsTemplate(String description, String message) {
        this.description = description;
        this.message = message;
    }

    public String getId() {
        return templateId;
    }

    public void setId(String id) {
        this.templateId = id;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the description, so any code that renders items through toString shows the
     * description rather than the object identity.
     */
    @Override
    public String toString() {
        return description;
    }

    /**
     * Orders templates by lowercased description with a primary-strength Collator for the app
     * locale, so case is ignored; for example, "Ferie" and "ferie" compare equal. Descriptions
     * must be non-null.
     */
    public static Comparator<SmsTemplate> DescriptionComparator
            = (smstemplate1, smstemplate2) -> {
        Locale locale = PreferencesUtils.getInstance().getLocale();
        Collator collator = Collator.getInstance(locale);
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(smstemplate1.getDescription().toLowerCase(), smstemplate2.getDescription().toLowerCase());
    };
}
