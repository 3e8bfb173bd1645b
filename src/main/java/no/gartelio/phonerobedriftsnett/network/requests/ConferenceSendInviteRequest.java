/*
 * Packages a conference invitation (room, SMS and email choices, message text) and converts it
 * into the service's send-invitation call.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class ConferenceSendInviteRequest extends BasePhoneroRequest<SuccessResponse> {

    private String room_id;
    private boolean sendSms;
    private boolean sendEmail;
    private String message;

    public ConferenceSendInviteRequest(String room_id, boolean sendSms, boolean sendEmail, String message) {
        this.room_id = room_id;
        this.sendSms = sendSms;
        this.sendEmail = sendEmail;
        this.message = message;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource service) throws Exception {
        // The two boolean flags travel as integers, true as 1 and false as 0, so sendSms=true with
        // sendEmail=false sends 1 and 0.
        return service.conferenceSendInvitation(room_id, sendSms ? 1 : 0, sendEmail ? 1 : 0, message);
    }
}
