/*
 * Fetches a voicemail's audio as a raw ResponseBody. processStream then writes bytes already
 * collected in memory to the cache file that CacheUtils derives from the same voicemail id, so one
 * instance serves one voicemail.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.utils.CacheUtils;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class VoicemailAudioRequest extends BasePhoneroRequest<ResponseBody> {

    private String voicemailId;

    public VoicemailAudioRequest(String voicemailId) {
        this.voicemailId = voicemailId;
    }

    @Override
    public Call<ResponseBody> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.getVoicemailAudio(voicemailId);
    }

    /**
     * Writes the downloaded audio to this voicemail's cache file, creating the voicemail folder,
     * and returns the file's path.
     */
    public String processStream(ByteArrayOutputStream outputStream, File cacheDir) throws Exception {
        File file = CacheUtils.getVoicemailCacheFile(cacheDir, voicemailId);
        // FileOutputStream throws if the folder is missing. A false result from mkdirs, as when
        // the folder already exists, is ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            // try-with-resources closes the file even when writeTo throws, and the exception then
            // reaches the caller.
            outputStream.writeTo(fileOutputStream);
        }
        return file.getAbsolutePath();
    }
}
