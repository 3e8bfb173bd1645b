/*
 * Fills the group name and recipient count fields of a SmsGroupAdapter header holder from their
 * ids in the inflated row, and nulls them on unbind.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class SmsGroupAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private SmsGroupAdapter.GroupViewHolder target;

  public SmsGroupAdapter$GroupViewHolder_ViewBinding(SmsGroupAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.recipient_number, "field 'number'", TextView.class);
  }

  @Override
  public void unbind() {
    SmsGroupAdapter.GroupViewHolder target = this.target;
    // Throws on a repeated unbind, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.number = null;
  }
}
