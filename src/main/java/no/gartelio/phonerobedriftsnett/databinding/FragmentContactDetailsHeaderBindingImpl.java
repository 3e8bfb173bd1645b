/*
 * Binds a ContactViewModel to the contact details header: name, email and address texts that hide
 * when empty, the status line and status message, the favorite checkbox, and the visibility of the
 * status icon and the photo access icon. It uses the same dirty-mask scheme as the external
 * binding: setContact and onChangeContact set bits under the lock, and executeBindings takes the
 * mask and rewrites only the affected views. Two results depend on two properties each, so a pass
 * runs in stages. It first reads single properties and records which side of each test was taken
 * as extra bits in a local copy of the mask. It then evaluates the photo access and status message
 * conditions, reading the second property only when that bit says it is needed.
 */
package no.gartelio.phonerobedriftsnett.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import no.gartelio.phonerobedriftsnett.R;

public class FragmentContactDetailsHeaderBindingImpl extends FragmentContactDetailsHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The profile image frame and the rounded photo are found by id in slots 9 and 10; no
        // binding expression writes to them.
        sViewsWithIds.put(R.id.profile_image_view, 9);
        sViewsWithIds.put(R.id.photo_icon, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentContactDetailsHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 slots are 0 for the root LinearLayout, 1 to 8 for the views with binding
        // expressions, and 9 and 10 for the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentContactDetailsHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, the contact; each cast must match the view
        // type in the layout or construction fails.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (no.gartelio.phonerobedriftsnett.ui.views.RoundedImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (no.gartelio.phonerobedriftsnett.ui.views.TextViewWithImages) bindings[8]
            );
        // Clearing the tags removes the binding markers mapBindings used to locate these views.
        this.address.setTag(null);
        this.email.setTag(null);
        this.favorites.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.photoAccess.setTag(null);
        this.status.setTag(null);
        this.statusIcon.setTag(null);
        this.statusMessage.setTag(null);
        setRootTag(root);
        // Schedules a first pass that writes every view before any contact is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 10 (0x400) is in every mask tested in executeBindings, from 0x403 to 0x681,
                // so this bit alone forces a full rewrite.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a recorded change waits for executeBindings to take and clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 is the contact variable; any other id returns false and leaves the binding
        // unchanged.
        if (4 == variableId) {
            setContact((no.gartelio.phonerobedriftsnett.model.ContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContact(@Nullable no.gartelio.phonerobedriftsnett.model.ContactViewModel Contact) {
        // Re-targets the listener of local field 0 to the new model so its property changes reach
        // onFieldChange.
        updateRegistration(0, Contact);
        this.mContact = Contact;
        synchronized(this) {
            // Bit 0x1 appears in every mask, so a new contact refreshes every view.
            mDirtyFlags |= 0x1L;
        }
        // contact
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; a true result asks the base class for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeContact((no.gartelio.phonerobedriftsnett.model.ContactViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id to one bit. For example, status (id 20) sets 0x80, which the 0x481 and
     * 0x681 masks contain, so the status visibility and the status message visibility are
     * recomputed. The status message text, under 0x601, is left alone. Unknown ids return false.
     */
    private boolean onChangeContact(no.gartelio.phonerobedriftsnett.model.ContactViewModel Contact, int fieldId) {
        // all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // contact.isExternal
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // contact.isProfilePhotoAdmin
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // contact.name
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // contact.address
        else if (fieldId == 1) {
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
        // contact.statusAndTimeText
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // contact.status
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // contact.isFavorite
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // contact.statusText
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the mask to zero inside the lock lets a change that arrives during this
            // pass set a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contactAddress = null;
        java.lang.String contactEmail = null;
        java.lang.String contactName = null;
        java.lang.String contactStatus = null;
        java.lang.String contactStatusText = null;
        java.lang.String contactStatusAndTimeText = null;
        boolean contactIsFavorite = false;
        boolean contactIsExternal = false;
        boolean contactIsExternalNot = false;
        boolean contactIsProfilePhotoAdmin = false;
        boolean contactIsExternalNotContactIsProfilePhotoAdminFalse = false;
        boolean contactNameEqualsEmpty = false;
        boolean contactEmailEqualsEmpty = false;
        boolean contactAddressEqualsEmpty = false;
        boolean contactStatusEqualsOne = false;
        boolean contactStatusEqualsOneNot = false;
        boolean contactStatusTextLengthGt0 = false;
        boolean contactStatusEqualsOneNotContactStatusTextLengthGt0False = false;
        int contactNameEqualsEmptyViewGoneViewVisible = 0;
        int contactEmailEqualsEmptyViewGoneViewVisible = 0;
        int contactAddressEqualsEmptyViewGoneViewVisible = 0;
        int contactIsExternalViewGoneViewVisible = 0;
        int contactStatusEqualsOneViewGoneViewVisible = 0;
        int contactStatusEqualsOneNotContactStatusTextLengthGt0FalseViewVisibleViewGone = 0;
        int contactIsExternalNotContactIsProfilePhotoAdminFalseViewVisibleViewGone = 0;
        no.gartelio.phonerobedriftsnett.model.ContactViewModel contact = mContact;

        // 0x7ff covers flags 0 to 10, which come from setContact, onChangeContact or
        // invalidateAll; bits from 0x800 up are only added to the local copy below.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // statusText feeds the status message text; it is read again further down when only
            // the status changed.
            if ((dirtyFlags & 0x601L) != 0) {

                if (contact != null) {
                    // read contact.statusText
                    contactStatusText = contact.getStatusText();
                }
            }
            if ((dirtyFlags & 0x409L) != 0) {

                    if (contact != null) {
                        // read contact.name
                        contactName = contact.getName();
                    }

                    // A null name leaves the test false, so the name view stays visible; only ""
                    // hides it.
                    if (contactName != null) {
                        // read contact.name.equals("")
                        contactNameEqualsEmpty = contactName.equals("");
                    }
                if((dirtyFlags & 0x409L) != 0) {
                    if(contactNameEqualsEmpty) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }

                // read contact.name.equals("") ? View.GONE : View.VISIBLE
                contactNameEqualsEmptyViewGoneViewVisible = contactNameEqualsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // 0x407 includes the isProfilePhotoAdmin bit because the photo access visibility
            // depends on isExternal and isProfilePhotoAdmin together, while the status icon
            // depends only on isExternal (0x403).
            if ((dirtyFlags & 0x407L) != 0) {


                    if (contact != null) {
                        // read contact.isExternal
                        contactIsExternal = contact.getIsExternal();
                    }
                    if ((dirtyFlags & 0x403L) != 0) {
                        if(contactIsExternal) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }

                    // read !contact.isExternal
                    contactIsExternalNot = !contactIsExternal;
                // Bit 0x1000000 marks an internal contact; only then is isProfilePhotoAdmin read
                // later, matching how the photo access condition skips it for external contacts.
                if((dirtyFlags & 0x407L) != 0) {
                    if(contactIsExternalNot) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x403L) != 0) {

                    // read contact.isExternal ? View.GONE : View.VISIBLE
                    contactIsExternalViewGoneViewVisible = contactIsExternal ? android.view.View.GONE : android.view.View.VISIBLE;
                }
            }
            // isFavorite drives only the checkbox; with no contact it stays false and the box is
            // unchecked.
            if ((dirtyFlags & 0x501L) != 0) {

                if (contact != null) {
                    // read contact.isFavorite
                    contactIsFavorite = contact.getIsFavorite();
                }
            }
            if ((dirtyFlags & 0x421L) != 0) {

                    if (contact != null) {
                        // read contact.email
                        contactEmail = contact.getEmail();
                    }

                    if (contactEmail != null) {
                        // read contact.email.equals("")
                        contactEmailEqualsEmpty = contactEmail.equals("");
                    }
                if((dirtyFlags & 0x421L) != 0) {
                    if(contactEmailEqualsEmpty) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                // read contact.email.equals("") ? View.GONE : View.VISIBLE
                contactEmailEqualsEmptyViewGoneViewVisible = contactEmailEqualsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            if ((dirtyFlags & 0x411L) != 0) {

                    if (contact != null) {
                        // read contact.address
                        contactAddress = contact.getAddress();
                    }

                    if (contactAddress != null) {
                        // read contact.address.equals("")
                        contactAddressEqualsEmpty = contactAddress.equals("");
                    }
                if((dirtyFlags & 0x411L) != 0) {
                    if(contactAddressEqualsEmpty) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }

                // read contact.address.equals("") ? View.GONE : View.VISIBLE
                contactAddressEqualsEmptyViewGoneViewVisible = contactAddressEqualsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            if ((dirtyFlags & 0x441L) != 0) {

                if (contact != null) {
                    // read contact.statusAndTimeText
                    contactStatusAndTimeText = contact.getStatusAndTimeText();
                }
            }
            if ((dirtyFlags & 0x681L) != 0) {

                    if (contact != null) {
                        // read contact.status
                        contactStatus = contact.getStatus();
                    }

                    // Only the exact string "1" counts; null or any other value leaves
                    // contactStatusEqualsOne false.
                    if (contactStatus != null) {
                        // read contact.status.equals("1")
                        contactStatusEqualsOne = contactStatus.equals("1");
                    }
                if((dirtyFlags & 0x481L) != 0) {
                    if(contactStatusEqualsOne) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                    // read !contact.status.equals("1")
                    contactStatusEqualsOneNot = !contactStatusEqualsOne;
                // 0x681 adds the statusText bit because the status message visibility uses both
                // status and statusText; bit 0x10000 marks that the status is not "1" and the text
                // length must be checked.
                if((dirtyFlags & 0x681L) != 0) {
                    if(contactStatusEqualsOneNot) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x481L) != 0) {

                    // read contact.status.equals("1") ? View.GONE : View.VISIBLE
                    contactStatusEqualsOneViewGoneViewVisible = contactStatusEqualsOne ? android.view.View.GONE : android.view.View.VISIBLE;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10000L) != 0) {

                // statusText is also read here because the earlier read runs only under 0x601, and
                // a status-only change (0x80) still needs its length.
                if (contact != null) {
                    // read contact.statusText
                    contactStatusText = contact.getStatusText();
                }

                // A null status text gives false, as does "".
                if (contactStatusText != null) {
                    // read contact.statusText.length() > 0
                    contactStatusTextLengthGt0 = contactStatusText.length() > 0;
                }
        }
        if ((dirtyFlags & 0x1000000L) != 0) {

                // isProfilePhotoAdmin is read only here, and only for internal contacts; for an
                // external contact it stays false, so changing it leaves the photo access icon
                // hidden.
                if (contact != null) {
                    // read contact.isProfilePhotoAdmin
                    contactIsProfilePhotoAdmin = contact.getIsProfilePhotoAdmin();
                }
        }

        // Example: status "2" with statusText "Away" gives true and a VISIBLE status message;
        // status "1", or status "2" with an empty statusText, gives GONE. With no contact the
        // status is null, so the length test runs on a null text and also gives GONE.
        if ((dirtyFlags & 0x681L) != 0) {

                // read !contact.status.equals("1") ? contact.statusText.length() > 0 : false
                contactStatusEqualsOneNotContactStatusTextLengthGt0False = contactStatusEqualsOneNot ? contactStatusTextLengthGt0 : false;
            if((dirtyFlags & 0x681L) != 0) {
                if(contactStatusEqualsOneNotContactStatusTextLengthGt0False) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }

                // read (!contact.status.equals("1") ? contact.statusText.length() > 0 : false) ? View.VISIBLE : View.GONE
                contactStatusEqualsOneNotContactStatusTextLengthGt0FalseViewVisibleViewGone = contactStatusEqualsOneNotContactStatusTextLengthGt0False ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Example: isExternal false and isProfilePhotoAdmin true give VISIBLE for photoAccess; an
        // external contact gives GONE whatever isProfilePhotoAdmin holds.
        if ((dirtyFlags & 0x407L) != 0) {

                // read !contact.isExternal ? contact.isProfilePhotoAdmin : false
                contactIsExternalNotContactIsProfilePhotoAdminFalse = contactIsExternalNot ? contactIsProfilePhotoAdmin : false;
            if((dirtyFlags & 0x407L) != 0) {
                if(contactIsExternalNotContactIsProfilePhotoAdminFalse) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

                // read (!contact.isExternal ? contact.isProfilePhotoAdmin : false) ? View.VISIBLE : View.GONE
                contactIsExternalNotContactIsProfilePhotoAdminFalseViewVisibleViewGone = contactIsExternalNotContactIsProfilePhotoAdminFalse ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Each apply step tests the same mask as the step that computed its values, so a view is
        // never written from locals still at their defaults.
        if ((dirtyFlags & 0x411L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, contactAddress);
            this.address.setVisibility(contactAddressEqualsEmptyViewGoneViewVisible);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, contactEmail);
            this.email.setVisibility(contactEmailEqualsEmptyViewGoneViewVisible);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.favorites, contactIsFavorite);
        }
        if ((dirtyFlags & 0x409L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, contactName);
            this.name.setVisibility(contactNameEqualsEmptyViewGoneViewVisible);
        }
        if ((dirtyFlags & 0x407L) != 0) {

            this.photoAccess.setVisibility(contactIsExternalNotContactIsProfilePhotoAdminFalseViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            // The status line shows statusAndTimeText, but its visibility comes from status under
            // a different mask, so text and visibility can update in separate passes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.status, contactStatusAndTimeText);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            // A status of "1" hides the status line.
            this.status.setVisibility(contactStatusEqualsOneViewGoneViewVisible);
        }
        if ((dirtyFlags & 0x403L) != 0) {

            // The status icon is hidden for external contacts.
            this.statusIcon.setVisibility(contactIsExternalViewGoneViewVisible);
        }
        if ((dirtyFlags & 0x681L) != 0) {

            // The visibility and text of statusMessage use different masks: 0x681 for status and
            // statusText, and 0x601 for statusText alone. A status change therefore toggles the
            // visibility without rewriting the text.
            this.statusMessage.setVisibility(contactStatusEqualsOneNotContactStatusTextLengthGt0FalseViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusMessage, contactStatusText);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contact
        flag 1 (0x2L): contact.isExternal
        flag 2 (0x4L): contact.isProfilePhotoAdmin
        flag 3 (0x8L): contact.name
        flag 4 (0x10L): contact.address
        flag 5 (0x20L): contact.email
        flag 6 (0x40L): contact.statusAndTimeText
        flag 7 (0x80L): contact.status
        flag 8 (0x100L): contact.isFavorite
        flag 9 (0x200L): contact.statusText
        flag 10 (0x400L): null
        flag 11 (0x800L): contact.status.equals("1") ? View.GONE : View.VISIBLE
        flag 12 (0x1000L): contact.status.equals("1") ? View.GONE : View.VISIBLE
        flag 13 (0x2000L): (!contact.isExternal ? contact.isProfilePhotoAdmin : false) ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): (!contact.isExternal ? contact.isProfilePhotoAdmin : false) ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): !contact.status.equals("1") ? contact.statusText.length() > 0 : false
        flag 16 (0x10000L): !contact.status.equals("1") ? contact.statusText.length() > 0 : false
        flag 17 (0x20000L): contact.email.equals("") ? View.GONE : View.VISIBLE
        flag 18 (0x40000L): contact.email.equals("") ? View.GONE : View.VISIBLE
        flag 19 (0x80000L): contact.address.equals("") ? View.GONE : View.VISIBLE
        flag 20 (0x100000L): contact.address.equals("") ? View.GONE : View.VISIBLE
        flag 21 (0x200000L): contact.isExternal ? View.GONE : View.VISIBLE
        flag 22 (0x400000L): contact.isExternal ? View.GONE : View.VISIBLE
        flag 23 (0x800000L): !contact.isExternal ? contact.isProfilePhotoAdmin : false
        flag 24 (0x1000000L): !contact.isExternal ? contact.isProfilePhotoAdmin : false
        flag 25 (0x2000000L): contact.name.equals("") ? View.GONE : View.VISIBLE
        flag 26 (0x4000000L): contact.name.equals("") ? View.GONE : View.VISIBLE
        flag 27 (0x8000000L): (!contact.status.equals("1") ? contact.statusText.length() > 0 : false) ? View.VISIBLE : View.GONE
        flag 28 (0x10000000L): (!contact.status.equals("1") ? contact.statusText.length() > 0 : false) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
