/*
 * Declares typed references to the views of the main-number details layout plus the
 * MainNumberViewModel variable, leaving setMainNumber to a subclass that pushes the model into
 * those views. The static inflate overloads create the layout
 * R.layout.activity_main_number_details, and the bind overloads attach to a view that was already
 * inflated from it; the overloads without a component use DataBindingUtil's default one. The
 * constructor only stores the views it receives, so the caller fixes which view lands in which
 * field.
 */
package no.gartelio.phonerobedriftsnett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.MainNumberViewModel;

public abstract class ActivityMainNumberDetailsBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox favorites;

  @NonNull
  public final TextView ivrName;

  @NonNull
  public final ImageButton mainNumberCallBtn;

  @NonNull
  public final ImageButton mainNumberCallIpBtn;

  @NonNull
  public final ImageButton mainNumberTransferBtn;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView noteHeader;

  @NonNull
  public final TextView number;

  @NonNull
  public final ImageView photoIcon;

  @NonNull
  public final FrameLayout profileImageView;

  /**
   * Written by the subclass's setMainNumber and returned by getMainNumber; null until a model is
   * set.
   */
  @Bindable
  protected MainNumberViewModel mMainNumber;

  /**
   * _localFieldCount is passed to the superclass unchanged, and the views are stored as given with
   * no checks.
   */
  protected ActivityMainNumberDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox favorites, TextView ivrName, ImageButton mainNumberCallBtn,
      ImageButton mainNumberCallIpBtn, ImageButton mainNumberTransferBtn, TextView note,
      TextView noteHeader, TextView number, ImageView photoIcon, FrameLayout profileImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favorites = favorites;
    this.ivrName = ivrName;
    this.mainNumberCallBtn = mainNumberCallBtn;
    this.mainNumberCallIpBtn = mainNumberCallIpBtn;
    this.mainNumberTransferBtn = mainNumberTransferBtn;
    this.note = note;
    this.noteHeader = noteHeader;
    this.number = number;
    this.photoIcon = photoIcon;
    this.profileImageView = profileImageView;
  }

  /**
   * The implementation shown stores the model, marks it dirty and schedules a rebind; the views
   * change only when that rebind runs.
   */
  public abstract void setMainNumber(@Nullable MainNumberViewModel mainNumber);

  @Nullable
  public MainNumberViewModel getMainNumber() {
    return mMainNumber;
  }

  @NonNull
  public static ActivityMainNumberDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added as a child of root; with false root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainNumberDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainNumberDetailsBinding>inflateInternal(inflater, R.layout.activity_main_number_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainNumberDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainNumberDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainNumberDetailsBinding>inflateInternal(inflater, R.layout.activity_main_number_details, null, false, component);
  }

  public static ActivityMainNumberDetailsBinding bind(@NonNull View view) {
    // The view must be the root of a layout inflated from activity_main_number_details, since the
    // result of the layout-id lookup is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainNumberDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityMainNumberDetailsBinding)bind(component, view, R.layout.activity_main_number_details);
  }
}
