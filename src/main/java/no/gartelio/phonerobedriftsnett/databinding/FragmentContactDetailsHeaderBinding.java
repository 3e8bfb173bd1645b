/*
 * Declares the header binding for the contact details screen. It keeps final references to the
 * layout's ten views and the bound ContactViewModel, and offers static factories that inflate
 * R.layout.fragment_contact_details_header or bind an existing view through the data binding
 * library. FragmentContactDetailsHeaderBindingImpl supplies the views to the constructor and
 * implements setContact; getContact returns whatever was last set.
 */
package no.gartelio.phonerobedriftsnett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ContactViewModel;
import no.gartelio.phonerobedriftsnett.ui.views.RoundedImageView;
import no.gartelio.phonerobedriftsnett.ui.views.TextViewWithImages;

public abstract class FragmentContactDetailsHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView address;
    @NonNull
    public final TextView email;
    @NonNull
    public final CheckBox favorites;
    @NonNull
    public final TextView name;
    @NonNull
    public final ImageView photoAccess;
    @NonNull
    public final RoundedImageView photoIcon;
    @NonNull
    public final FrameLayout profileImageView;
    @NonNull
    public final TextView status;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextViewWithImages statusMessage;
    /**
     * Written by the subclass's setContact and returned by getContact; it stays null until a
     * contact is set.
     */
    @Bindable
    protected ContactViewModel mContact;
    /**
     * _localFieldCount tells the base class how many observable fields the subclass watches; the
     * implementation passes 1, for the contact.
     */
    protected FragmentContactDetailsHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView address, TextView email, CheckBox favorites, TextView name, ImageView photoAccess,
        RoundedImageView photoIcon, FrameLayout profileImageView, TextView status,
        ImageView statusIcon, TextViewWithImages statusMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.email = email;
        this.favorites = favorites;
        this.name = name;
        this.photoAccess = photoAccess;
        this.photoIcon = photoIcon;
        this.profileImageView = profileImageView;
        this.status = status;
        this.statusIcon = statusIcon;
        this.statusMessage = statusMessage;
    }
    public abstract void setContact(@Nullable ContactViewModel contact);
    @Nullable
    public ContactViewModel getContact() {
        return mContact;
    }
    @NonNull
    public static FragmentContactDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentContactDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // As with LayoutInflater, attachToRoot true adds the inflated view to root.
        return ViewDataBinding.<FragmentContactDetailsHeaderBinding>inflateInternal(inflater, R.layout.fragment_contact_details_header, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentContactDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentContactDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // itself.
        return ViewDataBinding.<FragmentContactDetailsHeaderBinding>inflateInternal(inflater, R.layout.fragment_contact_details_header, null, false, component);
    }
    public static FragmentContactDetailsHeaderBinding bind(@NonNull View view) {
        // For a view already inflated from this layout, returns its binding through the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentContactDetailsHeaderBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast relies on the layout id resolving to this binding type.
        return (FragmentContactDetailsHeaderBinding)bind(component, view, R.layout.fragment_contact_details_header);
    }
}
