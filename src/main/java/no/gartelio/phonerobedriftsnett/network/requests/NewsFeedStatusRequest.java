/*
 * Asks the service for news feed status with no parameters; the explicit empty constructor adds
 * nothing beyond the default one, and the result is NewsFeedStatusResponse.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.NewsFeedStatusResponse;

import retrofit2.Call;

public class NewsFeedStatusRequest extends BasePhoneroRequest<NewsFeedStatusResponse> {

    public NewsFeedStatusRequest(){}

    @Override
    public Call<NewsFeedStatusResponse> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.newsFeedStatusRequest();
    }
}
