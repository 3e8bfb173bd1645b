/*
 * Lists internal contacts using filters drawn from a PersonParams object when the call is built;
 * compared with the external list, it also passes queue and department.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.PersonParams;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.InternalContactListResponse;

import retrofit2.Call;

public class InternalContactListRequest extends BasePhoneroRequest<InternalContactListResponse> {

    private PersonParams personParams;

    public InternalContactListRequest(PersonParams personParams){
        this.personParams = personParams;
    }

    @Override
    public Call<InternalContactListResponse> loadDataFromNetwork(PhoneroSource service) throws Exception {
        // Seven arguments go in this fixed order; favourites maps true to 1 and false to 0, and a
        // null personParams throws a NullPointerException here.
        return service.getInternalContactList(
                personParams.getSearch(),
                personParams.getSorting(),
                personParams.getStart(),
                personParams.getLimit(),
                personParams.getFavorites() ? 1 : 0,
                personParams.getQueue(),
                personParams.getDepartment()
        );
    }
}
