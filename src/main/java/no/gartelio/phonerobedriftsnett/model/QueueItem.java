/*
 * One queue as presented in a list: description, tag, hidden flag, optional members and
 * statistics, and mobile and work agent membership and ready values. The three constructors differ
 * in which of these they set, and the membership values arrive as strings that read true only for
 * "1".
 */
package no.gartelio.phonerobedriftsnett.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QueueItem implements Serializable {
    private String queuedescription;
    private String tag;
    private boolean hidden;
    private List<QueuePerson> queueMembers;
    private QueueStatistics queueStatistics;
    private String isMobileAgentMember;
    private String mobileAgentReady;
    private String isWorkAgentMember;
    private String workAgentReady;

    /**
     * The tag defaults to the description, and all four agent fields stay null.
     */
    public QueueItem(String queuedescription){
        this.queuedescription = queuedescription;
        this.tag = queuedescription;
        hidden = false;
    }

    /**
     * Takes an explicit tag and hidden state, and leaves all four agent fields null.
     */
    public QueueItem(String queuedescription, String tag, boolean hidden){
        this.queuedescription = queuedescription;
        this.tag = tag;
        this.hidden = hidden;
    }

    /**
     * This is the only constructor that sets the agent fields, and it always starts the item as
     * not hidden.
     */
    public QueueItem(String queuedescription, String tag,
                     String isMobileAgentMember, String mobileAgentReady,
                     String isWorkAgentMember, String workAgentReady){
        this.queuedescription = queuedescription;
        this.tag = tag;
        hidden = false;
        this.isMobileAgentMember = isMobileAgentMember;
        this.mobileAgentReady = mobileAgentReady;
        this.isWorkAgentMember = isWorkAgentMember;
        this.workAgentReady = workAgentReady;
    }

    public String getQueueDescription() {
        return queuedescription;
    }

    public String getMobileAgentReady() {
        return mobileAgentReady;
    }

    /**
     * Only the string "1" returns true. Items built with the one- or three-argument constructor
     * leave this field null, and calling this method on them throws NullPointerException.
     */
    public boolean getIsMobileAgentMember() {
        return isMobileAgentMember.equals("1");
    }

    public String getWorkAgentReady() {
        return workAgentReady;
    }

    public boolean getIsWorkAgentMember() {
        return isWorkAgentMember.equals("1");
    }

    public QueueStatistics getStatistics(){
        return queueStatistics;
    }

    public void setStatistics(QueueStatistics statistics){
        this.queueStatistics = statistics;
    }

    /**
     * When no members have been set, this returns a new empty list that is not stored, so adding
     * to it leaves the item unchanged. Use setMembers to attach members.
     */
    public List<QueuePerson> getMembers() {
        if (queueMembers == null){
            return new ArrayList<>();
        }
        return queueMembers;
    }

    public void setMembers(List<QueuePerson> members) {
        this.queueMembers = members;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
