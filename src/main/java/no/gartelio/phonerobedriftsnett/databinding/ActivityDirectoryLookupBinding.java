/*
 * Gives typed access to the views of the directory lookup layout and holds the
 * DirectoryLookupViewModel shown in it. The constructor stores seven resolved views. setData is
 * left to the concrete class, which stores the model in mData and schedules the view update;
 * getData reads mData back. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_directory_lookup, and the short
 * forms supply DataBindingUtil.getDefaultComponent().
 */
package no.gartelio.phonerobedriftsnett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.DirectoryLookupViewModel;

public abstract class ActivityDirectoryLookupBinding extends ViewDataBinding {
    @NonNull
    public final TextView address;

    @NonNull
    public final TextView addressZipAndCity;

    @NonNull
    public final LinearLayout fullAddress;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView orgnr;

    @NonNull
    public final ListView phoneNumberList;

    @NonNull
    public final RelativeLayout place;

    @Bindable
    protected DirectoryLookupViewModel mData;

    /**
     * Each view argument must already come from the inflated layout; each is stored once in a
     * final field.
     */
    protected ActivityDirectoryLookupBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView address, TextView addressZipAndCity, LinearLayout fullAddress, TextView name,
            TextView orgnr, ListView phoneNumberList, RelativeLayout place) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.addressZipAndCity = addressZipAndCity;
        this.fullAddress = fullAddress;
        this.name = name;
        this.orgnr = orgnr;
        this.phoneNumberList = phoneNumberList;
        this.place = place;
    }

    /**
     * The concrete class stores the model in mData, flags it dirty and requests a rebind. The
     * views change on the next binding pass, not during this call.
     */
    public abstract void setData(@Nullable DirectoryLookupViewModel data);

    @Nullable
    public DirectoryLookupViewModel getData() {
        return mData;
    }

    @NonNull
    public static ActivityDirectoryLookupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDirectoryLookupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityDirectoryLookupBinding)ViewDataBinding.<ActivityDirectoryLookupBinding>inflateInternal(inflater, R.layout.activity_directory_lookup, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityDirectoryLookupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Creates the binding with no parent and without attaching it, which leaves placing the root
     * view to the caller.
     */
    @Deprecated
    @NonNull
    public static ActivityDirectoryLookupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return (ActivityDirectoryLookupBinding)ViewDataBinding.<ActivityDirectoryLookupBinding>inflateInternal(inflater, R.layout.activity_directory_lookup, null, false, bindingComponent);
    }

    /**
     * Wraps a view already inflated from activity_directory_lookup; the cast assumes that layout.
     */
    @NonNull
    public static ActivityDirectoryLookupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bindingComponent may be null and is handed unchanged to ViewDataBinding.bind.
     */
    @Deprecated
    @NonNull
    public static ActivityDirectoryLookupBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (ActivityDirectoryLookupBinding)bind(bindingComponent, view, R.layout.activity_directory_lookup);
    }
}
