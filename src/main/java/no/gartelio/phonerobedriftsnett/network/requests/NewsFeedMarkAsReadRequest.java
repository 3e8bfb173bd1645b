/*
 * Marks one news feed item as read by its integer id, which is sent unchanged to the service; any
 * int, including 0, is passed on as is, and the reply is a success response.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class NewsFeedMarkAsReadRequest extends BasePhoneroRequest<SuccessResponse> {

    private int id;

    public NewsFeedMarkAsReadRequest(int id){
        this.id = id;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.newsFeedMarkAsReadRequest(this.id);
    }
}
