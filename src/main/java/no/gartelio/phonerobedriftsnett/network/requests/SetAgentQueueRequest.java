/*
 * Sets whether a linked agent is ready in a queue, forwarding all three values to the source's
 * setAgentQueueReady.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class SetAgentQueueRequest extends BasePhoneroRequest<SuccessResponse> {

    private String linkedAgent;
    private String queue;
    private int ready;

    public SetAgentQueueRequest(String linkedAgent, String queue, int ready) {
        this.linkedAgent = linkedAgent;
        this.queue = queue;
        this.ready = ready;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // The source takes queue first, then ready, then the agent, unlike the constructor order,
        // so keep this mapping when parameters change.
        return source.setAgentQueueReady(queue, ready, linkedAgent);
    }
}
