/*
 * Shows one MainNumberViewModel on the main-number details screen. setMainNumber stores the model,
 * sets bit 0x1 in mDirtyFlags and requests a rebind, and executeBindings later copies the model's
 * public fields into the views in a single pass. Text goes to number, ivrName and note, isFavorite
 * to the checkbox, two booleans enable mainNumberCallIpBtn and mainNumberTransferBtn, and the note
 * and its header are hidden together when the note is the empty string. Binding runs one way: no
 * listeners write view changes back to the model.
 */
package no.gartelio.phonerobedriftsnett.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import no.gartelio.phonerobedriftsnett.R;

public class ActivityMainNumberDetailsBindingImpl extends ActivityMainNumberDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id only; executeBindings never writes to them.
        sViewsWithIds.put(R.id.profile_image_view, 8);
        sViewsWithIds.put(R.id.photo_icon, 9);
        sViewsWithIds.put(R.id.main_number_call_btn, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMainNumberDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 slots hold tagged views at 0 to 7 and the id-listed views at 8 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMainNumberDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order must match the superclass constructor's parameters: bindings[10], the call button,
        // is the third argument, and bindings[8] and [9] come last.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            );
        // Clears the tags only on views located by tag; the id-found views keep theirs.
        this.favorites.setTag(null);
        this.ivrName.setTag(null);
        this.mainNumberCallIpBtn.setTag(null);
        this.mainNumberTransferBtn.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.note.setTag(null);
        this.noteHeader.setTag(null);
        this.number.setTag(null);
        setRootTag(root);
        // Starts the first pass with bit 0x2, which executeBindings treats like a model change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone satisfies the 0x3 test in executeBindings, so every view is
                // refreshed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 14, matching notifyPropertyChanged in setMainNumber; other ids
        // return false.
        if (14 == variableId) {
            setMainNumber((no.gartelio.phonerobedriftsnett.model.MainNumberViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMainNumber(@Nullable no.gartelio.phonerobedriftsnett.model.MainNumberViewModel MainNumber) {
        this.mMainNumber = MainNumber;
        synchronized(this) {
            // Marks the model as changed; a null model is allowed and yields the defaults set in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no fields are observed, so changes inside the model reach the views only
        // through another setMainNumber or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags under one lock so changes made during this pass trigger a new
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mainNumberNote = null;
        java.lang.String mainNumberIvrName = null;
        // These defaults apply when mainNumber is null: both buttons disabled, the checkbox
        // unchecked, texts null, and noteEmty false, which keeps the note visible.
        boolean mainNumberIsMobileIpEnabled = false;
        int noteViewGONE = 0;
        java.lang.String mainNumberNumber = null;
        boolean mainNumberIsFavorite = false;
        boolean mainNumberIsCustomerInCall = false;
        no.gartelio.phonerobedriftsnett.model.MainNumberViewModel mainNumber = mMainNumber;
        boolean noteEmty = false;


        if ((dirtyFlags & 0x3L) != 0) {



                // Reads public fields directly, so values the model changes later show only after
                // the next pass.
                if (mainNumber != null) {
                    // read mainNumber.note
                    mainNumberNote = mainNumber.note;
                    // read mainNumber.ivrName
                    mainNumberIvrName = mainNumber.ivrName;
                    // read mainNumber.isMobileIpEnabled
                    mainNumberIsMobileIpEnabled = mainNumber.isMobileIpEnabled;
                    // read mainNumber.number
                    mainNumberNumber = mainNumber.number;
                    // read mainNumber.isFavorite
                    mainNumberIsFavorite = mainNumber.isFavorite;
                    // read mainNumber.isCustomerInCall
                    mainNumberIsCustomerInCall = mainNumber.isCustomerInCall;
                }


                // read mainNumber.note.equals(""); a missing note counts as not empty
                noteEmty = (mainNumberNote) != null ? ((mainNumberNote).equals("")) : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(noteEmty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // hide the note and its header when the note is empty
                noteViewGONE = noteEmty ? View.GONE : View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.favorites, mainNumberIsFavorite);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ivrName, mainNumberIvrName);
            // Example: isMobileIpEnabled false disables this button; with no model both buttons
            // are disabled.
            this.mainNumberCallIpBtn.setEnabled(mainNumberIsMobileIpEnabled);
            this.mainNumberTransferBtn.setEnabled(mainNumberIsCustomerInCall);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.note, mainNumberNote);
            // Example: note "" gives View.GONE for the note and its header; a non-empty note or
            // null gives View.VISIBLE, so a null note shows its header above a field with no text.
            this.note.setVisibility(noteViewGONE);
            this.noteHeader.setVisibility(noteViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.number, mainNumberNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainNumber
        flag 1 (0x2L): null
        flag 2 (0x4L): mainNumber.note is not empty
        flag 3 (0x8L): mainNumber.note is empty
    flag mapping end*/
}
