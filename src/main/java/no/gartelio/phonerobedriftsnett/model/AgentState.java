/*
 * Holds an agent id and a status that is read as text and returned as a number, alongside named
 * integer status constants.
 */
package no.gartelio.phonerobedriftsnett.model;

public class AgentState {
    public static final int AGENT_STATUS_OFFLINE = 0;
    public static final int AGENT_STATUS_IDLE = 1;
    public static final int AGENT_STATUS_RINGING = 2;
    public static final int AGENT_STATUS_BUSY = 3;
    public static final int AGENT_STATUS_IDLE_2 = 10;
    public static final int AGENT_STATUS_BUSY_2 = 11;
    public static final int AGENT_STATUS_RINGING_2 = 7;
    private String agent;
    private String status;

    public String getAgent() {
        return agent;
    }

    /**
     * Parses the stored text on every call; null or non-numeric text throws NumberFormatException,
     * for example "2" gives 2 and "x" throws.
     */
    public int getStatus() {
        return Integer.parseInt(status);
    }
}
