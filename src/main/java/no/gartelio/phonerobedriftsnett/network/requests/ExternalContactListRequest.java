/*
 * Lists external contacts, reading search, sorting, start, limit and favourites from a
 * PersonParams object at the moment the call is built.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.PersonParams;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.ExternalContactListResponse;

import retrofit2.Call;

public class ExternalContactListRequest extends BasePhoneroRequest<ExternalContactListResponse> {

    private PersonParams personParams;

    public ExternalContactListRequest(PersonParams personParams) {
        this.personParams = personParams;
    }

    @Override
    public Call<ExternalContactListResponse> loadDataFromNetwork(PhoneroSource service) throws Exception {
        // Arguments follow this fixed order; favourites becomes 1 when true and 0 when false, and
        // a null personParams throws a NullPointerException here.
        return service.getExternalContactList(
                personParams.getSearch(),
                personParams.getSorting(),
                personParams.getStart(),
                personParams.getLimit(),
                personParams.getFavorites() ? 1 : 0
        );
    }
}
