package no.gartelio.phonerobedriftsnett.network.responses;

/**
 * The message text the server proposes, in message.
 */
public class ConferenceInviteMessageResponse extends SuccessResponse {
}
