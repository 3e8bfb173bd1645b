/*
 * Holds a caller ID and a destination type and, when run, passes both to the source's
 * setOneNumberCallerId, returning its Call for a SuccessResponse without executing it.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class OneNumberSetDestinationCallerIdRequest extends BasePhoneroRequest<SuccessResponse> {

    private String callerId;
    private String destinationType;

    public OneNumberSetDestinationCallerIdRequest(String callerId, String destinationType) {
        this.callerId = callerId;
        this.destinationType = destinationType;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // Both values go through unchanged, null included.
        return source.setOneNumberCallerId(callerId, destinationType);
    }
}
