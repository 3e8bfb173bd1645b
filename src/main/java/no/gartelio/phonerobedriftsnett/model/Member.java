/*
 * Holds one member's data, mapped from JSON keys such as "usernum" and "callerid", with a fallback
 * to a nested BnInfo. getCallNumber and getMemberName each pick the first usable source among the
 * direct fields and BnInfo. NameComparator orders members by full name for sorting.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;

import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;
import no.gartelio.phonerobedriftsnett.utils.Utils;

import org.apache.commons.lang3.StringUtils;

public class Member implements Serializable {
    @SerializedName("bninfo")
    private BnInfo bnInfo;
    @SerializedName("usernum")
    private String userNumber;
    @SerializedName("fullname")
    private String fullName;
    @SerializedName("callerid")
    private String callerId;
    private String id;
    private String email;
    private String muted;
    private String start;
    private String invitetime;
    /**
     * The Boolean and Integer wrappers stay null when the value is absent, so unboxing getInvite
     * or getDuration can throw.
     */
    private Boolean invite;
    private Integer duration;
    private boolean enableInCallImage;
    private boolean enableHangUpImage;

    /**
     * Only bnInfo is set; every other reference field, including fullName and callerId, starts as
     * null.
     */
    public Member(String firstName, String lastName, String prefix, String number) {
        this.bnInfo = new BnInfo(firstName, lastName, prefix, number);
    }

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getEmail() {
        return email;
    }

    public String getInviteTime() {
        return invitetime;
    }

    public Boolean getInvite() {
        return invite;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public String getMuted() {
        return muted;
    }

    /**
     * The flag is stored as the string "1" or "0", so getMuted returns that string, or null if it
     * was never set.
     */
    public void setMuted(boolean muted) {
        this.muted = muted ? "1" : "0";
    }

    public String getStart() {
        return start;
    }

    public String getCallerId() {
        return callerId;
    }

    public BnInfo getBnInfo() {
        return bnInfo;
    }

    public void setEnableInCallImage(boolean enable) {
        this.enableInCallImage = enable;
    }

    public boolean getEnableInCallImage() {
        return this.enableInCallImage;
    }

    public void setEnableHangUpImage(boolean enable) {
        this.enableHangUpImage = enable;
    }

    public boolean getEnableHangUpImage() {
        return this.enableHangUpImage;
    }

    /**
     * The order is a non-empty callerId first, then the BnInfo number. It returns null only when
     * callerId is empty and there is no BnInfo.
     */
    public String getCallNumber() {
        if (!Utils.isNullOrEmpty(callerId))
            return callerId;
        else if (bnInfo != null)
            return bnInfo.getNumber();
        else
            return null;
    }

    /**
     * The order is fullName first, then the BnInfo first and last names, then the formatted
     * callerId. This last step is also used when BnInfo exists but both of its names are empty.
     */
    public String getMemberName() {
        if (!Utils.isNullOrEmpty(fullName))
            return fullName;
        else if (bnInfo != null) {
            if (Utils.isNullOrEmpty(bnInfo.getFirstName()) && Utils.isNullOrEmpty(bnInfo.getLastName())) {
                return PhoneUtils.formatPhoneNumber(callerId);
            } else {
                // Each part is trimmed, and then the joined result is trimmed again, so a missing
                // part leaves no stray space. For example, " Ola " with a null last name gives
                // "Ola" + " " + "", which trims to "Ola".
                return StringUtils.trim(StringUtils.trimToEmpty(bnInfo.getFirstName()) + " " + StringUtils.trimToEmpty(bnInfo.getLastName()));
            }
        } else
            return PhoneUtils.formatPhoneNumber(callerId);
    }

    /**
     * Compares only getFullName, not getMemberName, and treats a null name as "". A member with no
     * full name therefore sorts as an empty string, even if BnInfo has names. A new Collator is
     * built for every comparison, using the locale from PreferencesUtils.
     */
    public static Comparator<Member> NameComparator = (left, right) -> {
        Collator collator = Collator.getInstance(PreferencesUtils.getInstance().getLocale());
        // PRIMARY strength makes the collator ignore accent and case differences, so only base
        // letters decide the order.
        collator.setStrength(Collator.PRIMARY);
        String leftName = StringUtils.defaultString(left.getFullName());
        String rightName = StringUtils.defaultString(right.getFullName());

        return collator.compare(leftName.toLowerCase(), rightName.toLowerCase());
    };
}
