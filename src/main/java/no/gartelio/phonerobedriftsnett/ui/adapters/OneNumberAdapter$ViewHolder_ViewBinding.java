/*
 * Binds the five views of a one-number destination row to OneNumberAdapter.ViewHolder by id: a
 * title, a frame and tri-state toggle for the mobile side, and a frame and toggle for the work
 * side. unbind nulls every field and the stored target, and a second call throws
 * IllegalStateException.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import no.gartelio.phonerobedriftsnett.R;

public class OneNumberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OneNumberAdapter.ViewHolder target;

  /**
   * Each lookup throws if its id is missing from source or the view found there has another type,
   * so the row layout must contain all five ids.
   */
  public OneNumberAdapter$ViewHolder_ViewBinding(OneNumberAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'title'", TextView.class);
    target.mobileSwitcherField = Utils.findRequiredViewAsType(source, R.id.mobile_switcher_field, "field 'mobileSwitcherField'", FrameLayout.class);
    target.workSwitcherField = Utils.findRequiredViewAsType(source, R.id.work_switcher_field, "field 'workSwitcherField'", FrameLayout.class);
    target.switcherOnMobile = Utils.findRequiredViewAsType(source, R.id.switcher_on_mobile, "field 'switcherOnMobile'", TriStateToggleButton.class);
    target.switcherOnWork = Utils.findRequiredViewAsType(source, R.id.switcher_on_work, "field 'switcherOnWork'", TriStateToggleButton.class);
  }

  @Override
  public void unbind() {
    OneNumberAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mobileSwitcherField = null;
    target.workSwitcherField = null;
    target.switcherOnMobile = null;
    target.switcherOnWork = null;
  }
}
