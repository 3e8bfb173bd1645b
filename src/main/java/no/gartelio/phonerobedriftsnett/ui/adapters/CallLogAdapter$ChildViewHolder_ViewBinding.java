/*
 * Binds the one text view of a child row holder to the view with the call_item id, and sets it
 * back to null on unbind.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class CallLogAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private CallLogAdapter.ChildViewHolder target;

  public CallLogAdapter$ChildViewHolder_ViewBinding(CallLogAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    target.callItem = Utils.findRequiredViewAsType(source, R.id.call_item, "field 'callItem'", TextView.class);
  }

  @Override
  public void unbind() {
    CallLogAdapter.ChildViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callItem = null;
  }
}
