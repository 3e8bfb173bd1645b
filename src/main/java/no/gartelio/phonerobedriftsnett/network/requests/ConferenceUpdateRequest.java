/*
 * Carries a room id, a title and start and end date strings, and forwards them unchanged to the
 * service's conference update call, which yields a success response.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class ConferenceUpdateRequest extends BasePhoneroRequest<SuccessResponse> {

    private String roomId;
    private String title;
    private String dateFrom;
    private String dateTo;

    public ConferenceUpdateRequest(String roomId, String title, String dateFrom, String dateTo) {
        this.roomId = roomId;
        this.title = title;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource service) throws Exception {
        // Dates go through as plain strings, with no parsing or checking here.
        return service.updateConference(roomId, title, dateFrom, dateTo);
    }

}
