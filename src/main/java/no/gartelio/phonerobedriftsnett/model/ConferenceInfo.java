/*
 * Wraps the JSON object whose "meeting" key holds one Conference, as Gson reads it.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

public class ConferenceInfo
{
    @SerializedName("meeting")
    private Conference conference;

    public Conference getConference()
    {
        return conference;
    }

}
