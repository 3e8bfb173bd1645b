/*
 * Wraps one of three contact kinds (phone contact, company contact or conference user) so search
 * results of mixed kinds can sit in one list and be sorted. Each constructor sets exactly one of
 * the three references and leaves the other two null. isPhoneContact is true only for the
 * phone-contact constructor. Each of the three static comparators builds a primary-strength
 * Collator for the locale read from PreferencesUtils and compares lowercased names, but each falls
 * back differently when the phone contact is absent.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

public class SearchedContact implements Serializable {

    private PhoneContact phoneContact;
    private CompanyContact companyContact;
    private ConferenceUser conferenceUser;
    /**
     * False for both company and conference-user results, so it cannot tell those two apart; check
     * which getter returns non-null instead.
     */
    private boolean isPhoneContact;

    public SearchedContact(PhoneContact contact){
        this.phoneContact = contact;
        this.companyContact = null;
        this.conferenceUser = null;
        this.isPhoneContact = true;
    }

    public SearchedContact(CompanyContact contact){
        this.companyContact = contact;
        this.phoneContact = null;
        this.conferenceUser = null;
        this.isPhoneContact = false;
    }

    public SearchedContact(ConferenceUser contact){
        this.conferenceUser = contact;
        this.phoneContact = null;
        this.companyContact = null;
        this.isPhoneContact = false;
    }

    public CompanyContact getCompanyContact() {
        return companyContact;
    }

    public PhoneContact getPhoneContact() {
        return phoneContact;
    }

    public ConferenceUser getConferenceUser() {
        return conferenceUser;
    }

    public boolean isPhoneContact() {
        return isPhoneContact;
    }

    /**
     * A result without a phone contact compares as the empty string, so it sorts ahead of named
     * phone contacts. Example: phone contact "Bo" against a company result gives compare("bo", "")
     * > 0, so the company result comes first.
     */
    public static Comparator<SearchedContact> PhoneNameComparator
            = (contact1, contact2) -> {
        // The locale and Collator are looked up on each comparison, so a changed app locale
        // applies from the next comparison onward.
        Locale locale = PreferencesUtils.getInstance().getLocale();
        Collator collator = Collator.getInstance(locale);
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(contact1.getPhoneContact() != null? contact1.getPhoneContact().getName().toLowerCase() : "", contact2.getPhoneContact() != null? contact2.getPhoneContact().getName().toLowerCase() : "");
    };

    public static Comparator<SearchedContact> ParticipantNameComparator
            = (contact1, contact2) -> {
        Locale locale = PreferencesUtils.getInstance().getLocale();
        Collator collator = Collator.getInstance(locale);
        collator.setStrength(Collator.PRIMARY);

        // Falls back to the conference user's name. A result built from a company contact has
        // neither reference, so this comparator expects only phone-contact and conference-user
        // results.
        String name1 = contact1.getPhoneContact() != null? contact1.getPhoneContact().getName() : contact1.getConferenceUser().getName();
        String name2 = contact2.getPhoneContact() != null? contact2.getPhoneContact().getName() : contact2.getConferenceUser().getName();

        return collator.compare(name1.toLowerCase(), name2.toLowerCase());
    };

    public static Comparator<SearchedContact> StatusUserComparator
            = (contact1, contact2) -> {
        Locale locale = PreferencesUtils.getInstance().getLocale();
        Collator collator = Collator.getInstance(locale);
        collator.setStrength(Collator.PRIMARY);

        // Same pattern, with the company contact as the fallback, so conference-user results are
        // not expected here.
        String name1 = contact1.getPhoneContact() != null? contact1.getPhoneContact().getName() : contact1.getCompanyContact().getName();
        String name2 = contact2.getPhoneContact() != null? contact2.getPhoneContact().getName() : contact2.getCompanyContact().getName();

        return collator.compare(name1.toLowerCase(), name2.toLowerCase());
    };
}
