/*
 * Dashboard action describing one queue entry: queue id and name, whether it concerns the mobile
 * or the work number, the number itself, a ready value and a linked agent string. Only the ready
 * value can change after construction, through setReady.
 */
package no.gartelio.phonerobedriftsnett.model;

public class DashboardInOutQueue extends DashboardAction {
    private String queueId;
    private String queueName;
    private boolean isMobile;
    private String number;
    /**
     * Kept as a plain string; nothing here checks which values it may hold.
     */
    private String ready;
    private String linkedAgent;

    public DashboardInOutQueue(String id, String name, boolean _isMobile, String _number, String _ready, String _linkedAgent) {
        this.queueId = id;
        this.queueName = name;
        this.isMobile = _isMobile;
        this.number = _number;
        this.ready = _ready;
        this.linkedAgent = _linkedAgent;
    }

    public String getQueueId() {
        return this.queueId;
    }

    public String getQueueName() {
        return this.queueName;
    }

    public boolean getIsMobile() {
        return this.isMobile;
    }

    public String getNumber() {
        return this.number;
    }

    public String getReady() {
        return this.ready;
    }

    public void setReady(String id) {
        this.ready = id;
    }

    public String getLinkedAgent() {
        return this.linkedAgent;
    }
}
