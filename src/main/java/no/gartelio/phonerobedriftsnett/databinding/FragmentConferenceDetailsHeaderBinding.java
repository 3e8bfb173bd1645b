/*
 * Typed entry points that inflate or bind the conference details header layout and hold its
 * conference model, with the setter left to a subclass. The overloads without a component fetch
 * the default DataBindingComponent and delegate to the deprecated variants, which do the actual
 * inflate or bind.
 */
package no.gartelio.phonerobedriftsnett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ConferenceDetailsHeaderViewModel;

public abstract class FragmentConferenceDetailsHeaderBinding extends ViewDataBinding {
  /**
   * Written only by the subclass setter. The getter returns whatever was set last, which may be
   * null.
   */
  @Bindable
  protected ConferenceDetailsHeaderViewModel mConference;

  protected FragmentConferenceDetailsHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // The subclass passes how many observable objects it tracks. The implementation passes 1, for
    // the conference.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setConference(ConferenceDetailsHeaderViewModel conference);

  public ConferenceDetailsHeaderViewModel getConference() {
    return mConference;
  }

  @NonNull
  public static FragmentConferenceDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater rules: when attachToRoot is true the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentConferenceDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentConferenceDetailsHeaderBinding>inflateInternal(inflater, R.layout.fragment_conference_details_header, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConferenceDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentConferenceDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentConferenceDetailsHeaderBinding>inflateInternal(inflater, R.layout.fragment_conference_details_header, null, false, component);
  }

  public static FragmentConferenceDetailsHeaderBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentConferenceDetailsHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding and casts the result to this layout's binding type.
    return (FragmentConferenceDetailsHeaderBinding)bind(component, view, R.layout.fragment_conference_details_header);
  }
}
