/*
 * Binds an observable conference header model to its views: the icon tint from typeColor, the
 * title, duration, call number and pin texts, and the visibility of a detail section. A click on
 * the header row calls onInfoImageClicked on the current model. setConference registers a listener
 * on the model in slot 0, so each property change sets its own dirty bit. executeBindings then
 * reads only the changed properties and updates only the matching views. Every update mask also
 * holds the whole-model bit 0x1 and the initial bit 0x80, so replacing the model or calling
 * invalidateAll refreshes everything.
 */
package no.gartelio.phonerobedriftsnett.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.gartelio.phonerobedriftsnett.generated.callback.OnClickListener;

public class FragmentConferenceDetailsHeaderBindingImpl extends FragmentConferenceDetailsHeaderBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id. All eight are found through binding tags, slots 0 to 7.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentConferenceDetailsHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentConferenceDetailsHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the conference, registered in slot 0.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the only bit that attaches the click listener, and it is also part of
                // every update mask.
                mDirtyFlags = 0x80L;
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
        // 3 is the variable id for the conference. Other ids return false.
        if (3 == variableId) {
            setConference((no.gartelio.phonerobedriftsnett.model.ConferenceDetailsHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConference(@Nullable no.gartelio.phonerobedriftsnett.model.ConferenceDetailsHeaderViewModel Conference) {
        // Moves the property listener from the previous model to the new one before the field is
        // replaced, so later property changes reach onFieldChange. A null model only removes the
        // old listener.
        updateRegistration(0, Conference);
        this.mConference = Conference;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable.
                return onChangeConference((no.gartelio.phonerobedriftsnett.model.ConferenceDetailsHeaderViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConference(no.gartelio.phonerobedriftsnett.model.ConferenceDetailsHeaderViewModel Conference, int fieldId) {
        // Field id 0 signals that every property changed. It sets bit 0x1, which is in every mask,
        // so all views refresh.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // typeColor
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // title
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // duration
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // showDetail
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // callNumber
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // pin
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Unknown property ids return false, so no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorId = 0;
        boolean showDetail = false;
        int showDetailViewVISIBLEViewGONE = 0;
        java.lang.String callNumber = null;
        java.lang.String pin = null;
        no.gartelio.phonerobedriftsnett.model.ConferenceDetailsHeaderViewModel conference = mConference;
        java.lang.String conferenceTitle = null;
        java.lang.String conferenceDuration = null;

        // 0xff covers bits 0 to 7, the property bits plus the initial bit; the branch bits 0x100
        // and 0x200 are not tested.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask is the property bit plus 0x1 (model replaced) plus 0x80 (initial bind).
            // Example: title uses 0x80 | 0x4 | 0x1 = 0x85.
            if ((dirtyFlags & 0x85L) != 0) {

                    if (conference != null) {
                        // read conference.title
                        conferenceTitle = conference.getTitle();
                    }
            }
            if ((dirtyFlags & 0x89L) != 0) {

                    if (conference != null) {
                        // read conference.duration
                        conferenceDuration = conference.getDuration();
                    }
            }
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (conference != null) {
                        // read conference.pin
                        pin = conference.getPin();
                    }
            }
            if ((dirtyFlags & 0x83L) != 0) {

                    if (conference != null) {
                        // read conference.typeColor
                        colorId = conference.getTypeColor();
                    }
            }
            if ((dirtyFlags & 0x91L) != 0) {

                    if (conference != null) {
                        // read conference.showDetail
                        showDetail = conference.getShowDetail();
                    }
                // The 0x100 and 0x200 bits only record the visibility branch; nothing later reads
                // them.
                if((dirtyFlags & 0x91L) != 0) {
                    if(showDetail) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read conference.showDetail ? View.VISIBLE : View.GONE
                    showDetailViewVISIBLEViewGONE = ((showDetail) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (conference != null) {
                        // read conference.callNumber
                        callNumber = conference.getCallNumber();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {

            // Attached only on a pass carrying 0x80, which the constructor's invalidateAll
            // guarantees; setConference does not reattach it.
            this.mboundView1.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            // setImageTintList needs API 21. On older devices the tint is skipped and the icon
            // keeps its own colors.
            if(getBuildSdkInt() >= 21) {

                // The value from getTypeColor is converted as a color value into a single-color
                // ColorStateList, not looked up as a resource id.
                this.mboundView2.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorId));
            }
        }
        if ((dirtyFlags & 0x85L) != 0) {

            // A null model leaves null in every text, colorId 0 and showDetail false, so the
            // detail section is GONE.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, conferenceTitle);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, conferenceDuration);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            // Shows the detail section only while showDetail is true.
            this.mboundView5.setVisibility(showDetailViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, callNumber);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, pin);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // conference
        no.gartelio.phonerobedriftsnett.model.ConferenceDetailsHeaderViewModel conference = mConference;
        // conference != null
        boolean conferenceJavaLangObjectNull = false;



        // The model is read at click time, so a click after the conference is cleared does
        // nothing. sourceId is not checked because only one callback exists.
        conferenceJavaLangObjectNull = (conference) != (null);
        if (conferenceJavaLangObjectNull) {




            conference.onInfoImageClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): conference
        flag 1 (0x2L): conference.typeColor
        flag 2 (0x4L): conference.title
        flag 3 (0x8L): conference.duration
        flag 4 (0x10L): conference.showDetail
        flag 5 (0x20L): conference.callNumber
        flag 6 (0x40L): conference.pin
        flag 7 (0x80L): null
        flag 8 (0x100L): conference.showDetail ? View.VISIBLE : View.GONE
        flag 9 (0x200L): conference.showDetail ? View.VISIBLE : View.GONE
    flag mapping end*/
}
