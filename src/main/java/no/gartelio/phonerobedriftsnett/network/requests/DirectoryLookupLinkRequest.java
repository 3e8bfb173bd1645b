/*
 * Takes a search string and builds the directory lookup-link call, which yields a
 * DirectoryLookupLink; it differs from the plain directory lookup only in its endpoint and result
 * type.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.DirectoryLookupLink;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class DirectoryLookupLinkRequest extends BasePhoneroRequest<DirectoryLookupLink> {

    private String search;

    public DirectoryLookupLinkRequest(String search) {
        this.search = search;
    }

    @Override
    public Call<DirectoryLookupLink> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.directoryLookupLink(search);
    }

}
