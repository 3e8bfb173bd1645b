/*
 * Gives typed access to the twelve views of the contact editing layout and holds the
 * ExternalContact being edited. The constructor stores the resolved spinners, layouts and text
 * fields in final fields. setExternalContact is left to the concrete class, and getExternalContact
 * returns whatever was last stored in mExternalContact. The static inflate and bind overloads all
 * end in ViewDataBinding.inflateInternal or bind with R.layout.activity_edit_contact, and the
 * short forms supply DataBindingUtil.getDefaultComponent().
 */
package no.gartelio.phonerobedriftsnett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ExternalContact;

public abstract class ActivityEditContactBinding extends ViewDataBinding {
    @NonNull
    public final Spinner destinationSpinner;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout mobileField;

    @NonNull
    public final Spinner numberOneType;

    @NonNull
    public final Spinner numberTwoType;

    @NonNull
    public final EditText textCompany;

    @NonNull
    public final EditText textEmail;

    @NonNull
    public final EditText textFirstName;

    @NonNull
    public final EditText textFunction;

    @NonNull
    public final EditText textLastName;

    @NonNull
    public final EditText textNumberOne;

    @NonNull
    public final EditText textNumberTwo;

    @Bindable
    protected ExternalContact mExternalContact;

    /**
     * View arguments come in alphabetical order of field name. Three are Spinners and seven are
     * EditTexts, so swapping two arguments of the same type would compile but wire the wrong view
     * to a field.
     */
    protected ActivityEditContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Spinner destinationSpinner, LinearLayout linearLayout, LinearLayout mobileField,
            Spinner numberOneType, Spinner numberTwoType, EditText textCompany, EditText textEmail,
            EditText textFirstName, EditText textFunction, EditText textLastName,
            EditText textNumberOne, EditText textNumberTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.destinationSpinner = destinationSpinner;
        this.linearLayout = linearLayout;
        this.mobileField = mobileField;
        this.numberOneType = numberOneType;
        this.numberTwoType = numberTwoType;
        this.textCompany = textCompany;
        this.textEmail = textEmail;
        this.textFirstName = textFirstName;
        this.textFunction = textFunction;
        this.textLastName = textLastName;
        this.textNumberOne = textNumberOne;
        this.textNumberTwo = textNumberTwo;
    }

    /**
     * Declared here so callers can set the contact through this base type; getExternalContact
     * reads back mExternalContact.
     */
    public abstract void setExternalContact(@Nullable ExternalContact externalContact);

    @Nullable
    public ExternalContact getExternalContact() {
        return mExternalContact;
    }

    /**
     * Attaches to root only when attachToRoot is true; otherwise root, if given, only supplies
     * layout parameters.
     */
    @NonNull
    public static ActivityEditContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityEditContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityEditContactBinding)ViewDataBinding.<ActivityEditContactBinding>inflateInternal(inflater, R.layout.activity_edit_contact, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityEditContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, so the caller must place the root view.
     */
    @Deprecated
    @NonNull
    public static ActivityEditContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return (ActivityEditContactBinding)ViewDataBinding.<ActivityEditContactBinding>inflateInternal(inflater, R.layout.activity_edit_contact, null, false, bindingComponent);
    }

    /**
     * Wraps a view already inflated from activity_edit_contact; the final cast assumes that
     * layout.
     */
    @NonNull
    public static ActivityEditContactBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bindingComponent may be null and is handed unchanged to ViewDataBinding.bind.
     */
    @Deprecated
    @NonNull
    public static ActivityEditContactBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (ActivityEditContactBinding)bind(bindingComponent, view, R.layout.activity_edit_contact);
    }
}
