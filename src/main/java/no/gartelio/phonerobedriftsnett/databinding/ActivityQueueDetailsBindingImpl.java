/*
 * Binds a queue view model's public fields to the queue details screen: the name and the
 * logged-in, in-call, in-queue and max-wait texts, the favorite checkbox, the visibility of the
 * assisted-transfer row, and the enabled state of both transfer buttons. setQueue and
 * invalidateAll set dirty bits and request a rebind. executeBindings then takes those bits, reads
 * the model once and pushes every value to its view. The model's fields are not observed, so a
 * later change to one of them shows only after setQueue or invalidateAll is called again.
 */
package no.gartelio.phonerobedriftsnett.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.gartelio.phonerobedriftsnett.R;

public class ActivityQueueDetailsBindingImpl extends ActivityQueueDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The photo icon is the only view found by its id rather than by a binding tag, and it
        // lands in slot 10 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.photo_icon, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView8;

    public ActivityQueueDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an 11-slot array, indices 0 to 10, which
        // the private constructor then casts into typed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityQueueDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is ever registered. The casts decide
        // which array slot becomes which view: slot 2 is the checkbox and slot 10 the photo icon.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the binding tags that mapBindings used to find each view, now that direct
        // references are held.
        this.favorites.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.queueAssistedTransferBtn.setTag(null);
        this.queueInCall.setTag(null);
        this.queueInQueue.setTag(null);
        this.queueLoggedIn.setTag(null);
        this.queueName.setTag(null);
        this.queueTransferBtn.setTag(null);
        this.queueWaitTime.setTag(null);
        // Ties this binding to the root view so a later binding lookup on that view finds this
        // instance.
        setRootTag(root);
        // Forces a first bind, so views get their defaults even before any queue is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls inside the 0x3 mask that executeBindings tests, so this alone
                // triggers a full refresh of every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no child bindings, pending work is just any dirty bit still set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 is the variable id for the queue. Any other id returns false so the caller knows it
        // was not consumed.
        if (18 == variableId) {
            setQueue((no.gartelio.phonerobedriftsnett.model.QueueViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQueue(@Nullable no.gartelio.phonerobedriftsnett.model.QueueViewModel Queue) {
        // Stored without a change registration, which is why onFieldChange never has anything to
        // react to.
        this.mQueue = Queue;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no field change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a setQueue that arrives during
            // binding sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String queueLoggedInAgents = null;
        java.lang.String queueInCalls = null;
        no.gartelio.phonerobedriftsnett.model.QueueViewModel queue = mQueue;
        int queueIsAllowAssistedTransferViewVISIBLEViewGONE = 0;
        java.lang.String queueName = null;
        java.lang.String queueNumberInQueues = null;
        boolean queueIsAllowAssistedTransfer = false;
        boolean queueIsCustomerInCall = false;
        boolean queueIsFavorite = false;
        java.lang.String queueMaxWaitTimes = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null queue the defaults stand: null texts, checkbox unchecked, both
                // buttons disabled and the assisted-transfer row GONE.
                if (queue != null) {
                    // read queue.loggedin
                    queueLoggedInAgents = queue.loggedin;
                    // read queue.incall
                    queueInCalls = queue.incall;
                    // read queue.queueName
                    queueName = queue.queueName;
                    // read queue.inqueue
                    queueNumberInQueues = queue.inqueue;
                    // read queue.isAllowAssistedTransfer
                    queueIsAllowAssistedTransfer = queue.isAllowAssistedTransfer;
                    // read queue.isCustomerInCall
                    queueIsCustomerInCall = queue.isCustomerInCall;
                    // read queue.isFavorite
                    queueIsFavorite = queue.isFavorite;
                    // read queue.maxwaittime
                    queueMaxWaitTimes = queue.maxwaittime;
                }
            if((dirtyFlags & 0x3L) != 0) {
                // Bits 0x4 and 0x8 only record which visibility branch was taken; nothing later in
                // this method reads them.
                if(queueIsAllowAssistedTransfer) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read queue.isAllowAssistedTransfer ? View.VISIBLE : View.GONE
                queueIsAllowAssistedTransferViewVISIBLEViewGONE = queueIsAllowAssistedTransfer ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // batch finished

        if ((dirtyFlags & 0x3L) != 0) {

            // Example: isAllowAssistedTransfer true and isCustomerInCall false shows the
            // assisted-transfer row but leaves both transfer buttons disabled until a customer is
            // in a call.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.favorites, queueIsFavorite);
            this.mboundView8.setVisibility(queueIsAllowAssistedTransferViewVISIBLEViewGONE);
            this.queueAssistedTransferBtn.setEnabled(queueIsCustomerInCall);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.queueInCall, queueInCalls);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.queueInQueue, queueNumberInQueues);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.queueLoggedIn, queueLoggedInAgents);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.queueName, queueName);
            this.queueTransferBtn.setEnabled(queueIsCustomerInCall);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.queueWaitTime, queueMaxWaitTimes);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): queue
        flag 1 (0x2L): null
        flag 2 (0x4L): queue.isAllowAssistedTransfer ? View.VISIBLE : View.GONE
        flag 3 (0x8L): queue.isAllowAssistedTransfer ? View.VISIBLE : View.GONE
    flag mapping end*/
}
