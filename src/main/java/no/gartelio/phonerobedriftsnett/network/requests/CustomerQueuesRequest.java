/*
 * Builds the customer-queue listing call from a search string and a favourites filter, with three
 * constructors that fill in defaults for any parts left out.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.QueueListResponse;

import retrofit2.Call;

public class CustomerQueuesRequest extends BasePhoneroRequest<QueueListResponse> {

    private String search;
    private int favorites;

    public CustomerQueuesRequest() {
        this.search  = "";
        this.favorites = 0;
    }

    public CustomerQueuesRequest(String search) {
        this.search = search;
        this.favorites = 0;
    }

    public CustomerQueuesRequest(String search, boolean favorites) {
        this.search = search;
        // The defaults are an empty search and favourites 0; the boolean form maps true to 1, so
        // ("a", true) sends "a" and 1.
        this.favorites = favorites ? 1 : 0;
    }


    @Override
    public Call<QueueListResponse> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.getCustomerQueues(search, favorites);
    }
}
