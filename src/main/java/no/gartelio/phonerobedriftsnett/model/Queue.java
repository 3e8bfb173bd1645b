/*
 * Live status of one queue as read from JSON: ID, name, extension, agent and call counts, wait
 * times and a favorite flag. Only the favorite flag can be changed after loading, and it is stored
 * as 0 or 1. equals compares every field, and NameComparator sorts queues by name using the locale
 * from PreferencesUtils.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

public class Queue implements Serializable {
    @SerializedName("queueid")
    private String queueId;
    @SerializedName("name")
    private String queueName;
    @SerializedName("ext")
    private String extension;
    private int loggedin;
    @SerializedName("activecalls")
    private int incall;
    @SerializedName("queuedcalls")
    private int inqueue;
    @SerializedName("maxwaittime")
    private float maxwaittime;
    @SerializedName("averagewaittime")
    private float avgwaittime;
    private int favorite;

    public String getQueue(){
        return queueId;
    }

    public String getQueueName() {
        return queueName;
    }

    public int getLoggedIn(){
        return loggedin;
    }

    public int getInCall(){
        return incall;
    }

    public int getInQueue(){
        return inqueue;
    }

    public float getMaxWaitTime(){
        return maxwaittime;
    }

    public float getAvgWaitTime(){
        return avgwaittime;
    }

    public boolean getFavorite(){
        return favorite == 1;
    }

    public void setFavorite(boolean favorite){
        this.favorite = favorite?1:0;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * Assisted transfer is allowed when the extension is non-empty. A null extension throws
     * NullPointerException, so the extension must be set.
     */
    public boolean isAllowAssistedTransfer() {
        return !extension.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || (getClass() != o.getClass()))
            return false;
        Queue item = (Queue) o;
        // The string fields are compared by calling equals on this object's values, so this
        // queue's ID, name and extension must not be null.
        if (!this.queueId.equals(item.queueId))
            return false;
        if (!this.queueName.equals(item.queueName))
            return false;
        if (!this.extension.equals(item.extension))
            return false;
        if (this.loggedin != item.loggedin)
            return false;
        if (this.incall != item.incall)
            return false;
        if (this.inqueue != item.inqueue)
            return false;
        // Floats are compared with !=, so a NaN wait time never equals itself, while 0.0 and -0.0
        // compare as equal.
        if (this.maxwaittime != item.maxwaittime)
            return false;
        if (this.avgwaittime != item.avgwaittime)
            return false;
        if (this.favorite != item.favorite)
            return false;

        return true;
    }

    /**
     * Creates a Collator from the current app locale on every comparison. PRIMARY strength ignores
     * case and accent differences, so "Support" and "support" compare as 0. A null queue name
     * throws NullPointerException when it is lower-cased.
     */
    public static Comparator<Queue> NameComparator = (o1, o2) -> {
        Locale locale = PreferencesUtils.getInstance().getLocale();
        Collator collator = Collator.getInstance(locale);
        collator.setStrength(Collator.PRIMARY);

        return collator.compare(o1.getQueueName().toLowerCase(), o2.getQueueName().toLowerCase());
    };

}
