/*
 * Looks up the four views an action row holder needs in the row's inflated view and stores them in
 * that holder's fields, then clears those fields on unbind. The holder reference lives only from
 * construction until the first unbind call.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class DashboardAdapter$ActionViewHolder_ViewBinding implements Unbinder {
  private DashboardAdapter.ActionViewHolder target;

  public DashboardAdapter$ActionViewHolder_ViewBinding(DashboardAdapter.ActionViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the row view
    // or the view has another type.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.action_frameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mActionRecyclerView = Utils.findRequiredViewAsType(source, R.id.action_recycler_view, "field 'mActionRecyclerView'", RecyclerView.class);
    target.mDragHandler = Utils.findRequiredViewAsType(source, R.id.drag_handle, "field 'mDragHandler'", FrameLayout.class);
    target.mDragIcon = Utils.findRequiredViewAsType(source, R.id.move_icon, "field 'mDragIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    DashboardAdapter.ActionViewHolder target = this.target;
    // A second unbind finds the reference already nulled and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.mActionRecyclerView = null;
    target.mDragHandler = null;
    target.mDragIcon = null;
  }
}
