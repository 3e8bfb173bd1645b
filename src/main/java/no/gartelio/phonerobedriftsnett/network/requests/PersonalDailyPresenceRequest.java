/*
 * Keeps a customer ID and builds, through the source's getPersonDailyPresence, the Call that
 * yields a DailyReport.List for that ID.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.DailyReport;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class PersonalDailyPresenceRequest extends BasePhoneroRequest<DailyReport.List> {

    private String customerId;

    public PersonalDailyPresenceRequest(String customerId) {
        this.customerId = customerId;
    }

    @Override
    public Call<DailyReport.List> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // The ID is passed unchanged; null is not checked here.
        return source.getPersonDailyPresence(customerId);
    }
}
