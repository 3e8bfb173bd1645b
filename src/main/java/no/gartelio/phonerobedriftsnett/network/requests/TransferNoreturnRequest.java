/*
 * Builds the no-return transfer call to a given number, which is stored as text at construction
 * and passed unchanged. The answer is a plain SuccessResponse with an error flag and message.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class TransferNoreturnRequest extends BasePhoneroRequest<SuccessResponse> {

    private String number;

    public TransferNoreturnRequest(String number) {
        this.number = number;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.transferNoreturn(number);
    }
}
