package no.gartelio.phonerobedriftsnett.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * On failure error_code names a SavePresenceStateErrorMessage and state says which action it
 * concerns ("calling" or "busy").
 */
public class PresenceStateConfigResponse extends SuccessResponse {

    @SerializedName("error_code")
    private String errorCode;
    private String state;

    public String getErrorCode() {
        return errorCode;
    }

    public String getState() {
        return state;
    }
}
