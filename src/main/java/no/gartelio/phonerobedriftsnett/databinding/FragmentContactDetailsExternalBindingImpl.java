/*
 * Binds a ContactViewModel to the external-contact detail layout: it shows or hides the mobile and
 * work rows, labels the numbers, and enables the call, transfer, SMS and email buttons from the
 * model's values. A long bit mask, mDirtyFlags, records which model properties changed. setContact
 * and onChangeContact set bits under the object's lock, and requestRebind schedules a pass.
 * executeBindings takes and clears the mask, reads only the properties whose bits are set and
 * writes only the views that depend on them. The constructor maps the inflated views into array
 * slots, clears their tags and calls invalidateAll so the first pass writes every view.
 */
package no.gartelio.phonerobedriftsnett.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import no.gartelio.phonerobedriftsnett.R;

/**
 * Fills the inherited view fields from the mapped array and owns the dirty mask that drives each
 * rebind pass.
 */
public class FragmentContactDetailsExternalBindingImpl extends FragmentContactDetailsExternalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two call buttons are found by id rather than by binding tag and take slots 12 and
        // 13; no expression writes to them, so the constructor only hands them to the parent.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mobile_call_btn, 12);
        sViewsWithIds.put(R.id.work_call_btn, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View mboundView5;

    public FragmentContactDetailsExternalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 14 slots: slots 0 to 11 hold the tagged
        // views and slots 12 and 13 the id-only buttons, so the count must cover the highest slot
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentContactDetailsExternalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the contact, which setContact
        // registers as field 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageButton) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the binding marker mapBindings used to find the view.
        this.mboundView0.setTag(null);
        // A plain View with no text of its own; executeBindings only toggles its visibility,
        // together with the work number.
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mobileCallIpBtn.setTag(null);
        this.mobileNumber.setTag(null);
        this.mobilePhone.setTag(null);
        this.mobileTransferBtn.setTag(null);
        this.sendEmail.setTag(null);
        this.sendSms.setTag(null);
        this.workCallIpBtn.setTag(null);
        this.workNumber.setTag(null);
        this.workPhone.setTag(null);
        this.workTransferBtn.setTag(null);
        setRootTag(root);
        // Schedules a first pass that writes every view even before a contact is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 6 (0x40) is part of every mask tested in executeBindings (0x43, 0x45, 0x49,
                // 0x51, 0x61), so this single bit forces all views to be rewritten; plain
                // assignment is enough because it already covers any bits it replaces.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a recorded change that executeBindings has not yet taken and
            // cleared.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 is the contact variable, the same id setContact announces; any other id returns
        // false so the caller knows this layout has no such variable, and a value of the wrong
        // type fails the cast.
        if (4 == variableId) {
            setContact((no.gartelio.phonerobedriftsnett.model.ContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContact(@Nullable no.gartelio.phonerobedriftsnett.model.ContactViewModel Contact) {
        // Moves the property listener from the previous model to this one under local field 0, so
        // later property changes on the new model arrive at onFieldChange.
        updateRegistration(0, Contact);
        this.mContact = Contact;
        synchronized(this) {
            // Bit 0x1 is in every mask, so replacing the contact makes every view re-read from the
            // new model.
            mDirtyFlags |= 0x1L;
        }
        // contact
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered; a true result makes the base class schedule a rebind,
        // and false ignores the event.
        switch (localFieldId) {
            case 0 :
                return onChangeContact((no.gartelio.phonerobedriftsnett.model.ContactViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id to its own bit so a pass updates only the affected views. For example,
     * a mobile change (id 15) sets 0x2, which only the 0x43 mask contains, so just the mobile row,
     * its label and the SMS button are rewritten. Id 0 means all properties and sets 0x1 like a
     * new contact; unknown ids return false.
     */
    private boolean onChangeContact(no.gartelio.phonerobedriftsnett.model.ContactViewModel Contact, int fieldId) {
        // all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // contact.mobile
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // contact.isMobileIpEnabled
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // contact.isCustomerInCall
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // contact.work
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // contact.email
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask in one locked step means a change that arrives during
            // the pass sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contactMobile = null;
        boolean contactIsCustomerInCall = false;
        int contactMobileEqualsEmptyViewGoneViewVisible = 0;
        boolean contactIsMobileIpEnabled = false;
        java.lang.String mobilePhoneResourcesGetStringMobileContactMobile = null;
        boolean contactEmailEqualsEmpty = false;
        boolean contactEmailEqualsEmptyNot = false;
        java.lang.String contactEmail = null;
        int contactWorkEqualsEmptyViewGoneViewVisible = 0;
        no.gartelio.phonerobedriftsnett.model.ContactViewModel contact = mContact;
        boolean contactMobileEqualsEmpty = false;
        boolean contactMobileEqualsEmptyNot = false;
        java.lang.String contactWork = null;
        boolean contactWorkEqualsEmpty = false;
        java.lang.String workPhoneResourcesGetStringWorkContactWork = null;

        // 0x7f covers flags 0 to 6, the ones set from outside this method; the higher bits are
        // only added to the local copy below.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x49L) != 0) {

                // With no contact the value stays false, so both transfer buttons end up disabled.
                if (contact != null) {
                    // read contact.isCustomerInCall
                    contactIsCustomerInCall = contact.getIsCustomerInCall();
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {

                if (contact != null) {
                    // read contact.work
                    contactWork = contact.getWork();
                }

                // read @string/work + " " + contact.work
                workPhoneResourcesGetStringWorkContactWork = workPhone.getResources().getString(R.string.work) + " " + contactWork;
                // Only a work number exactly equal to "" hides the row; a null number leaves the
                // test false and the row visible.
                if (contactWork != null) {
                    // read contact.work.equals("")
                    contactWorkEqualsEmpty = contactWork.equals("");
                }
                // Records the chosen GONE or VISIBLE branch in bit 0x400 or 0x200 of the local
                // copy only; mDirtyFlags never receives these bits.
                if ((dirtyFlags & 0x51L) != 0) {
                    if(contactWorkEqualsEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // read contact.work.equals("") ? View.GONE : View.VISIBLE
                contactWorkEqualsEmptyViewGoneViewVisible = contactWorkEqualsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // One model value, isMobileIpEnabled, later drives both the mobile and the work IP
            // call buttons.
            if ((dirtyFlags & 0x45L) != 0) {

                if (contact != null) {
                    // read contact.isMobileIpEnabled
                    contactIsMobileIpEnabled = contact.getIsMobileIpEnabled();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                if (contact != null) {
                    // read contact.email
                    contactEmail = contact.getEmail();
                }

                // A null email keeps contactEmailEqualsEmpty false, so the send-email button is
                // disabled only for an email equal to "".
                if (contactEmail != null) {
                    // read contact.email.equals("")
                    contactEmailEqualsEmpty = contactEmail.equals("");
                }

                // read !contact.email.equals("")
                contactEmailEqualsEmptyNot = !contactEmailEqualsEmpty;
            }
            if ((dirtyFlags & 0x43L) != 0) {

                if (contact != null) {
                    // read contact.mobile
                    contactMobile = contact.getMobile();
                }

                // Example: mobile "" gives true here, so mobileNumber becomes GONE and sendSms is
                // disabled; mobile "12345678" gives VISIBLE and an enabled button.
                if (contactMobile != null) {
                    // read contact.mobile.equals("")
                    contactMobileEqualsEmpty = contactMobile.equals("");
                }
                if ((dirtyFlags & 0x43L) != 0) {
                    if(contactMobileEqualsEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read @string/mobile + " " + contact.mobile
                mobilePhoneResourcesGetStringMobileContactMobile = mobilePhone.getResources().getString(R.string.mobile) + " " + contactMobile;
                // read !contact.mobile.equals("")
                contactMobileEqualsEmptyNot = !contactMobileEqualsEmpty;
                // read contact.mobile.equals("") ? View.GONE : View.VISIBLE
                contactMobileEqualsEmptyViewGoneViewVisible = contactMobileEqualsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x51L) != 0) {

            // Each apply step tests the same mask that computed its values, so a view is written
            // only when its inputs were read in this pass. Here the work number and the separate
            // View share one visibility, so an empty work number hides both.
            this.mboundView5.setVisibility(contactWorkEqualsEmptyViewGoneViewVisible);
            this.workNumber.setVisibility(contactWorkEqualsEmptyViewGoneViewVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.workPhone, workPhoneResourcesGetStringWorkContactWork);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // Both IP call buttons follow the single isMobileIpEnabled value.
            this.mobileCallIpBtn.setEnabled(contactIsMobileIpEnabled);
            this.workCallIpBtn.setEnabled(contactIsMobileIpEnabled);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            this.mobileNumber.setVisibility(contactMobileEqualsEmptyViewGoneViewVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mobilePhone, mobilePhoneResourcesGetStringMobileContactMobile);
            this.sendSms.setEnabled(contactMobileEqualsEmptyNot);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // The transfer buttons are enabled only while the model reports the customer in a
            // call.
            this.mobileTransferBtn.setEnabled(contactIsCustomerInCall);
            this.workTransferBtn.setEnabled(contactIsCustomerInCall);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.sendEmail.setEnabled(contactEmailEqualsEmptyNot);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contact
        flag 1 (0x2L): contact.mobile
        flag 2 (0x4L): contact.isMobileIpEnabled
        flag 3 (0x8L): contact.isCustomerInCall
        flag 4 (0x10L): contact.work
        flag 5 (0x20L): contact.email
        flag 6 (0x40L): null
        flag 7 (0x80L): contact.mobile.equals("") ? View.GONE : View.VISIBLE
        flag 8 (0x100L): contact.mobile.equals("") ? View.GONE : View.VISIBLE
        flag 9 (0x200L): contact.work.equals("") ? View.GONE : View.VISIBLE
        flag 10 (0x400L): contact.work.equals("") ? View.GONE : View.VISIBLE
    flag mapping end*/
}
