/*
 * Wraps one Contact plus account-wide flags into data-binding properties for a contact view,
 * deriving display strings such as the full name, a function-and-department or
 * function-and-company line, formatted phone numbers and presence texts. The constructor fills
 * every property through its setter, and each setter stores its value and then calls
 * notifyPropertyChanged with the matching BR id so bound views refresh. The no-argument setters
 * re-derive from the wrapped contact, and some read properties derived earlier: name and address
 * read isExternal, and the two status texts read status, so these setters must run after the ones
 * they depend on.
 */
package no.gartelio.phonerobedriftsnett.model;

import android.content.res.Resources;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.util.Date;

import no.gartelio.phonerobedriftsnett.BR;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.utils.DateUtils;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;

public class ContactViewModel extends BaseObservable {

    public Contact contact;
    public String status;
    public String name;
    public String address;
    public String email;
    public String mobile;
    public String work;
    public boolean isFavorite;
    public boolean isExternal;
    public boolean isCustomerInCall;
    public String statusText;
    public String statusAndTimeText;
    public boolean isMobileIpEnabled;
    public boolean isProfilePhotoAdmin;

    /**
     * Used only to look up the string placed between the presence description and its end date.
     */
    private Resources mResources;

    /**
     * Requires a non-null customer whose getAcl() is non-null, as both are dereferenced; the call
     * order keeps setIsExternal ahead of setName and setAddress, and setStatus ahead of the two
     * status-text setters.
     */
    public ContactViewModel(Resources resources, Contact contact, Customer customer, boolean isMobileIpEnabled) {
        this.mResources = resources;
        this.contact = contact;
        // SETTERS
        this.setIsMobileIpEnabled(isMobileIpEnabled);
        this.setIsCustomerInCall(customer.isInCall());
        this.setIsProfilePhotoAdmin(customer.getAcl().isProfilePhotoAdmin());
        this.setIsFavorite();
        this.setIsExternal();
        this.setName();
        this.setAddress();
        this.setEmail();
        this.setMobile();
        this.setWork();
        this.setStatus();
        this.setStatusText();
        this.setStatusAndTimeText();
    }

    @Bindable
    public boolean getIsFavorite() {
        return this.isFavorite;
    }
    public void setIsFavorite() {
        this.isFavorite = this.contact.getFavorite();
        notifyPropertyChanged(BR.isFavorite);
    }

    @Bindable
    public boolean getIsExternal() {
        return this.isExternal;
    }
    public void setIsExternal() {
        this.isExternal = this.contact.getIsExternal();
        notifyPropertyChanged(BR.isExternal);
    }

    @Bindable
    public String getStatus() {
        return this.status;
    }
    public void setStatus() {
        this.status = this.contact.getStaticPresence();
        notifyPropertyChanged(BR.status);
    }

