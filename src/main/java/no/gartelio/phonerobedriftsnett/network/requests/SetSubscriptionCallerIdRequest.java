/*
 * Builds the call that sets the caller id of a subscription, taking an int type and a caller id
 * string as given.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class SetSubscriptionCallerIdRequest extends BasePhoneroRequest<SuccessResponse> {

    private int type;
    private String callerId;

    public SetSubscriptionCallerIdRequest(int type, String callerId) {
        this.type = type;
        this.callerId = callerId;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // Type comes first and caller id second, which must match setSubscriptionCallerId.
        return source.setSubscriptionCallerId(type, callerId);
    }
}
