/*
 * Builds the call that creates a conference from a title, a start date, an end date and a
 * co-owner, all passed unchanged as strings.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessCreateConferenceResponse;

import retrofit2.Call;

public class ConferenceCreateRequest extends BasePhoneroRequest<SuccessCreateConferenceResponse> {

    private String title;
    private String dateFrom;
    private String dateTo;
    private String coOwner;

    public ConferenceCreateRequest(String title, String dateFrom, String dateTo, String coOwner) {
        this.title = title;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.coOwner = coOwner;
    }

    @Override
    public Call<SuccessCreateConferenceResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // The result type is the same one the copy request uses, so both calls are handled by one
        // response model.
        return source.createConference(title, dateFrom, dateTo, coOwner);
    }
}
