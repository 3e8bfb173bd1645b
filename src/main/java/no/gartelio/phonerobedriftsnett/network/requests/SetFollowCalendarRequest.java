/*
 * Turns calendar following on or off through the source's setFollowCalendar, sending the given int
 * as is.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class SetFollowCalendarRequest extends BasePhoneroRequest<SuccessResponse> {

    /**
     * An int, not a boolean; the caller chooses the value and nothing here checks it.
     */
    private int enabled;

    public SetFollowCalendarRequest(int enabled) {
        this.enabled = enabled;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.setFollowCalendar(enabled);
    }
}
