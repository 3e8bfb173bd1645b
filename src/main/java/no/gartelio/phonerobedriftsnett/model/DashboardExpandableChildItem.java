/*
 * Child row of an expandable dashboard list that wraps one payload: a text, a status item, a
 * caller-id item, or a queue item with a hidden flag. Each constructor fills only its own payload
 * and leaves the others null, so callers must find out which getter returns a non-null value. The
 * hidden flag stays false unless the queue constructor or setIsHidden sets it.
 */
package no.gartelio.phonerobedriftsnett.model;

public class DashboardExpandableChildItem {
    private String mText;
    private QueueItem mQueueItem;
    private CallerIdWithDescription mCallerIdItem;
    private boolean mIsHidden;
    private StatusItem mStatusItem;

    public DashboardExpandableChildItem(String text)
    {
        this.mText = text;
    }

    public DashboardExpandableChildItem(StatusItem statusItem) {
        this.mStatusItem = statusItem;
    }

    public DashboardExpandableChildItem(CallerIdWithDescription callerIdItem) {
        this.mCallerIdItem = callerIdItem;
    }

    public DashboardExpandableChildItem(QueueItem queueItem, boolean isHidden) {
        this.mQueueItem = queueItem;
        this.mIsHidden = isHidden;
    }

    public String getText() {
        return this.mText;
    }

    public StatusItem getStatusItem() {
        return this.mStatusItem;
    }

    public CallerIdWithDescription getCallerIdItem() {
        return this.mCallerIdItem;
    }

    public QueueItem getQueueItem() {
        return this.mQueueItem;
    }

    public boolean getIsHidden() {
        return this.mIsHidden;
    }

    public void setIsHidden(boolean isHidden)
    {
        this.mIsHidden = isHidden;
    }
}
