/*
 * Copies a MainNumber's display fields into public fields and adds two call-state flags passed in
 * by the caller. Later changes to the MainNumber are not reflected here.
 */
package no.gartelio.phonerobedriftsnett.model;

public class MainNumberViewModel {
    public String ivrName;
    public String number;
    public String note;
    public boolean isFavorite;
    public boolean isMobileIpEnabled;
    public boolean isCustomerInCall;

    /**
     * n must not be null, because its getters are called right away.
     */
    public MainNumberViewModel(MainNumber n, boolean isMobileIpEnabled, boolean isCustomerInCall) {
        this.number = n.getNumber();
        this.ivrName = n.getIvrName();
        this.note = n.getNote();
        this.isFavorite = n.getFavorite();
        this.isMobileIpEnabled = isMobileIpEnabled;
        this.isCustomerInCall = isCustomerInCall;
    }

    public void setIsCustomerInCall(boolean isCustomerInCall) {
        this.isCustomerInCall = isCustomerInCall;
    }
}
