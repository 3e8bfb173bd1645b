/*
 * Builds the parameterless call that fetches the voicemail list, read directly into the
 * VoicemailList model.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.VoicemailList;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class VoicemailListRequest extends BasePhoneroRequest<VoicemailList> {

    @Override
    public Call<VoicemailList> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.getVoicemailList();
    }
}
