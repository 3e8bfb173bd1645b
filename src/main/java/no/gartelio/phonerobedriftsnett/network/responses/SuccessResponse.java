package no.gartelio.phonerobedriftsnett.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer {"error": bool, "message": text}. A response made with a message is an error.
 */
public class SuccessResponse {

    @SerializedName("error")
    private boolean error;
    @SerializedName("message")
    private String message;

    public SuccessResponse() {
    }

    public SuccessResponse(String message) {
        this.error = true;
        this.message = message;
    }

    public boolean isError() {
        return error;
    }

    public boolean isSuccess() {
        return !error;
    }

    public String getMessage() {
        return message;
    }
}
