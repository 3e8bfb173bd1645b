/*
 * Connects a StatusSearchContactAdapter.MyViewHolder to its row: the constructor finds each child
 * view of the row by id, checks its class and stores it in the matching holder field, and unbind
 * sets those fields back to null.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.views.RoundedImageView;

public class StatusSearchContactAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private StatusSearchContactAdapter.MyViewHolder target;

  public StatusSearchContactAdapter$MyViewHolder_ViewBinding(
      StatusSearchContactAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing from the row or the view
    // has another class, so the row layout needs all six views.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mPhotoIcon = Utils.findRequiredViewAsType(source, R.id.photo_icon, "field 'mPhotoIcon'", RoundedImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mInformation = Utils.findRequiredViewAsType(source, R.id.information, "field 'mInformation'", TextView.class);
    target.mSelectedIcon = Utils.findRequiredViewAsType(source, R.id.selected_image, "field 'mSelectedIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    StatusSearchContactAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first one nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.mPhotoIcon = null;
    target.mName = null;
    target.mNumber = null;
    target.mInformation = null;
    target.mSelectedIcon = null;
  }
}
