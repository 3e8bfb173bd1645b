/*
 * Holds typed references to the external contact details views: work and mobile number rows with
 * their phone texts, call, IP-call and transfer buttons, plus email and SMS buttons. It also holds
 * the contact model, whose setter a subclass implements. Static inflate and bind methods create
 * the binding for the contact details layout, with the no-component overloads using the default
 * DataBindingComponent.
 */
package no.gartelio.phonerobedriftsnett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ContactViewModel;

public abstract class FragmentContactDetailsExternalBinding extends ViewDataBinding {
  @NonNull
  public final Button sendEmail;

  @NonNull
  public final Button sendSms;

  @NonNull
  public final ImageButton mobileCallBtn;

  @NonNull
  public final ImageButton mobileCallIpBtn;

  @NonNull
  public final LinearLayout mobileNumber;

  @NonNull
  public final TextView mobilePhone;

  @NonNull
  public final ImageButton mobileTransferBtn;

  @NonNull
  public final ImageButton workCallBtn;

  @NonNull
  public final ImageButton workCallIpBtn;

  @NonNull
  public final LinearLayout workNumber;

  @NonNull
  public final TextView workPhone;

  @NonNull
  public final ImageButton workTransferBtn;

  /**
   * Written by the subclass setter. getContact returns the last value set, possibly null.
   */
  @Bindable
  protected ContactViewModel mContact;

  /**
   * The parameter order differs from the field order. For example, mobileCallBtn comes first and
   * sendEmail sixth, so a subclass must pass views in exactly this parameter order or the fields
   * will hold the wrong views.
   */
  protected FragmentContactDetailsExternalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton mobileCallBtn, ImageButton mobileCallIpBtn,
      LinearLayout mobileNumber, TextView mobilePhone, ImageButton mobileTransferBtn,
      Button sendEmail, Button sendSms, ImageButton workCallBtn, ImageButton workCallIpBtn,
      LinearLayout workNumber, TextView workPhone, ImageButton workTransferBtn) {
    // The local field count comes from the subclass and sets how many observable objects it may
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.sendEmail = sendEmail;
    this.sendSms = sendSms;
    this.mobileCallBtn = mobileCallBtn;
    this.mobileCallIpBtn = mobileCallIpBtn;
    this.mobileNumber = mobileNumber;
    this.mobilePhone = mobilePhone;
    this.mobileTransferBtn = mobileTransferBtn;
    this.workCallBtn = workCallBtn;
    this.workCallIpBtn = workCallIpBtn;
    this.workNumber = workNumber;
    this.workPhone = workPhone;
    this.workTransferBtn = workTransferBtn;
  }

  /**
   * Implementations store the model and schedule a rebind.
   */
  public abstract void setContact(ContactViewModel contact);

  public ContactViewModel getContact() {
    return mContact;
  }

  @NonNull
  public static FragmentContactDetailsExternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is true the inflated view is added to root,
    // per LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentContactDetailsExternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactDetailsExternalBinding>inflateInternal(inflater, R.layout.fragment_contact_details_external, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactDetailsExternalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentContactDetailsExternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return ViewDataBinding.<FragmentContactDetailsExternalBinding>inflateInternal(inflater, R.layout.fragment_contact_details_external, null, false, component);
  }

  public static FragmentContactDetailsExternalBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentContactDetailsExternalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding and casts the result to this layout's binding type.
    return (FragmentContactDetailsExternalBinding)bind(component, view, R.layout.fragment_contact_details_external);
  }
}
