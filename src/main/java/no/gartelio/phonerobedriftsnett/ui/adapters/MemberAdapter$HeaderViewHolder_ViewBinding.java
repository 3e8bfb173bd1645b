/*
 * Connects a MemberAdapter.HeaderViewHolder to its header row by finding the header text view by
 * id and storing it in headerText. Unbind releases the holder and clears that field, and throws
 * IllegalStateException if called a second time.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class MemberAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private MemberAdapter.HeaderViewHolder target;

  public MemberAdapter$HeaderViewHolder_ViewBinding(MemberAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.headerText = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerText'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
  }
}
