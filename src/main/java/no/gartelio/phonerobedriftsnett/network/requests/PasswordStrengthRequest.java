/*
 * Wraps a candidate password and, in loadDataFromNetwork, asks the source for its strength,
 * returning the Call for a PasswordStrengthResponse rather than a result.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.PasswordStrengthResponse;

import retrofit2.Call;

public class PasswordStrengthRequest extends BasePhoneroRequest<PasswordStrengthResponse> {

    private String newPassword;

    public PasswordStrengthRequest(String newPassword) {
        this.newPassword = newPassword;
    }

    @Override
    public Call<PasswordStrengthResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // The password is passed as stored, with no checks or trimming here.
        return source.getPasswordStrength(newPassword);
    }
}
