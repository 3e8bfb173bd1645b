/*
 * Keeps the contact-details views in step with one ContactViewModel by recording what changed in a
 * bit mask and applying only the affected updates. setContact sets bit 0x1, onChangeContact sets
 * one bit per observed property, and invalidateAll sets 0x40. executeBindings takes and clears the
 * mask under the object's lock, reads only the contact properties whose group bits are set, and
 * pushes enabled state, visibility and text to the views. requestRebind schedules that pass, so
 * several property changes in a row can be applied together.
 */
package no.gartelio.phonerobedriftsnett.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import no.gartelio.phonerobedriftsnett.R;

public class FragmentContactDetailsInternalBindingImpl extends FragmentContactDetailsInternalBinding {

    /**
     * Null because this layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 17 to 20 of the bindings array for the four id-only views with no
     * expressions; mapBindings finds the views for slots 0 to 16 while walking the tree.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.colored_status_mobile, 17);
        sViewsWithIds.put(R.id.mobile_call_btn, 18);
        sViewsWithIds.put(R.id.colored_status_work, 19);
        sViewsWithIds.put(R.id.work_call_btn, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Kept private because only executeBindings uses it, to enable the mobile transfer row.
     */
    @NonNull
    private final android.widget.LinearLayout mobileTransferLayout;
    /**
     * Hidden together with the work row when the work number is empty.
     */
    @NonNull
    private final android.view.View workDivider;

    public FragmentContactDetailsInternalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the size of the bindings array, covering slots 0 to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentContactDetailsInternalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked, the contact at local id 0; the casts fix each slot to a
        // field, for example slot 3 becomes mobileCallIpBtn and slot 16 sendEmail.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[15]
            , (android.widget.ImageButton) bindings[20]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[13]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that marked this view for mapping, leaving the tag free for other use.
        this.rootLayout.setTag(null);
        this.mobileTransferLayout = (android.widget.LinearLayout) bindings[4];
        this.mobileTransferLayout.setTag(null);
        this.workDivider = (android.view.View) bindings[8];
        this.workDivider.setTag(null);
        this.mobileCallIpBtn.setTag(null);
        this.mobileNumber.setTag(null);
        this.mobilePhone.setTag(null);
        this.mobileTransferAssistedBtn.setTag(null);
        this.mobileTransferBtn.setTag(null);
        this.mobileTransferNoReturnBtn.setTag(null);
        this.sendEmail.setTag(null);
        this.sendSms.setTag(null);
        this.workCallIpBtn.setTag(null);
        this.workNumber.setTag(null);
        this.workPhone.setTag(null);
        this.workTransferAssistedBtn.setTag(null);
        this.workTransferBtn.setTag(null);
        this.workTransferNoReturnBtn.setTag(null);
        // Stores this binding on the root so a later bind or lookup on that view finds it.
        setRootTag(root);
        // Forces a complete first pass so the views reflect the contact state before anything
        // changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x40 rather than OR-ing is enough because every group mask in
                // executeBindings (0x49, 0x51, 0x45, 0x61, 0x43) includes 0x40, so all views are
                // rebound.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet run since the last change; that pass
            // clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4: contact
        if (4 == variableId) {
            setContact((no.gartelio.phonerobedriftsnett.model.ContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContact(@Nullable no.gartelio.phonerobedriftsnett.model.ContactViewModel Contact) {
        // Moves the property listener from the previous contact to this one under local id 0, so
        // later property changes arrive at onFieldChange; passing null only drops the old
        // listener.
        updateRegistration(0, Contact);
        this.mContact = Contact;
        synchronized(this) {
            // Bit 0x1 is in every group mask, so a new contact refreshes every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only registered observable, the contact, so other ids cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeContact((no.gartelio.phonerobedriftsnett.model.ContactViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContact(no.gartelio.phonerobedriftsnett.model.ContactViewModel Contact, int fieldId) {
        // 0: all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 15: mobile
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 12: isMobileIpEnabled
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // 9: isCustomerInCall
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // 25: work
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // 7: email
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Property ids this layout does not use return false, so no rebind is requested for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask in one locked step means a change that arrives during the
        // pass sets fresh bits and is applied on the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contactWork = null;
        java.lang.String contactEmail = null;
        java.lang.String contactMobile = null;
        boolean contactWorkEmpty = false;
        boolean contactMobileEmpty = false;
        boolean contactEmailEmpty = false;
        int contactWorkEmptyViewGoneViewVisible = 0;
        int contactMobileEmptyViewGoneViewVisible = 0;
        no.gartelio.phonerobedriftsnett.model.ContactViewModel contact = mContact;
        boolean contactIsMobileIpEnabled = false;
        boolean contactMobileNotEmpty = false;
        boolean contactIsCustomerInCall = false;
        java.lang.String workPhoneText = null;
        java.lang.String mobilePhoneText = null;
        boolean contactEmailNotEmpty = false;

        // 0x7f spans bits 0 to 6, the contact, its five properties and invalidateAll; if none are
        // set no values are read.
        if ((dirtyFlags & 0x7fL) != 0) {
                // 0x49 is contact 0x1, isCustomerInCall 0x8 and invalidate 0x40; a change of
                // isCustomerInCall alone sets 0x8 and runs only this read and its view updates.
                if ((dirtyFlags & 0x49L) != 0) {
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
                    // read R.string.work + " " + contact.work
                    workPhoneText = this.workPhone.getResources().getString(R.string.work) + " " + contactWork;
                    if(contactWork != null) {
                        // read contact.work.equals("")
                        contactWorkEmpty = contactWork.equals("");
                    }
                        if((dirtyFlags & 0x51L) != 0) {
                            if(contactWorkEmpty) {
                                    dirtyFlags |= 0x400L;
                            }
                            else {
                                    dirtyFlags |= 0x200L;
                            }
                        }
                    // read contact.work.equals("") ? View.GONE : View.VISIBLE
                    contactWorkEmptyViewGoneViewVisible = ((contactWorkEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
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
                    if(contactEmail != null) {
                        // read contact.email.equals("")
                        contactEmailEmpty = contactEmail.equals("");
                    }
                    // read !contact.email.equals("")
                    contactEmailNotEmpty = !contactEmailEmpty;
                }
                // 0x43 is contact 0x1, mobile 0x2 and invalidate 0x40; the text, visibility and
                // SMS flag below all come from this one read.
                if ((dirtyFlags & 0x43L) != 0) {
                        if (contact != null) {
                            // read contact.mobile
                            contactMobile = contact.getMobile();
                        }
                    if(contactMobile != null) {
                        // read contact.mobile.equals("")
                        contactMobileEmpty = contactMobile.equals("");
                    }
                        if((dirtyFlags & 0x43L) != 0) {
                            if(contactMobileEmpty) {
                                    dirtyFlags |= 0x100L;
                            }
                            else {
                                    dirtyFlags |= 0x80L;
                            }
                        }
                    // read R.string.mobile + " " + contact.mobile
                    mobilePhoneText = this.mobilePhone.getResources().getString(R.string.mobile) + " " + contactMobile;
                    // read !contact.mobile.equals("")
                    contactMobileNotEmpty = !contactMobileEmpty;
                    // read contact.mobile.equals("") ? View.GONE : View.VISIBLE
                    contactMobileEmptyViewGoneViewVisible = ((contactMobileEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        // The whole mobile transfer row and all six transfer buttons, work ones included, follow
        // isCustomerInCall.
        if ((dirtyFlags & 0x49L) != 0) {
                this.mobileTransferLayout.setEnabled(contactIsCustomerInCall);
                this.mobileTransferAssistedBtn.setEnabled(contactIsCustomerInCall);
                this.mobileTransferBtn.setEnabled(contactIsCustomerInCall);
                this.mobileTransferNoReturnBtn.setEnabled(contactIsCustomerInCall);
                this.workTransferAssistedBtn.setEnabled(contactIsCustomerInCall);
                this.workTransferBtn.setEnabled(contactIsCustomerInCall);
                this.workTransferNoReturnBtn.setEnabled(contactIsCustomerInCall);
        }
        if ((dirtyFlags & 0x51L) != 0) {
                this.workDivider.setVisibility(contactWorkEmptyViewGoneViewVisible);
                this.workNumber.setVisibility(contactWorkEmptyViewGoneViewVisible);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.workPhone, workPhoneText);
        }
        // Both IP call buttons, including the work one, follow the single isMobileIpEnabled flag.
        if ((dirtyFlags & 0x45L) != 0) {
                this.mobileCallIpBtn.setEnabled(contactIsMobileIpEnabled);
                this.workCallIpBtn.setEnabled(contactIsMobileIpEnabled);
        }
        if ((dirtyFlags & 0x43L) != 0) {
                this.mobileNumber.setVisibility(contactMobileEmptyViewGoneViewVisible);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mobilePhone, mobilePhoneText);
                // SMS is allowed only when the mobile number is not the empty string.
                this.sendSms.setEnabled(contactMobileNotEmpty);
        }
        if ((dirtyFlags & 0x61L) != 0) {
                this.sendEmail.setEnabled(contactEmailNotEmpty);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contact
        flag 1 (0x2L): contact.mobile
        flag 2 (0x4L): contact.isMobileIpEnabled
        flag 3 (0x8L): contact.isCustomerInCall
        flag 4 (0x10L): contact.work
        flag 5 (0x20L): contact.email
        flag 6 (0x40L): invalidateAll
        flag 7 (0x80L): contact.mobile is not empty
        flag 8 (0x100L): contact.mobile is empty
        flag 9 (0x200L): contact.work is not empty
        flag 10 (0x400L): contact.work is empty
    flag mapping end*/
}
