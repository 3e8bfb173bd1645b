/*
 * Loads a user's profile photo as a raw ResponseBody by passing the user ID and a requested size
 * to the source's getProfilePhoto.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ProfilePhotoRequest extends BasePhoneroRequest<ResponseBody> {

    private String userId;
    /**
     * Sent as is; no range is enforced, so zero or negative sizes reach the source.
     */
    private int size;

    public ProfilePhotoRequest(String userId, int size) {
        this.userId = userId;
        this.size = size;
    }

    @Override
    public Call<ResponseBody> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.getProfilePhoto(userId, size);
    }
}
