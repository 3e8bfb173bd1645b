/*
 * Builds the normal transfer call to a given number, which is stored as text at construction and
 * passed unchanged. The outcome is read from the SuccessResponse error flag and message.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class TransferNormalRequest extends BasePhoneroRequest<SuccessResponse> {

    private String number;

    public TransferNormalRequest(String number) {
        this.number = number;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.transferNormal(number);
    }
}
