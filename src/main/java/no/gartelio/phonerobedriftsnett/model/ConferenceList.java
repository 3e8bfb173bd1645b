/*
 * Holds the list of conferences read from a JSON "meetings" field.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.util.List;

public class ConferenceList
{
    private List<Conference> meetings;

    public List<Conference> getConferences()
    {
        return meetings;
    }
}
