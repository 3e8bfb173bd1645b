/*
 * Reads the follow-calendar setting with no inputs; the service call it returns carries an
 * EnabledState body.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.EnabledState;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class FollowCalendarRequest extends BasePhoneroRequest<EnabledState> {
    @Override
    public Call<EnabledState> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.getFollowCalendar();
    }
}
