/*
 * Holds one phone-number entry: an int type, a display type name, a caller ID string and, for the
 * four-argument constructor only, a MobileCallerId. The static comparator lets a list of entries
 * be sorted by the int type alone.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.io.Serializable;
import java.util.Comparator;

public class NumberHolder implements Serializable {
    private int type;
    private String typeName;
    private String callerId;
    /**
     * Stays null when the three-argument constructor is used, so callers must check for null
     * before using it.
     */
    private MobileCallerId mobileCallerId;

    /**
     * Sorts by ascending type only, and entries with equal types compare as 0, so a stable sort
     * keeps their existing order. Integer.compare cannot overflow the way subtracting the two
     * types would, for example with Integer.MIN_VALUE and 1.
     */
    public static final Comparator<NumberHolder> TypeAscendComparator = (numberHolder, t1) ->
            Integer.compare(numberHolder.type, t1.type);

    public NumberHolder(int type, String typeName, String callerId){
        this.type = type;
        this.typeName = typeName;
        this.callerId = callerId;
    }

    public NumberHolder(int type, String typeName, String callerId, MobileCallerId mobileCallerId){
        this.type = type;
        this.typeName = typeName;
        this.callerId = callerId;
        this.mobileCallerId = mobileCallerId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCallerId() {
        return callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }


    public MobileCallerId getMobileCallerId() {
        return mobileCallerId;
    }

    public void setMobileCallerId(MobileCallerId mobileCallerId) {
        this.mobileCallerId = mobileCallerId;
    }
}
