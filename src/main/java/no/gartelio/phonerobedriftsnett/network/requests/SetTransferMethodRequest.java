/*
 * Builds the call that sets the transfer method, sending the given string unchanged and receiving
 * a SuccessResponse.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class SetTransferMethodRequest extends BasePhoneroRequest<SuccessResponse> {

    private String transferMethod;

    public SetTransferMethodRequest(String transferMethod) {
        this.transferMethod = transferMethod;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.setTransferMethod(transferMethod);
    }
}
