/*
 * Fetches the IVR options with no inputs, returning the service call whose body is an
 * IvrOption.List.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.IvrOption;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class IvrOptionListRequest extends BasePhoneroRequest<IvrOption.List>{
    @Override
    public Call<IvrOption.List> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.getIvrOptions();
    }
}
