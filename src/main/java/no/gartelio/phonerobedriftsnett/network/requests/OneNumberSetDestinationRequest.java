/*
 * Captures a one-number destination setting and hands it to the source's setOneNumberDestination,
 * returning the resulting Call for a SuccessResponse.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class OneNumberSetDestinationRequest extends BasePhoneroRequest<SuccessResponse> {

    private boolean isActive;
    private String destinationNumber;
    private String accessIdentifier;

    public OneNumberSetDestinationRequest(boolean isActive, String destinationNumber, String accessIdentifier) {
        this.isActive = isActive;
        this.destinationNumber = destinationNumber;
        this.accessIdentifier = accessIdentifier;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // The flag is sent as a string, "1" for true and "0" for false, so the source never
        // receives a boolean.
        return source.setOneNumberDestination(isActive ? "1" : "0", destinationNumber, accessIdentifier);
    }
}
