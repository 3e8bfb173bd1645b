/*
 * Searches the contact list by passing a search string and a result limit to the source's
 * getContactList, returning a Call for a SearchContactListResponse.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SearchContactListResponse;

import retrofit2.Call;

public class SearchContactListRequest extends BasePhoneroRequest<SearchContactListResponse> {

    private String search;
    private int limit;

    public SearchContactListRequest(String search, int limit) {
        this.search = search;
        this.limit = limit;
    }

    @Override
    public Call<SearchContactListResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // Neither the search text nor the limit is checked here.
        return source.getContactList(search, limit);
    }
}
