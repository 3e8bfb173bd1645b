/*
 * Builds the call that copies the conference in the given room under a new title and time span,
 * with the result parsed as a SuccessCreateConferenceResponse.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessCreateConferenceResponse;

import retrofit2.Call;

public class ConferenceCopyRequest extends BasePhoneroRequest<SuccessCreateConferenceResponse> {

    private String room;
    private String title;
    private String dateFrom;
    private String dateTo;

    public ConferenceCopyRequest(String room, String title, String dateFrom, String dateTo) {
        this.room = room;
        this.title = title;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    @Override
    public Call<SuccessCreateConferenceResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // The dates are passed as plain strings, so their format is entirely up to the caller.
        return source.copyConference(room, title, dateFrom, dateTo);
    }
}
