/*
 * Sets an agent's login status through the source's setAgentStatus and returns the Call for a
 * SuccessResponse.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class SetAgentStatusRequest extends BasePhoneroRequest<SuccessResponse> {

    private String linkedAgent;
    private int loginStatus;

    /**
     * Status comes first and the agent second, the reverse of the field declarations; both are
     * passed through unchanged.
     */
    public SetAgentStatusRequest(int loginStatus, String linkedAgent) {
        this.linkedAgent = linkedAgent;
        this.loginStatus = loginStatus;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.setAgentStatus(loginStatus, linkedAgent);
    }
}
