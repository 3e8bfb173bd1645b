/*
 * Wraps an integer level and returns the source's Call that fetches the QualityConfiguration for
 * that level.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.QualityConfiguration;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class QualityConfigurationRequest extends BasePhoneroRequest<QualityConfiguration> {
    /**
     * Forwarded unchanged; any int value, including zero or negative, is accepted here.
     */
    private int level;

    public QualityConfigurationRequest(int level) {
        this.level = level;
    }

    @Override
    public Call<QualityConfiguration> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.getQualityConfiguration(level);
    }
}
