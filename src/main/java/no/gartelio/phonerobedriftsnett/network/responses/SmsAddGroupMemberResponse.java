package no.gartelio.phonerobedriftsnett.network.responses;

/**
 * The member as added. A refused number is an error whose message starts with "Duplicate number"
 * or "Invalid number".
 */
public class SmsAddGroupMemberResponse extends SuccessResponse {

    private String id;
    private String name;
    private String number;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
