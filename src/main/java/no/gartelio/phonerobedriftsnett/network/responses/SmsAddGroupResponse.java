package no.gartelio.phonerobedriftsnett.network.responses;

/**
 * The id of the new group.
 */
public class SmsAddGroupResponse extends SuccessResponse {

    private String id;

    public String getId() {
        return id;
    }
}
