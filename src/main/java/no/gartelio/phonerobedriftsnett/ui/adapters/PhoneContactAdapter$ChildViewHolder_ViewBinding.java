/*
 * Binds the title, phone number, photo icon and transfer button of a phone contact row to
 * PhoneContactAdapter.ChildViewHolder by id, and nulls them in unbind.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class PhoneContactAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private PhoneContactAdapter.ChildViewHolder target;

  /**
   * A lookup throws if its id is missing from source or the view found there has another type, so
   * construction succeeds only on a row that holds all four ids.
   */
  public PhoneContactAdapter$ChildViewHolder_ViewBinding(
      PhoneContactAdapter.ChildViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'number'", TextView.class);
    target.photoIcon = Utils.findRequiredViewAsType(source, R.id.photo_icon, "field 'photoIcon'", ImageView.class);
    target.transferNormalButton = Utils.findRequiredViewAsType(source, R.id.transfer_normal_btn, "field 'transferNormalButton'", Button.class);
  }

  @Override
  public void unbind() {
    PhoneContactAdapter.ChildViewHolder target = this.target;
    // The first unbind clears target, so unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.number = null;
    target.photoIcon = null;
    target.transferNormalButton = null;
  }
}
