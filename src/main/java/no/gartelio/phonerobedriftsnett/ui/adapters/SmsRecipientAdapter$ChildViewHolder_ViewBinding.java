/*
 * Looks up the seven views of a SmsRecipientAdapter child row (photo and plain icons, name, type
 * information block, recipient count, phone number and status row) by id, assigns them to the
 * holder, and nulls all of them on unbind.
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

public class SmsRecipientAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private SmsRecipientAdapter.ChildViewHolder target;

  public SmsRecipientAdapter$ChildViewHolder_ViewBinding(SmsRecipientAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row or the view has another type, naming
    // the field in the message, so a layout mismatch shows up the first time a row is bound.
    target.photoIcon = Utils.findRequiredViewAsType(source, R.id.photo_icon, "field 'photoIcon'", RoundedImageView.class);
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.groupInfor = Utils.findRequiredViewAsType(source, R.id.recipient_type_information, "field 'groupInfor'", LinearLayout.class);
    target.recipientsNum = Utils.findRequiredViewAsType(source, R.id.number_recipients, "field 'recipientsNum'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.statusRow = Utils.findRequiredViewAsType(source, R.id.message_status, "field 'statusRow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SmsRecipientAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.photoIcon = null;
    target.imageIcon = null;
    target.name = null;
    target.groupInfor = null;
    target.recipientsNum = null;
    target.phone = null;
    target.statusRow = null;
  }
}
