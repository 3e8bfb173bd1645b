/*
 * Connects each view field of ContactAdapter.ChildViewHolder to its view inside an inflated
 * contact row, and disconnects them again. The constructor looks up every view by id under the
 * source view and assigns it straight into the holder's fields. Each lookup fails at once if a
 * view is missing or has the wrong type. unbind later nulls those same fields, and it may run only
 * once. ChildViewHolder's constructor creates this binding through ButterKnife.bind.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.views.RoundedImageView;

public class ContactAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets this to null, which is how a repeated unbind
   * call is detected.
   */
  private ContactAdapter.ChildViewHolder target;

  public ContactAdapter$ChildViewHolder_ViewBinding(ContactAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // Each call finds the view by id under source and casts it to the given class. ButterKnife's
    // Utils throws if the id is absent or the type does not match, and the quoted field name only
    // labels that error. The holder's fields are assigned directly, so ChildViewHolder must keep
    // them non-private.
    target.photoIcon = Utils.findRequiredViewAsType(source, R.id.photo_icon, "field 'photoIcon'", RoundedImageView.class);
    target.mainIcon = Utils.findRequiredViewAsType(source, R.id.main_icon, "field 'mainIcon'", ImageView.class);
    target.favoriteIcon = Utils.findRequiredViewAsType(source, R.id.favorite_icon, "field 'favoriteIcon'", ImageView.class);
    target.statusIcon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'statusIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.phoneNumbers = Utils.findRequiredViewAsType(source, R.id.phone_numbers, "field 'phoneNumbers'", LinearLayout.class);
    target.coloredStatusMobile = Utils.findRequiredViewAsType(source, R.id.colored_status_mobile, "field 'coloredStatusMobile'", ImageView.class);
    target.coloredStatusWork = Utils.findRequiredViewAsType(source, R.id.colored_status_work, "field 'coloredStatusWork'", ImageView.class);
    target.mobilePhone = Utils.findRequiredViewAsType(source, R.id.mobile_phone, "field 'mobilePhone'", TextView.class);
    target.workPhone = Utils.findRequiredViewAsType(source, R.id.work_phone, "field 'workPhone'", TextView.class);
    target.queueDetail = Utils.findRequiredViewAsType(source, R.id.queue_detail, "field 'queueDetail'", LinearLayout.class);
    target.loggedInCount = Utils.findRequiredViewAsType(source, R.id.loggedin_number, "field 'loggedInCount'", TextView.class);
    target.callInCount = Utils.findRequiredViewAsType(source, R.id.callin_number, "field 'callInCount'", TextView.class);
    target.transferNormalButton = Utils.findRequiredViewAsType(source, R.id.transfer_normal_btn, "field 'transferNormalButton'", Button.class);
    target.transferNoreturnButton = Utils.findRequiredViewAsType(source, R.id.transfer_noreturn_btn, "field 'transferNoreturnButton'", Button.class);
    target.transferAssistedButton = Utils.findRequiredViewAsType(source, R.id.transfer_assisted_btn, "field 'transferAssistedButton'", Button.class);
  }

  @Override
  public void unbind() {
    ContactAdapter.ChildViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every listed holder field reads null, so the holder must not be used to update
    // its row again.
    target.photoIcon = null;
    target.mainIcon = null;
    target.favoriteIcon = null;
    target.statusIcon = null;
    target.title = null;
    target.subtitle = null;
    target.phoneNumbers = null;
    target.coloredStatusMobile = null;
    target.coloredStatusWork = null;
    target.mobilePhone = null;
    target.workPhone = null;
    target.queueDetail = null;
    target.loggedInCount = null;
    target.callInCount = null;
    target.transferNormalButton = null;
    target.transferNoreturnButton = null;
    target.transferAssistedButton = null;
  }
}
