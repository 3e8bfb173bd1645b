/*
 * Carries one conference as Gson reads it from JSON: title, start and end date strings, room, pin,
 * call number, member counts, duration and the member list. Three constants name the ongoing,
 * planned and history states, and other classes switch on those strings. Two static comparators
 * order conferences by parsing each dateFrom with DateUtils and comparing the resulting Date
 * values.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import no.gartelio.phonerobedriftsnett.utils.DateUtils;

public class Conference implements Serializable
{

    /**
     * These values are matched exactly by switch statements on the type string, so changing one
     * changes which case is taken.
     */
    public final static String TYPE_ONGOING = "active";
    public final static String TYPE_PLANNED = "future";
    public final static String TYPE_HISTORY = "history";

    /**
     * This field has SerializedName but no Expose, so a Gson instance built with
     * excludeFieldsWithoutExposeAnnotation skips it. It also has no setter.
     */
    @SerializedName("members")
    private List<Member> members;

    @Expose
    private String title;

    @Expose
    @SerializedName("date_from")
    private String dateFrom;

    @Expose
    @SerializedName("date_to")
    private String dateTo;

    @Expose
    private String room;

    @Expose
    private String pin;

    @Expose
    private String callnumber;

    /**
     * The invited count is read as an int, while the active count below is kept as a String.
     */
    @Expose
    @SerializedName("invited_members")
    private int invitedMembers;

    @Expose
    @SerializedName("active_members")
    private String activeMembers;

    @Expose
    private String duration;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getDateFrom()
    {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom)
    {
        this.dateFrom = dateFrom;
    }

    public String getDateTo()
    {
        return dateTo;
    }

    public void setDateTo(String dateTo)
    {
        this.dateTo = dateTo;
    }

    public String getRoom()
    {
        return room;
    }

    public void setRoom(String room)
    {
        this.room = room;
    }

    public String getPin()
    {
        return pin;
    }

    public void setPin(String pin)
    {
        this.pin = pin;
    }

    public String getCallnumber()
    {
        return callnumber;
    }

    public void setCallnumber(String callnumber)
    {
        this.callnumber = callnumber;
    }

    public int getInvitedMembers()
    {
        return invitedMembers;
    }

    public void setInvitedMembers(int invitedMembers)
    {
        this.invitedMembers = invitedMembers;
    }

    public String getActiveMembers()
    {
        return activeMembers;
    }

    public void setActiveMembers(String activeMembers)
    {
        this.activeMembers = activeMembers;
    }

    public List<Member> getMembers()
    {
        return members;
    }

    public String getDuration()
    {
        return duration;
    }

    public void setDuration(String duration)
    {
        this.duration = duration;
    }

    /**
     * Both comparators parse and compare dateFrom, not dateTo, so ordering follows start times.
     */
    public static Comparator<Conference> dateToAscComparator = (c1, c2) ->
    {

        Date date1 = DateUtils.dateFromString(c1.getDateFrom());
        Date date2 = DateUtils.dateFromString(c2.getDateFrom());

        //ascending order
        return date1.compareTo(date2);
    };

    /**
     * Swapping the arguments reverses the order: starts on the 2nd and the 5th sort as the 5th,
     * then the 2nd.
     */
    public static Comparator<Conference> dateToDescComparator = (c1, c2) ->
    {
        Date date1 = DateUtils.dateFromString(c1.getDateFrom());
        Date date2 = DateUtils.dateFromString(c2.getDateFrom());

        //descending order
        return date2.compareTo(date1);
    };

}
