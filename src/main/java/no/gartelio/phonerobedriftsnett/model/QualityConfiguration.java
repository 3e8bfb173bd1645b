/*
 * Quality setting read from JSON: a quality_level string and a nested Configuration object, both
 * exposed through getters only.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

public class QualityConfiguration {

    @SerializedName("quality_level")
    private String qualityLevel;
    private Configuration configuration;

    public Configuration getConfiguration() {
        return configuration;
    }

    public String getQualityLevel() {
        return qualityLevel;
    }
}
