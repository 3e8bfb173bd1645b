/*
 * Gson reads one Conference object from the conference key. An absent key leaves it null, beside
 * the inherited error flag.
 */
package no.gartelio.phonerobedriftsnett.network.responses;

import no.gartelio.phonerobedriftsnett.model.Conference;

/**
 * The conference as created.
 */
public class SuccessCreateConferenceResponse extends SuccessResponse {

    private Conference conference;

    public Conference getConference() {
        return conference;
    }
}
