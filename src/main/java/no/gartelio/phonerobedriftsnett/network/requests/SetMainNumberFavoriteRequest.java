/*
 * Sets the favourite status of a main number by passing the number and an int status to the
 * source's setMainNumberFavorite.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class SetMainNumberFavoriteRequest extends BasePhoneroRequest<SuccessResponse> {

    private String number;
    /**
     * Sent unchanged; the range of valid values is not checked here.
     */
    private int status;

    public SetMainNumberFavoriteRequest(String number, int status) {
        this.number = number;
        this.status = status;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.setMainNumberFavorite(number, status);
    }
}
