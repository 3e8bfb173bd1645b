/*
 * Fills the four text-view fields of a MessageAdapter.GroupViewHolder from its item view and
 * clears them again on unbind. Each lookup throws if the id is missing or the view is not a
 * TextView. A second unbind throws because the first one nulls target.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class MessageAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.GroupViewHolder target;

  public MessageAdapter$GroupViewHolder_ViewBinding(MessageAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.sender = Utils.findRequiredViewAsType(source, R.id.sender, "field 'sender'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sender = null;
    target.time = null;
    target.message = null;
    target.status = null;
  }
}
