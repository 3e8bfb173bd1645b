/*
 * Dashboard action pairing an agent status item with a flag telling whether it belongs to the
 * mobile side or the work side. Unlike DashboardInOutQueue, both values can be replaced after
 * construction.
 */
package no.gartelio.phonerobedriftsnett.model;

public class DashboardInOutQueueNew extends DashboardAction {
    private boolean isMobile;
    private AgentStatusItem numberAgent;

    public DashboardInOutQueueNew(boolean _isMobile, AgentStatusItem _numberAgent) {
        this.isMobile = _isMobile;
        this.numberAgent = _numberAgent;
    }

    public boolean getIsMobile() {
        return this.isMobile;
    }

    public void setIsMobile(boolean _isMobile) {
        this.isMobile = _isMobile;
    }

    public AgentStatusItem getAgentStatus() {
        return this.numberAgent;
    }

    public void setAgentStatus(AgentStatusItem _numberAgent) {
        this.numberAgent = _numberAgent;
    }
}
