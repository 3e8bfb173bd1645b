/*
 * Connects a GroupMemberAdapter.ViewHolder to an inflated contact row. The constructor looks up
 * nine views by id and assigns them to the holder's fields. Unbind releases the holder and clears
 * every field. Field names differ from the ids in places: the title view fills name, and main_icon
 * fills groupMemberImage.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.views.RoundedImageView;

public class GroupMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupMemberAdapter.ViewHolder target;

  public GroupMemberAdapter$ViewHolder_ViewBinding(GroupMemberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, makes the call throw. The
    // layout must therefore contain all nine views, including those the adapter only hides.
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.photo_icon, "field 'roundedImageView'", RoundedImageView.class);
    target.groupMemberImage = Utils.findRequiredViewAsType(source, R.id.main_icon, "field 'groupMemberImage'", ImageView.class);
    target.favoriteIcon = Utils.findRequiredViewAsType(source, R.id.favorite_icon, "field 'favoriteIcon'", ImageView.class);
    target.statusIcon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'statusIcon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.title, "field 'name'", TextView.class);
    target.subtitleText = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleText'", TextView.class);
    target.mobileStatus = Utils.findRequiredViewAsType(source, R.id.colored_status_mobile, "field 'mobileStatus'", ImageView.class);
    target.mobilePhoneNumber = Utils.findRequiredViewAsType(source, R.id.mobile_phone, "field 'mobilePhoneNumber'", TextView.class);
    target.workPhoneRow = Utils.findRequiredViewAsType(source, R.id.work_phone_row, "field 'workPhoneRow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GroupMemberAdapter.ViewHolder target = this.target;
    // The target reference is cleared before the fields, so a second unbind finds null and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundedImageView = null;
    target.groupMemberImage = null;
    target.favoriteIcon = null;
    target.statusIcon = null;
    target.name = null;
    target.subtitleText = null;
    target.mobileStatus = null;
    target.mobilePhoneNumber = null;
    target.workPhoneRow = null;
  }
}
