/*
 * Connects a ConferenceSearchContactAdapter.MyViewHolder to the views of its item layout and later
 * releases them. The constructor looks up eight views by id under the given source view and stores
 * each one in the matching public holder field, while unbind clears the same fields. Calls must
 * come in order: construct once, then unbind at most once, since a second unbind throws
 * IllegalStateException.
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

public class ConferenceSearchContactAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ConferenceSearchContactAdapter.MyViewHolder target;

  public ConferenceSearchContactAdapter$MyViewHolder_ViewBinding(
      ConferenceSearchContactAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup fails right away if the id is missing from the layout or the view has another
    // type, and the quoted field name goes into that error message.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mPhotoIcon = Utils.findRequiredViewAsType(source, R.id.photo_icon, "field 'mPhotoIcon'", RoundedImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mInformation = Utils.findRequiredViewAsType(source, R.id.information, "field 'mInformation'", TextView.class);
    target.mMobileNumber = Utils.findRequiredViewAsType(source, R.id.mobile_phone, "field 'mMobileNumber'", TextView.class);
    target.mWorkNumber = Utils.findRequiredViewAsType(source, R.id.work_phone, "field 'mWorkNumber'", TextView.class);
    target.mSelectedMobile = Utils.findRequiredViewAsType(source, R.id.selected_mobile, "field 'mSelectedMobile'", ImageView.class);
    target.mSelectedWork = Utils.findRequiredViewAsType(source, R.id.selected_work, "field 'mSelectedWork'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConferenceSearchContactAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the null check above catches any repeated call
    // to unbind.
    this.target = null;

    target.mFrameLayout = null;
    target.mPhotoIcon = null;
    target.mName = null;
    target.mInformation = null;
    target.mMobileNumber = null;
    target.mWorkNumber = null;
    target.mSelectedMobile = null;
    target.mSelectedWork = null;
  }
}
