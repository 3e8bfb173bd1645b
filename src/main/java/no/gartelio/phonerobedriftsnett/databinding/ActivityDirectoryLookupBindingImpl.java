/*
 * Concrete binding for the directory lookup layout; it copies text and visibility from a
 * DirectoryLookupViewModel onto six views. setData or invalidateAll marks mDirtyFlags and requests
 * a rebind. Later, executeBindings takes a snapshot of those flags, clears them and reads the
 * model's fields. It updates the views only when bit 0x1 (model replaced) or bit 0x2 (full
 * invalidation) is set. All flag access goes through synchronized(this), so a setData that arrives
 * during a pass sets fresh bits and causes another pass instead of being lost.
 */
package no.gartelio.phonerobedriftsnett.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import no.gartelio.phonerobedriftsnett.R;

public class ActivityDirectoryLookupBindingImpl extends ActivityDirectoryLookupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no expressions take slots 6 to 8. Slots 0 to 5 hold the tagged
        // views that expressions write to, which gives 9 slots for mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.place, 6);
        sViewsWithIds.put(R.id.fullAddress, 7);
        sViewsWithIds.put(R.id.phoneNumberList, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView5;

    public ActivityDirectoryLookupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityDirectoryLookupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping: 1 is name, 2 is orgnr, 3 is address, 4 is addressZipAndCity, 5 is the
        // image and 0 is the root.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ListView) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            );
        // Clears the tags on the bound views once they have been resolved into fields.
        this.address.setTag(null);
        this.addressZipAndCity.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.name.setTag(null);
        this.orgnr.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones initial value of mDirtyFlags is
        // replaced by 0x2 before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for invalidate all. executeBindings tests the mask 0x3, so either
                // this bit or the model bit triggers a full update.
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
        // Id 5 matches the id setData passes to notifyPropertyChanged. Any other id returns false
        // and changes nothing.
        if (5 == variableId) {
            setData((no.gartelio.phonerobedriftsnett.model.DirectoryLookupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and sets bit 0x1. The views are not touched here but on the pending rebind.
     * Null is accepted and leads to the empty-model handling in executeBindings.
     */
    public void setData(@Nullable no.gartelio.phonerobedriftsnett.model.DirectoryLookupViewModel Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock keeps any bits set while this pass runs for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataZipAndCity = null;
        java.lang.String dataOrgNr = null;
        java.lang.String dataAddress = null;
        java.lang.String dataName = null;
        boolean dataHasAddress = false;
        no.gartelio.phonerobedriftsnett.model.DirectoryLookupViewModel data = mData;
        boolean dataZipAndCityEmpty = false;
        boolean dataOrgNrEmpty = false;
        boolean dataAddressEmpty = false;
        int dataHasAddressViewVISIBLEViewGONE = 0;
        int dataZipAndCityEmptyViewGONEViewVISIBLE = 0;
        int dataOrgNrEmptyViewGONEViewVISIBLE = 0;
        int dataAddressEmptyViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model, all strings stay null and all booleans stay false. The image
                // is then GONE, and the three text views are VISIBLE with no text.
                if (data != null) {
                    // read data.hasAddress
                    dataHasAddress = data.hasAddress;
                    // read data.zipAndCity
                    dataZipAndCity = data.zipAndCity;
                    // read data.orgNr
                    dataOrgNr = data.orgNr;
                    // read data.name
                    dataName = data.name;
                    // read data.address
                    dataAddress = data.address;
                }
            // Bits 0x4 to 0x200 are set in this local copy only, one per branch of each condition,
            // and are not written back to mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(dataHasAddress) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read data.hasAddress ? View.VISIBLE : View.GONE
                dataHasAddressViewVISIBLEViewGONE = ((dataHasAddress) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read data.zipAndCity.equals("")
                if (dataZipAndCity != null) {
                    // A null string counts as non-empty, and only a string equal to "" hides its
                    // view. For example, a zipAndCity of "" gives dataZipAndCityEmpty true and
                    // View.GONE, while null leaves the view VISIBLE.
                    dataZipAndCityEmpty = dataZipAndCity.equals("");
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataZipAndCityEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // read data.orgNr.equals("")
                if (dataOrgNr != null) {
                    dataOrgNrEmpty = dataOrgNr.equals("");
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataOrgNrEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read data.address.equals("")
                if (dataAddress != null) {
                    dataAddressEmpty = dataAddress.equals("");
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataAddressEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // empty texts are hidden
                dataZipAndCityEmptyViewGONEViewVISIBLE = ((dataZipAndCityEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                dataOrgNrEmptyViewGONEViewVISIBLE = ((dataOrgNrEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                dataAddressEmptyViewGONEViewVISIBLE = ((dataAddressEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The image in slot 5 follows hasAddress, not the address text. So a model with an address
        // but hasAddress false still shows the address text but hides the image.
        if ((dirtyFlags & 0x3L) != 0) {
            this.address.setVisibility(dataAddressEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, dataAddress);
            this.addressZipAndCity.setVisibility(dataZipAndCityEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressZipAndCity, dataZipAndCity);
            this.mboundView5.setVisibility(dataHasAddressViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, dataName);
            this.orgnr.setVisibility(dataOrgNrEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orgnr, dataOrgNr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
