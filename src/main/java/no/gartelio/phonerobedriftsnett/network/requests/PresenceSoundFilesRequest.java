/*
 * Stateless request that returns the source's Call for the presence sound files as a
 * SoundFile.List, without running it.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.SoundFile;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class PresenceSoundFilesRequest extends BasePhoneroRequest<SoundFile.List> {

    @Override
    public Call<SoundFile.List> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.getPresenceSoundFiles();
    }
}
