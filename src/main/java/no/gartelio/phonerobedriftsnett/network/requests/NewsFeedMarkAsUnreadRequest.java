/*
 * Mirror of the mark-as-read request: the same integer id goes to the service's mark-as-unread
 * endpoint, and the call it returns carries a success response.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class NewsFeedMarkAsUnreadRequest extends BasePhoneroRequest<SuccessResponse>{

    private int id;

    public NewsFeedMarkAsUnreadRequest(int id) {
        this.id = id;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.newsFeedMarkAsUnreadRequest(this.id);
    }
}
