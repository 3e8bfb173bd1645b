/*
 * Holds the views and bound contact for the contact-details layout, exposing final references to
 * the status icons, number rows, call, IP-call and transfer buttons, and the SMS and email
 * buttons. A ContactViewModel can be attached, and a concrete subclass fills the fields and
 * implements setContact. The static inflate and bind factories all resolve
 * R.layout.fragment_contact_details_internal through ViewDataBinding, so each caller gets an
 * instance whose views are already mapped. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads that take it as Object.
 */
package no.gartelio.phonerobedriftsnett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ContactViewModel;

public abstract class FragmentContactDetailsInternalBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coloredStatusMobile;

  @NonNull
  public final ImageView coloredStatusWork;

  @NonNull
  public final ImageButton mobileCallBtn;

  @NonNull
  public final ImageButton mobileCallIpBtn;

  @NonNull
  public final LinearLayout mobileNumber;

  @NonNull
  public final TextView mobilePhone;

  @NonNull
  public final ImageButton mobileTransferAssistedBtn;

  @NonNull
  public final ImageButton mobileTransferBtn;

  @NonNull
  public final ImageButton mobileTransferNoReturnBtn;

  @NonNull
  public final Button sendEmail;

  @NonNull
  public final Button sendSms;

  @NonNull
  public final ImageButton workCallBtn;

  @NonNull
  public final ImageButton workCallIpBtn;

  @NonNull
  public final LinearLayout workNumber;

  @NonNull
  public final TextView workPhone;

  @NonNull
  public final ImageButton workTransferAssistedBtn;

  @NonNull
  public final ImageButton workTransferBtn;

  @NonNull
  public final ImageButton workTransferNoReturnBtn;

  /**
   * Last contact handed to setContact, kept here so getContact can return it; null until one is
   * set or after null is passed.
   */
  @Bindable
  protected ContactViewModel mContact;

  /**
   * Each view argument is stored unchanged in the final field of the same name; _localFieldCount
   * tells the base class how many observable objects it will track, and the subclass passes 1 for
   * the contact.
   */
  protected FragmentContactDetailsInternalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView coloredStatusMobile, ImageView coloredStatusWork,
      ImageButton mobileCallBtn, ImageButton mobileCallIpBtn, LinearLayout mobileNumber,
      TextView mobilePhone, ImageButton mobileTransferAssistedBtn, ImageButton mobileTransferBtn,
      ImageButton mobileTransferNoReturnBtn, Button sendEmail, Button sendSms,
      ImageButton workCallBtn, ImageButton workCallIpBtn, LinearLayout workNumber,
      TextView workPhone, ImageButton workTransferAssistedBtn, ImageButton workTransferBtn,
      ImageButton workTransferNoReturnBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coloredStatusMobile = coloredStatusMobile;
    this.coloredStatusWork = coloredStatusWork;
    this.mobileCallBtn = mobileCallBtn;
    this.mobileCallIpBtn = mobileCallIpBtn;
    this.mobileNumber = mobileNumber;
    this.mobilePhone = mobilePhone;
    this.mobileTransferAssistedBtn = mobileTransferAssistedBtn;
    this.mobileTransferBtn = mobileTransferBtn;
    this.mobileTransferNoReturnBtn = mobileTransferNoReturnBtn;
    this.sendEmail = sendEmail;
    this.sendSms = sendSms;
    this.workCallBtn = workCallBtn;
    this.workCallIpBtn = workCallIpBtn;
    this.workNumber = workNumber;
    this.workPhone = workPhone;
    this.workTransferAssistedBtn = workTransferAssistedBtn;
    this.workTransferBtn = workTransferBtn;
    this.workTransferNoReturnBtn = workTransferNoReturnBtn;
  }

  /**
   * Implementations must store the value in mContact and schedule a rebind, since getContact reads
   * only that field.
   */
  public abstract void setContact(@Nullable ContactViewModel contact);

  @Nullable
  public ContactViewModel getContact() {
    // Returns whatever setContact last stored, so this is null before the first call.
    return mContact;
  }

  @NonNull
  public static FragmentContactDetailsInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater rules: when true the layout is added to root; when false
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentContactDetailsInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this fixed layout and builds the binding for it, which is why the
    // result can be typed as this class.
    return ViewDataBinding.<FragmentContactDetailsInternalBinding>inflateInternal(inflater, R.layout.fragment_contact_details_internal, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactDetailsInternalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentContactDetailsInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is left detached and gets no layout parameters from
    // a container.
    return ViewDataBinding.<FragmentContactDetailsInternalBinding>inflateInternal(inflater, R.layout.fragment_contact_details_internal, null, false, component);
  }

  @NonNull
  public static FragmentContactDetailsInternalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentContactDetailsInternalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated fragment_contact_details_internal layout; the base
    // bind call looks the binding up by that layout id before the cast.
    return (FragmentContactDetailsInternalBinding)bind(component, view, R.layout.fragment_contact_details_internal);
  }
}
