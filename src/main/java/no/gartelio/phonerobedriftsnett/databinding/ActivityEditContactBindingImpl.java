/*
 * Keeps seven text fields of a contact-editing screen in two-way sync with an ExternalContact.
 * executeBindings copies the contact's strings into the EditTexts, and seven
 * InverseBindingListener fields copy each field's text back through the contact's setters as the
 * user types. The constructor maps the views into a 13-slot array, hands them to the superclass
 * and calls invalidateAll, so the first binding pass both fills the text and attaches the
 * listeners. setExternalContact and invalidateAll record pending work as bits in mDirtyFlags under
 * a lock, and executeBindings consumes those bits to choose which steps to run.
 */
package no.gartelio.phonerobedriftsnett.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ExternalContact;

public class ActivityEditContactBindingImpl extends ActivityEditContactBinding  {

    /**
     * No included sub-layouts, so mapBindings has no nested bindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that are found by id rather than by tag; each entry maps an id to its slot in the
     * bindings array, after slots 0 to 7, which hold the root and the seven bound EditTexts.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout, 8);
        sViewsWithIds.put(R.id.destinationSpinner, 9);
        sViewsWithIds.put(R.id.mobileField, 10);
        sViewsWithIds.put(R.id.numberOneType, 11);
        sViewsWithIds.put(R.id.numberTwoType, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener textCompanyandroidTextAttrChanged = new InverseBindingListener() {
        // Runs after each text change in textCompany once executeBindings has attached this
        // listener; when no contact is set nothing is written, so text typed before
        // setExternalContact is not kept in any model.
        @Override
        public void onChange() {
            // write textCompany text back to externalContact.companyname
            java.lang.String textCompanyText = TextViewBindingAdapter.getTextString(textCompany);
            // The field is read once into a local so the null check and the setter call use the
            // same reference even if setExternalContact replaces the contact meanwhile.
            ExternalContact externalContact = mExternalContact;
            if (externalContact != null) {
                externalContact.setCompanyname(textCompanyText);
            }
        }
    };
    /**
     * Same pattern as the company listener: textEmail's text goes to setEmail, and is dropped when
     * mExternalContact is null.
     */
    private InverseBindingListener textEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write textEmail text back to externalContact.email
            java.lang.String textEmailText = TextViewBindingAdapter.getTextString(textEmail);
            ExternalContact externalContact = mExternalContact;
            if (externalContact != null) {
                externalContact.setEmail(textEmailText);
            }
        }
    };
    /**
     * textFirstName's text goes to setFirstname, or nowhere while no contact is set.
     */
    private InverseBindingListener textFirstNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write textFirstName text back to externalContact.firstname
            java.lang.String textFirstNameText = TextViewBindingAdapter.getTextString(textFirstName);
            ExternalContact externalContact = mExternalContact;
            if (externalContact != null) {
                externalContact.setFirstname(textFirstNameText);
            }
        }
    };
    /**
     * textFunction's text goes to setFunction, or nowhere while no contact is set.
     */
    private InverseBindingListener textFunctionandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write textFunction text back to externalContact.function
            java.lang.String textFunctionText = TextViewBindingAdapter.getTextString(textFunction);
            ExternalContact externalContact = mExternalContact;
            if (externalContact != null) {
                externalContact.setFunction(textFunctionText);
            }
        }
    };
    /**
     * textLastName's text goes to setLastname, or nowhere while no contact is set.
     */
    private InverseBindingListener textLastNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write textLastName text back to externalContact.lastname
            java.lang.String textLastNameText = TextViewBindingAdapter.getTextString(textLastName);
            ExternalContact externalContact = mExternalContact;
            if (externalContact != null) {
                externalContact.setLastname(textLastNameText);
            }
        }
    };
    /**
     * textNumberOne feeds setMobileNumber, so the first number field always edits the mobile
     * number.
     */
    private InverseBindingListener textNumberOneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write textNumberOne text back to externalContact.mobileNumber
            java.lang.String textNumberOneText = TextViewBindingAdapter.getTextString(textNumberOne);
            ExternalContact externalContact = mExternalContact;
            if (externalContact != null) {
                externalContact.setMobileNumber(textNumberOneText);
            }
        }
    };
    /**
     * textNumberTwo feeds setWorkNumber, so the second number field always edits the work number.
     */
    private InverseBindingListener textNumberTwoandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write textNumberTwo text back to externalContact.workNumber
            java.lang.String textNumberTwoText = TextViewBindingAdapter.getTextString(textNumberTwo);
            ExternalContact externalContact = mExternalContact;
            if (externalContact != null) {
                externalContact.setWorkNumber(textNumberTwoText);
            }
        }
    };

    /**
     * mapBindings walks the root's view tree and fills a 13-element array, placing tagged views at
     * their tag index and the views listed in sViewsWithIds at the indices given there.
     */
    public ActivityEditContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityEditContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the superclass constructor's parameters: slot 9
        // (destinationSpinner) comes first and slot 8 (linearLayout) second, so reordering would
        // hand fields the wrong views or fail the casts. The 0 is the number of observed local
        // fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.Spinner) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.Spinner) bindings[12]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags mapBindings matched on; slot 0 is the root LinearLayout, held only so
        // its tag can be cleared.
        this.mboundView0.setTag(null);
        this.textCompany.setTag(null);
        this.textEmail.setTag(null);
        this.textFirstName.setTag(null);
        this.textFunction.setTag(null);
        this.textLastName.setTag(null);
        this.textNumberOne.setTag(null);
        this.textNumberTwo.setTag(null);
        // Associates this binding with the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first pass with bit 0x2, so executeBindings fills the fields and also
        // attaches the text listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing: bit 0x2 alone triggers every step, because
                // executeBindings tests 0x3 for the text and 0x2 for the listeners.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 8, the same id passed to notifyPropertyChanged in
        // setExternalContact; any other id returns false and leaves the binding unchanged.
        if (8 == variableId) {
            setExternalContact((no.gartelio.phonerobedriftsnett.model.ExternalContact) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setExternalContact(@Nullable no.gartelio.phonerobedriftsnett.model.ExternalContact ExternalContact) {
        // A null contact is accepted; the next pass then pushes null into all seven fields and the
        // listeners stop writing anywhere.
        this.mExternalContact = ExternalContact;
        synchronized(this) {
            // Bit 0x1 makes the next pass re-read the contact's text but does not reattach the
            // listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no fields are observed (the count passed up is 0), so no field change ever
        // needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags in one locked step, so a change that arrives during this pass
        // sets new bits and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String externalContactLastname = null;
        java.lang.String externalContactFirstname = null;
        java.lang.String externalContactMobileNumber = null;
        java.lang.String externalContactCompanyname = null;
        no.gartelio.phonerobedriftsnett.model.ExternalContact externalContact = mExternalContact;
        java.lang.String externalContactFunction = null;
        java.lang.String externalContactEmail = null;
        java.lang.String externalContactWorkNumber = null;

        // Bit 0x1 or 0x2 means the contact was replaced or everything was invalidated; with a null
        // contact all seven strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (externalContact != null) {
                    // read externalContact.lastname
                    externalContactLastname = externalContact.getLastname();
                    // read externalContact.firstname
                    externalContactFirstname = externalContact.getFirstname();
                    // read externalContact.mobileNumber
                    externalContactMobileNumber = externalContact.getMobileNumber();
                    // read externalContact.companyname
                    externalContactCompanyname = externalContact.getCompanyname();
                    // read externalContact.function
                    externalContactFunction = externalContact.getFunction();
                    // read externalContact.email
                    externalContactEmail = externalContact.getEmail();
                    // read externalContact.workNumber
                    externalContactWorkNumber = externalContact.getWorkNumber();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: after setExternalContact alone the flags are 0x1, so this block runs while
            // the listener block below is skipped.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textCompany, externalContactCompanyname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textEmail, externalContactEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textFirstName, externalContactFirstname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textFunction, externalContactFunction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLastName, externalContactLastname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textNumberOne, externalContactMobileNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textNumberTwo, externalContactWorkNumber);
        }
        // Only a full invalidation (bit 0x2) attaches the listeners, so they are installed after
        // construction rather than on every contact change; the three null callbacks leave the
        // inverse listener as the only one passed.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textCompany, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textCompanyandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textFirstName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textFirstNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textFunction, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textFunctionandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textLastName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textLastNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textNumberOne, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textNumberOneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textNumberTwo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textNumberTwoandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): externalContact
        flag 1 (0x2L): null
    flag mapping end*/
}
