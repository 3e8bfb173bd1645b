/*
 * Mutes or unmutes one conference user, with the direction fixed at construction by a flag.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class MuteUnmuteUserReqeust extends BasePhoneroRequest<SuccessResponse> {
    private String room;
    private String userId;
    private boolean isNeedMute;

    public MuteUnmuteUserReqeust(String room, String userId, boolean isNeedMute){
        this.room = room;
        this.userId = userId;
        this.isNeedMute = isNeedMute;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource service) throws Exception {
        // True selects muteUser and false unmuteUser; both endpoints take the same room and user
        // id, so only the flag changes which call is built.
        return isNeedMute ? service.muteUser(room, userId) : service.unmuteUser(room, userId);
    }
}
