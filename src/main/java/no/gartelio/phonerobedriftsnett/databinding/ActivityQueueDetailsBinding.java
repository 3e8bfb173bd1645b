/*
 * Declares typed references to the views of the queue details layout and a QueueViewModel
 * variable, leaving setQueue to a subclass that copies the model into the views. The static
 * inflate overloads create R.layout.activity_queue_details and the bind overloads attach to a view
 * already inflated from it, with the overloads that take no component using DataBindingUtil's
 * default. The constructor only stores the views it is given, in parameter order.
 */
package no.gartelio.phonerobedriftsnett.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.QueueViewModel;

public abstract class ActivityQueueDetailsBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox favorites;

  @NonNull
  public final ImageView photoIcon;

  @NonNull
  public final ImageButton queueAssistedTransferBtn;

  @NonNull
  public final TextView queueInCall;

  @NonNull
  public final TextView queueInQueue;

  @NonNull
  public final TextView queueLoggedIn;

  @NonNull
  public final TextView queueName;

  @NonNull
  public final ImageButton queueTransferBtn;

  @NonNull
  public final TextView queueWaitTime;

  /**
   * Returned by getQueue; null until a subclass's setQueue stores a model.
   */
  @Bindable
  protected QueueViewModel mQueue;

  /**
   * The caller must pass the views in exactly this parameter order, since same-typed views such as
   * the six TextViews cannot be told apart by type.
   */
  protected ActivityQueueDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox favorites, ImageView photoIcon, ImageButton queueAssistedTransferBtn,
      TextView queueInCall, TextView queueInQueue, TextView queueLoggedIn, TextView queueName,
      ImageButton queueTransferBtn, TextView queueWaitTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favorites = favorites;
    this.photoIcon = photoIcon;
    this.queueAssistedTransferBtn = queueAssistedTransferBtn;
    this.queueInCall = queueInCall;
    this.queueInQueue = queueInQueue;
    this.queueLoggedIn = queueLoggedIn;
    this.queueName = queueName;
    this.queueTransferBtn = queueTransferBtn;
    this.queueWaitTime = queueWaitTime;
  }

  /**
   * Only declared here; storing the model and refreshing the views are left to the subclass.
   */
  public abstract void setQueue(@Nullable QueueViewModel queue);

  @Nullable
  public QueueViewModel getQueue() {
    return mQueue;
  }

  @NonNull
  public static ActivityQueueDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQueueDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityQueueDetailsBinding>inflateInternal(inflater, R.layout.activity_queue_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQueueDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQueueDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityQueueDetailsBinding>inflateInternal(inflater, R.layout.activity_queue_details, null, false, component);
  }

  public static ActivityQueueDetailsBinding bind(@NonNull View view) {
    // The view must be the root of a layout inflated from activity_queue_details, because the
    // result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQueueDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityQueueDetailsBinding)bind(component, view, R.layout.activity_queue_details);
  }
}
