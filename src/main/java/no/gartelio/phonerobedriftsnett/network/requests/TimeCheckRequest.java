/*
 * Builds the parameterless call that fetches time checks. The answer is read directly as
 * TimeCheck.List, a type declared inside TimeCheck.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.TimeCheck;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class TimeCheckRequest extends BasePhoneroRequest<TimeCheck.List> {

    @Override
    public Call<TimeCheck.List> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.getTimeChecks();
    }
}
