/*
 * Runs a directory lookup for one search string, passing it unchanged to the service and returning
 * the call whose body is a DirectoryLookup result.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.DirectoryLookup;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class DirectoryLookupRequest extends BasePhoneroRequest<DirectoryLookup> {

    private String search;

    public DirectoryLookupRequest(String search) {
        this.search = search;
    }

    @Override
    public Call<DirectoryLookup> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.directoryLookup(search);
    }

}
