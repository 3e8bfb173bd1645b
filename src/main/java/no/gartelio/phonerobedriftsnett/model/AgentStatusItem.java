/*
 * Holds one agent's number, linked agent from linked_agent, and a logged-in value.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

public class AgentStatusItem {

    private String number;
    private int loggedIn;

    @SerializedName("linked_agent")
    private String linkedAgent;

    public String getLinkedAgent() {
        return linkedAgent;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Returns the loggedIn field; no other status field exists here.
     */
    public int getStatus() {
        return loggedIn;
    }
}
