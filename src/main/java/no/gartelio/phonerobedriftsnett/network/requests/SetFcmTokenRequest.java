/*
 * Sends an FCM token through the source's setFcmToken, always pairing it with the fixed platform
 * string "android", and returns the Call for a SuccessResponse.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class SetFcmTokenRequest extends BasePhoneroRequest<SuccessResponse> {

    private String token;

    public SetFcmTokenRequest(String token) {
        this.token = token;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.setFcmToken(token, "android");
    }
}
