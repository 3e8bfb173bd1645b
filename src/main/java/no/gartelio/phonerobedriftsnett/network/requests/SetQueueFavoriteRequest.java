/*
 * Builds the call that sets the favorite status of a queue, passing the queue and an int status
 * unchanged.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class SetQueueFavoriteRequest extends BasePhoneroRequest<SuccessResponse> {

    private String queue;
    private int status;

    public SetQueueFavoriteRequest(String queue, int status) {
        this.queue = queue;
        this.status = status;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.setQueueFavorite(queue, status);
    }
}
