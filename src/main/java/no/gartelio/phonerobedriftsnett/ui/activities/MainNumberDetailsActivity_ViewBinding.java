/*
 * Binds MainNumberDetailsActivity's favorites checkbox and three buttons to the activity, sends
 * each click to an activity method, and undoes all of it in unbind. Every lookup is required and
 * fails if its id is absent, so the constructor must run after the activity's layout is set.
 * unbind may run only once.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class MainNumberDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; once it is null, the binding counts as cleared.
   */
  private MainNumberDetailsActivity target;

  /**
   * These views are kept only so unbind can detach their click listeners.
   */
  private View favoritesBtn;
  private View callBtn;
  private View callIpBtn;
  private View transferBtn;

  @UiThread
  public MainNumberDetailsActivity_ViewBinding(MainNumberDetailsActivity target) {
    // Searching from the window's decor view lets the ids sit anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainNumberDetailsActivity_ViewBinding(final MainNumberDetailsActivity target, View source) {
    this.target = target;

    View view;
    // One view is both the favoritesBox field and the setFavorite click source, so it is looked up
    // once and then cast to CheckBox.
    view = Utils.findRequiredView(source, R.id.favorites, "field 'favoritesBox' and method 'setFavorite'");
    target.favoritesBox = Utils.castView(view, R.id.favorites, "field 'favoritesBox'", CheckBox.class);
    favoritesBtn = view;
    // The debouncing listener drops a click that arrives while the previous one is still being
    // dispatched, so a rapid double tap calls the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFavorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_number_call_btn, "method 'callMobile'");
    callBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callMobile();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_number_call_ip_btn, "method 'callMobileIp'");
    callIpBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callMobileIp();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_number_transfer_btn, "method 'onMainNumberTransferClick'");
    transferBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainNumberTransferClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainNumberDetailsActivity target = this.target;
    // A second unbind fails here rather than calling setOnClickListener on views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoritesBox = null;

    favoritesBtn.setOnClickListener(null);
    favoritesBtn = null;
    callBtn.setOnClickListener(null);
    callBtn = null;
    callIpBtn.setOnClickListener(null);
    callIpBtn = null;
    transferBtn.setOnClickListener(null);
    transferBtn = null;
  }
}
