/*
 * Stateless request that returns the source's Call for the recording status; the reply is read
 * only as a SuccessResponse.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class RecordingStatusRequest extends BasePhoneroRequest<SuccessResponse> {

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.getRecordingStatus();
    }
}
