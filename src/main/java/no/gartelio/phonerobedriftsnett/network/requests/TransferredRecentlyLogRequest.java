/*
 * Builds the parameterless call that fetches the log of recent transfers. The answer holds
 * TransferEntry items under list, alongside the usual error flag and message.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.TransferredRecentlyLogResponse;

import retrofit2.Call;

public class TransferredRecentlyLogRequest extends BasePhoneroRequest<TransferredRecentlyLogResponse> {

    @Override
    public Call<TransferredRecentlyLogResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.getTransferredRecentlyLog();
    }
}
