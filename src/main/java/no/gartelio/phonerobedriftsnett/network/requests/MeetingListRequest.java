/*
 * Requests the meeting list for one type string, forwarded unchanged to the service; the reply is
 * a ConferenceList, so meetings and conferences share one result type.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.ConferenceList;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class MeetingListRequest extends BasePhoneroRequest<ConferenceList> {

    private String type;

    public MeetingListRequest(String type) {
        this.type = type;
    }

    @Override
    public Call<ConferenceList> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.getMeetingList(type);
    }

}
