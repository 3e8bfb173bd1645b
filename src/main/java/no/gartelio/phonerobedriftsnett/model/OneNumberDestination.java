/*
 * Destination entry filled by Gson, with snake_case JSON keys mapped through @SerializedName. The
 * active flags arrive as strings, and the is-methods turn them into booleans.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OneNumberDestination {
    private String type;
    private String number;
    private String callerid;
    @SerializedName("type_name")
    private String typeName;
    @SerializedName("active_mobile")
    private String activeMobile;
    @SerializedName("active_fixed")
    private String activeFixed;

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getNumber() {
        return number;
    }

    public String getCallerid() {
        return callerid;
    }

    /**
     * Only the exact string "1" counts as active. Null, "0", "true" and " 1" all give false.
     */
    public boolean isActiveMobile() {
        if (activeMobile != null){
            return activeMobile.equals("1");
        }
        return false;
    }

    /**
     * Follows the same rule as isActiveMobile, applied to the fixed flag.
     */
    public boolean isActiveFixed() {
        if (activeFixed != null){
            return activeFixed.equals("1");
        }
        return false;
    }

    public static class List extends ArrayList<OneNumberDestination> {
    }

}
