/*
 * Gson answer carrying agent states from the agent_states key, beside the inherited error flag and
 * message. An absent key leaves the list null.
 */
package no.gartelio.phonerobedriftsnett.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import no.gartelio.phonerobedriftsnett.model.AgentState;

public class AgentStatesResponse extends SuccessResponse {

    @SerializedName("agent_states")
    private List<AgentState> agentStates;

    public List<AgentState> getAgentStates() {
        return agentStates;
    }
}
