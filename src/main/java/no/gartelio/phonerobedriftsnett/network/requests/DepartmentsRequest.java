/*
 * Fetches the customer's departments: no inputs are needed, and the network step simply returns
 * the service's departments call typed as DepartmentsResponse.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.DepartmentsResponse;

import retrofit2.Call;

public class DepartmentsRequest extends BasePhoneroRequest<DepartmentsResponse> {

    @Override
    public Call<DepartmentsResponse> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.getCustomerDepartments();
    }

}
