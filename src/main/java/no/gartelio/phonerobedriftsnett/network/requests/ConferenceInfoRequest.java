/*
 * Holds one room identifier and builds the Retrofit call that fetches that room's conference
 * details, leaving execution to whoever calls loadDataFromNetwork.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.ConferenceInfo;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class ConferenceInfoRequest extends BasePhoneroRequest<ConferenceInfo> {

    private String room;

    public ConferenceInfoRequest(String room) {
        this.room = room;
    }

    @Override
    public Call<ConferenceInfo> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.getConferenceInfo(room);
    }

}
