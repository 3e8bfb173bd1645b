/*
 * Builds the unexecuted call that fetches the agent states as an AgentStatesResponse; it needs no
 * parameters, and NetworkManager runs it.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.AgentStatesResponse;

import retrofit2.Call;

public class AgentStatesRequest extends BasePhoneroRequest<AgentStatesResponse> {

    @Override
    public Call<AgentStatesResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.getAgentStates();
    }
}
