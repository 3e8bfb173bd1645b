/*
 * Builds the call that fetches the agent status, with a single flag that selects whether every
 * queue is included.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.AgentStatus;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class AgentStatusRequest extends BasePhoneroRequest<AgentStatus> {

    private boolean seeAllQueues;

    public AgentStatusRequest(boolean seeAllQueues) {
        this.seeAllQueues = seeAllQueues;
    }

    @Override
    public Call<AgentStatus> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // The boolean goes to the server as 1 for true or 0 for false.
        return source.getAgentStatus(seeAllQueues ? 1 : 0);
    }
}
