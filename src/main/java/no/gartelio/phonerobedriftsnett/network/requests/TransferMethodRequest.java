/*
 * Builds the parameterless call that reads the default transfer method. The answer carries the
 * method's tag under transfer_method, alongside the usual error flag and message.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.TransferMethodResponse;

import retrofit2.Call;

public class TransferMethodRequest extends BasePhoneroRequest<TransferMethodResponse> {

    @Override
    public Call<TransferMethodResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.getTransferMethod();
    }
}
