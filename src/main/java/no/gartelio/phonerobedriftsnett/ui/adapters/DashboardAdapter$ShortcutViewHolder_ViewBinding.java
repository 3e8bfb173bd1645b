/*
 * Finds the frame, the grid list, the drag handle and the move icon of a shortcut row and assigns
 * them to the holder's fields, then nulls them on unbind. Only the first unbind succeeds.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class DashboardAdapter$ShortcutViewHolder_ViewBinding implements Unbinder {
  private DashboardAdapter.ShortcutViewHolder target;

  public DashboardAdapter$ShortcutViewHolder_ViewBinding(DashboardAdapter.ShortcutViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class raises an exception
    // whose message names the field.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.shortcut_frameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mShortcutRecycler = Utils.findRequiredViewAsType(source, R.id.shortcut_recycler_view, "field 'mShortcutRecycler'", RecyclerView.class);
    target.mDragHandler = Utils.findRequiredViewAsType(source, R.id.drag_handle, "field 'mDragHandler'", FrameLayout.class);
    target.mDragIcon = Utils.findRequiredViewAsType(source, R.id.move_icon, "field 'mDragIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    DashboardAdapter.ShortcutViewHolder target = this.target;
    // The held reference is cleared before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.mShortcutRecycler = null;
    target.mDragHandler = null;
    target.mDragIcon = null;
  }
}
