/*
 * Display-ready copy of a Queue, with each count and wait time converted to a string once in the
 * constructor. Later changes to the Queue are not reflected, and only isCustomerInCall can be
 * updated afterwards.
 */
package no.gartelio.phonerobedriftsnett.model;

public class QueueViewModel {
    public String queueName;
    public String loggedin;
    public String incall;
    public String inqueue;
    public String maxwaittime;
    public String avgwaittime;
    public boolean isFavorite;
    public String extension;
    public boolean isAllowAssistedTransfer;
    public boolean isCustomerInCall;

    public QueueViewModel(Queue data, boolean isCustomerInCall){
        this.queueName = data.getQueueName();
        this.loggedin = Integer.toString(data.getLoggedIn());
        this.incall = Integer.toString(data.getInCall());
        this.inqueue = Integer.toString(data.getInQueue());
        // Float.toString always includes a fraction, so a wait time of 30 becomes "30.0".
        this.maxwaittime = Float.toString(data.getMaxWaitTime());
        this.avgwaittime = Float.toString(data.getAvgWaitTime());
        this.isFavorite = data.getFavorite();
        this.extension = data.getExtension();
        // Throws NullPointerException if the queue's extension is null, because
        // Queue.isAllowAssistedTransfer calls isEmpty on it.
        this.isAllowAssistedTransfer = data.isAllowAssistedTransfer();
        this.isCustomerInCall = isCustomerInCall;
    }

    public void setIsCustomerInCall(boolean isCustomerInCall){
        this.isCustomerInCall = isCustomerInCall;
    }
}
