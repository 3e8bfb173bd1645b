/*
 * Builds the call that syncs calendar appointments, sending the JSON string given to the
 * constructor without parsing or checking it.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class CalendarSyncRequest extends BasePhoneroRequest<SuccessResponse> {

    private String appointmentsJson;

    /**
     * The caller must supply the appointments already serialized, since nothing here converts
     * them.
     */
    public CalendarSyncRequest(String appointmentsJson) {
        this.appointmentsJson = appointmentsJson;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.syncCalendar(appointmentsJson);
    }
}
