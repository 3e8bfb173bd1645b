/*
 * Binds the four views of a number-search result row to the fields of
 * NumberSearchAdapter.ChildViewHolder by resource id, and clears them again in unbind.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class NumberSearchAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private NumberSearchAdapter.ChildViewHolder target;

  /**
   * Each lookup throws if its id is absent from source or the view found there has a different
   * type, so construction succeeds only on a row that holds all four ids.
   */
  public NumberSearchAdapter$ChildViewHolder_ViewBinding(NumberSearchAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.place, "field 'place'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.transferBtn = Utils.findRequiredViewAsType(source, R.id.transfer_normal_btn, "field 'transferBtn'", Button.class);
  }

  @Override
  public void unbind() {
    NumberSearchAdapter.ChildViewHolder target = this.target;
    // The first unbind clears target, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.place = null;
    target.phone = null;
    target.transferBtn = null;
  }
}
