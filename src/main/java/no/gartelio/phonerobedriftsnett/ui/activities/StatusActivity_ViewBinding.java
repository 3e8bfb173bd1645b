/*
 * Binds StatusActivity's underline, switch row and two buttons from a source view, and connects
 * the buttons to clickDesignButton and clickBackButton through debouncing click listeners. The two
 * button views are also kept in this object, so unbind can detach their listeners after the
 * activity's fields have been cleared.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class StatusActivity_ViewBinding implements Unbinder {
  private StatusActivity target;

  /**
   * Design button view, kept so its listener can be removed in unbind.
   */
  private View view2131362007;

  /**
   * Back button view, kept for the same reason.
   */
  private View view2131361900;

  public StatusActivity_ViewBinding(StatusActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public StatusActivity_ViewBinding(final StatusActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails during construction, with the quoted description in the message,
    // if the id is missing.
    target.underlineView = Utils.findRequiredView(source, R.id.underline, "field 'underlineView'");
    target.switchFragmentButtons = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchFragmentButtons'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.design_button, "field 'designButton' and method 'clickDesignButton'");
    target.designButton = Utils.castView(view, R.id.design_button, "field 'designButton'", Button.class);
    view2131362007 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap switches
    // fragments only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDesignButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'clickBackButton'");
    target.backButton = Utils.castView(view, R.id.back_button, "field 'backButton'", Button.class);
    view2131361900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    StatusActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.underlineView = null;
    target.switchFragmentButtons = null;
    target.designButton = null;
    target.backButton = null;

    // Listeners are removed through the kept views, since the activity's button fields were just
    // set to null.
    view2131362007.setOnClickListener(null);
    view2131362007 = null;
    view2131361900.setOnClickListener(null);
    view2131361900 = null;
  }
}
