/*
 * Binds a StatusDetailExpandedAdapter.MyViewHolder to the views of one drop-down row. The
 * constructor resolves each field by resource id, and unbind nulls them and releases the target.
 * Because the target is gone after the first unbind, a second call throws.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class StatusDetailExpandedAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private StatusDetailExpandedAdapter.MyViewHolder target;

  public StatusDetailExpandedAdapter$MyViewHolder_ViewBinding(StatusDetailExpandedAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mSelectedChildItem = Utils.findRequiredViewAsType(source, R.id.selected_item, "field 'mSelectedChildItem'", RelativeLayout.class);
    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeaderText'", TextView.class);
    target.mSelectedIcon = Utils.findRequiredViewAsType(source, R.id.selected_image, "field 'mSelectedIcon'", ImageView.class);
    // line_view is looked up as a plain View with no type check, so any view class carrying that
    // id satisfies it.
    target.mView = Utils.findRequiredView(source, R.id.line_view, "field 'mView'");
  }

  @Override
  public void unbind() {
    StatusDetailExpandedAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before the fields are cleared, so the next unbind finds null and
    // fails fast.
    this.target = null;

    target.mFrameLayout = null;
    target.mSelectedChildItem = null;
    target.mHeaderText = null;
    target.mSelectedIcon = null;
    target.mView = null;
  }
}
