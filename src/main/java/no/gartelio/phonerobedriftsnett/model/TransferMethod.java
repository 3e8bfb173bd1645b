/*
 * Converts a call-transfer method between its integer code and its string tag, for example
 * "assisted-transfer" to 2 and back again.
 */
package no.gartelio.phonerobedriftsnett.model;

public class TransferMethod {

    public static final int TRANSFER_NORMAL     = 0;
    public static final int TRANSFER_NORETURN   = 1;
    public static final int TRANSFER_ASSISTED   = 2;

    public static final String TRANSFER_NORMAL_TAG = "transfer";
    public static final String TRANSFER_NORETURN_TAG = "transfer-noreturn";
    public static final String TRANSFER_ASSISTED_TAG = "assisted-transfer";

    private int transferMethod;

    public TransferMethod(String transferMethodTag) {
        // An unknown tag falls back to TRANSFER_NORMAL. A null tag throws NullPointerException,
        // because a switch on a String calls hashCode on it.
        switch (transferMethodTag) {
            case TRANSFER_NORMAL_TAG:
                this.transferMethod = TRANSFER_NORMAL;
                break;
            case TRANSFER_ASSISTED_TAG:
                this.transferMethod = TRANSFER_ASSISTED;
                break;
            case TRANSFER_NORETURN_TAG:
                this.transferMethod = TRANSFER_NORETURN;
                break;
            default:
                this.transferMethod = TRANSFER_NORMAL;
                break;
        }
    }

    /**
     * Stores the code unchecked, so a value outside 0 to 2 is kept as given.
     */
    public TransferMethod(int transferMethod) {
        this.transferMethod = transferMethod;
    }

    public int getTransferMethod() {
        return transferMethod;
    }

    public void setTransferMethod(int transferMethod) {
        this.transferMethod = transferMethod;
    }

    /**
     * A code outside 0 to 2 maps to the normal tag. For example, code 5 reads back as "transfer"
     * while getTransferMethod still returns 5.
     */
    public String getTransferMethodTag() {
        switch (transferMethod) {
            case TRANSFER_NORMAL:
                return TRANSFER_NORMAL_TAG;
            case TRANSFER_ASSISTED:
                return TRANSFER_ASSISTED_TAG;
            case TRANSFER_NORETURN:
                return TRANSFER_NORETURN_TAG;
            default:
                return TRANSFER_NORMAL_TAG;
        }
    }
}
