/*
 * Sends a type code and a time-check ID to the source's setCallerTimeCheckId and returns the
 * resulting Call for a SuccessResponse.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class SetCallerTimeCheckIdRequest extends BasePhoneroRequest<SuccessResponse> {

    /**
     * An int code forwarded unchanged; its allowed values are not checked here.
     */
    private int type;
    private String timeCheckId;

    public SetCallerTimeCheckIdRequest(int type, String timeCheckId) {
        this.type = type;
        this.timeCheckId = timeCheckId;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.setCallerTimeCheckId(type, timeCheckId);
    }
}
