/*
 * Fetches the news feed list; the empty constructor stores nothing, and the network step returns
 * the service's list call typed as NewsFeedListResponse.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.NewsFeedListResponse;

import retrofit2.Call;

public class NewsFeedListRequest extends BasePhoneroRequest<NewsFeedListResponse> {

    public NewsFeedListRequest(){}

    @Override
    public Call<NewsFeedListResponse> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.newsFeedListRequest();
    }
}