    @Bindable
    public String getName() {
        return this.name;
    }
    public void setName() {
        String firstname = this.contact.getFirstname();
        String lastname = this.contact.getLastname();
        // External contacts with no first or last name fall back to the company name; otherwise
        // the name is first and last joined by one space, so "Ola" and "" gives "Ola ". On the
        // external path both names must be non-null because isEmpty is called on them.
        if (this.isExternal) {
            if (firstname.isEmpty() && lastname.isEmpty()) {
                this.name = this.contact.getCompanyname();
            } else {
                this.name = firstname + " " + lastname;
            }
        } else {
            this.name = firstname + " " + lastname;
        }
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public String getAddress() {
        return this.address;
    }
    public void setAddress() {
        String firstname = this.contact.getFirstname();
        String lastname = this.contact.getLastname();
        // Worked cases: an external contact with function "Sales" and company "Acme" gives "Sales,
        // Acme" and with only the company set gives "Acme"; an internal contact combines function
        // and department the same way, function first. Every string checked here must be non-null,
        // since isEmpty is called on it.
        if (this.isExternal) {
            if (firstname.isEmpty() && lastname.isEmpty()) {
                this.address = this.contact.getFunction();
            } else {
                if (this.contact.getFunction().isEmpty() && this.contact.getCompanyname().isEmpty()) {
                    this.address = "";
                } else if (this.contact.getFunction().isEmpty()) {
                    this.address = this.contact.getCompanyname();
                } else if (this.contact.getCompanyname().isEmpty()) {
                    this.address = this.contact.getFunction();
                } else {
                    this.address = String.format("%s, %s", this.contact.getFunction(), this.contact.getCompanyname());
                }
            }
        } else {
            if (this.contact.getDepartment().isEmpty() && this.contact.getFunction().isEmpty()) {
                this.address = "";
            } else {
                if (this.contact.getFunction().isEmpty()) {
                    this.address = this.contact.getDepartment();
                } else if (this.contact.getDepartment().isEmpty()) {
                    this.address = this.contact.getFunction();
                } else {
                    this.address = String.format("%s, %s", this.contact.getFunction(), this.contact.getDepartment());
                }
            }
        }
        notifyPropertyChanged(BR.address);
    }

    @Bindable
    public String getEmail() {
        return this.email;
    }
    public void setEmail() {
        this.email = this.contact.getWorkEmail();
        notifyPropertyChanged(BR.email);
    }

    @Bindable
    public String getMobile() {
        return this.mobile;
    }
    public void setMobile() {
        this.mobile = PhoneUtils.formatPhoneNumber(this.contact.getMobileNumber());
        notifyPropertyChanged(BR.mobile);
    }

    @Bindable
    public String getWork() {
        return this.work;
    }
    public void setWork() {
        this.work = PhoneUtils.formatPhoneNumber(this.contact.getWorkNumber());
        notifyPropertyChanged(BR.work);
    }

    @Bindable
    public boolean getIsMobileIpEnabled() {
        return this.isMobileIpEnabled;
    }
    public void setIsMobileIpEnabled(boolean value) {
        this.isMobileIpEnabled = value;
        notifyPropertyChanged(BR.isMobileIpEnabled);
    }

    @Bindable
    public boolean getIsCustomerInCall() {
        return this.isCustomerInCall;
    }
    public void setIsCustomerInCall(boolean value) {
        this.isCustomerInCall = value;
        notifyPropertyChanged(BR.isCustomerInCall);
    }

    @Bindable
    public boolean getIsProfilePhotoAdmin() {
        return this.isProfilePhotoAdmin;
    }
    public void setIsProfilePhotoAdmin(boolean value) {
        this.isProfilePhotoAdmin = value;
        notifyPropertyChanged(BR.isProfilePhotoAdmin);
    }

    @Bindable
    public String getStatusText() {
        return this.statusText;
    }
    public void setStatusText() {

        String statusText;
        // The isExternal test comes first and short-circuits, so status is dereferenced only for
        // internal contacts and may be null for external ones; a status of "1" also yields empty
        // text.
        if (this.isExternal || this.status.equals("1")) {
            statusText = "";
        } else {
            statusText = this.contact.getStaticPresenceText();
        }

        // Non-empty text is wrapped between the two image-tag markers with single spaces, so
        // "Away" becomes "[img src=ic_quotation_left/] Away [img src=ic_quotation_right/]"; empty
        // text is stored as is.
        if (statusText.length() > 0) {
            this.statusText = String.format("%s %s %s", "[img src=ic_quotation_left/]",
                    statusText,"[img src=ic_quotation_right/]");
        } else {
            this.statusText = statusText;
        }
        notifyPropertyChanged(BR.statusText);
    }

    @Bindable
    public String getStatusAndTimeText() {
        return this.statusAndTimeText;
    }
    public void setStatusAndTimeText() {
        // Outside this branch statusAndTimeText is not reassigned, so it keeps its previous value,
        // null on first construction, yet listeners are still notified.
        if (!this.isExternal && !this.status.equals("1") ) {
            // A non-empty valid string is parsed with DateUtils.dateFromString and reformatted
            // with DateUtils.DATE_FORMAT, then appended to the description after the to_with_space
            // resource string; an empty one leaves the description on its own.
            if (this.contact.getStaticPresenceValid().length() > 0) {
                Date validDate = DateUtils.dateFromString(this.contact.getStaticPresenceValid());
                String validDateString = DateUtils.DATE_FORMAT.format(validDate);
                this.statusAndTimeText = this.contact.getStaticPresenceDescription()
                        + mResources.getString(R.string.to_with_space) + validDateString;
            } else {
                this.statusAndTimeText = this.contact.getStaticPresenceDescription();
            }
        }
        notifyPropertyChanged(BR.statusAndTimeText);
    }
}
