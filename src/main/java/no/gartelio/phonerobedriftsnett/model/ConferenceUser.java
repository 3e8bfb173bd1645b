/*
 * Describes a person who can be invited to a conference. It holds names, department, picture,
 * email, mobile and work numbers, and whether each number is already a member. Gson fills these
 * fields from JSON, while the two selection flags are set only locally. getName builds a display
 * label and falls back to a formatted phone number when both names are empty.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;
import no.gartelio.phonerobedriftsnett.utils.Utils;

import org.apache.commons.lang3.StringUtils;

public class ConferenceUser implements Serializable
{

    /**
     * These fields have neither Expose nor SerializedName, so their JSON keys are the field names,
     * and a Gson that requires Expose skips them.
     */
    private String id;
    private String idx;
    private String firstname;
    private String lastname;
    private String function;

    @Expose
    @SerializedName("department_id")
    private String departmentId;

    @Expose
    @SerializedName("picture_id")
    private String pictureId;

    @Expose
    @SerializedName("work_email")
    private String workEmail;

    @Expose
    @SerializedName("mobile_number")
    private String mobileNumber;

    @Expose
    @SerializedName("work_number")
    private String workNumber;

    @Expose
    @SerializedName("mobile_number_is_member")
    private boolean mobileIsMember;

    @Expose
    @SerializedName("work_number_is_member")
    private boolean workIsMember;


    /**
     * Local selection state for each number, kept separately so the mobile and work numbers can
     * both be chosen.
     */
    private boolean isMobileSelected;
    private boolean isWorkSelected;

    public String getId()
    {
        return id;
    }

    public String getIdx()
    {
        return idx;
    }

    public String getFirstName()
    {
        return firstname;
    }

    public String getLastName()
    {
        return lastname;
    }

    public String getName()
    {
        String fullName = "";

        // Names win if either one is non-empty. Each part is trimmed to empty and the joined
        // result is trimmed again, so a first name of " X " with a null last name gives "X".
        if (!Utils.isNullOrEmpty(firstname) || !Utils.isNullOrEmpty(lastname))
        {
            fullName = StringUtils.trim(StringUtils.trimToEmpty(firstname) + " " + StringUtils.trimToEmpty(lastname));
        }
        else
        {
            // The mobile number takes precedence over the work number. With no names and no
            // numbers, the empty string is returned rather than null.
            if (!Utils.isNullOrEmpty(mobileNumber))
            {
                fullName = PhoneUtils.formatPhoneNumber(mobileNumber);
            }
            else if (!Utils.isNullOrEmpty(workNumber))
            {
                fullName = PhoneUtils.formatPhoneNumber(workNumber);
            }
        }

        return fullName;

    }

    public String getFunction()
    {
        return function;
    }

    public String getDepartmentId()
    {
        return departmentId;
    }

    public String getPictureId()
    {
        return pictureId;
    }

    public String getWorkEmail()
    {
        return workEmail;
    }

    public String getMobileNumber()
    {
        return mobileNumber;
    }

    public String getWorkNumber()
    {
        return workNumber;
    }

    public boolean getMobileIsMember()
    {
        return mobileIsMember;
    }

    public boolean getWorkIsMember()
    {
        return workIsMember;
    }

    public boolean isMobileSelected()
    {
        return isMobileSelected;
    }

    public void setMobileSelected(boolean mobileSelected)
    {
        isMobileSelected = mobileSelected;
    }

    public boolean isWorkSelected()
    {
        return isWorkSelected;
    }

    public void setWorkSelected(boolean workSelected)
    {
        isWorkSelected = workSelected;
    }
}
