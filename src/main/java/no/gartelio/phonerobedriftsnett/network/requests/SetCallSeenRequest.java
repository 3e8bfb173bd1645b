/*
 * Marks a call as seen by passing its ID and a call state string to the source's setCallSeen,
 * returning a Call for a SuccessResponse.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class SetCallSeenRequest extends BasePhoneroRequest<SuccessResponse> {

    private String callId;
    private String callState;

    public SetCallSeenRequest(String callId, String callState) {
        this.callId = callId;
        this.callState = callState;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // Both strings go through as given, without checks.
        return source.setCallSeen(callId, callState);
    }
}
