/*
 * Builds the call that changes the password, sending the current and the new password taken from
 * one NewPassword object.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.NewPassword;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class ChangePasswordRequest extends BasePhoneroRequest<SuccessResponse> {

    private NewPassword newPassword;

    public ChangePasswordRequest(NewPassword newPassword) {
        this.newPassword = newPassword;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // Both values are read when the call is built, not at construction, so later changes to
        // the NewPassword object are sent.
        return source.changePassword(newPassword.getCurrentPassword(), newPassword.getNewPassword());
    }
}
