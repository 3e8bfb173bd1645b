/*
 * Directory lookup without any search input, calling the service's current-call variant and
 * returning the same DirectoryLookup result type as the search-based request.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.DirectoryLookup;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class DirectoryLookupRequestCurrentCall extends BasePhoneroRequest<DirectoryLookup> {

    @Override
    public Call<DirectoryLookup> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.directoryLookupCurrentCall();
    }

}
