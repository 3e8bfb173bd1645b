package no.gartelio.phonerobedriftsnett.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * The default transfer method's tag: "transfer", "transfer-noreturn" or "assisted-transfer".
 */
public class TransferMethodResponse extends SuccessResponse {

    @SerializedName("transfer_method")
    private String transferMethod;

    public String getTransferMethod() {
        return transferMethod;
    }
}
