/*
 * Binds a StatusConfigurationAdapter.MyViewHolder to the views of its status card row. The
 * constructor looks up each required child view by resource id and stores it in the matching
 * holder field. unbind clears those fields and releases the held target. The binding works only
 * once: after unbind there is no target, so a second call throws.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class StatusConfigurationAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the target only until unbind runs; null afterwards marks the bindings as cleared.
   */
  private StatusConfigurationAdapter.MyViewHolder target;

  public StatusConfigurationAdapter$MyViewHolder_ViewBinding(StatusConfigurationAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing from the row or the view is
    // not of the given class. The quoted field name is used in that error message.
    target.icon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.announcement = Utils.findRequiredViewAsType(source, R.id.announcement, "field 'announcement'", LinearLayout.class);
    target.audioMessage = Utils.findRequiredViewAsType(source, R.id.audio_message, "field 'audioMessage'", LinearLayout.class);
    target.firstField = Utils.findRequiredViewAsType(source, R.id.first_field, "field 'firstField'", LinearLayout.class);
    target.callingMyPhoneFirst = Utils.findRequiredViewAsType(source, R.id.calling_on_my_phone, "field 'callingMyPhoneFirst'", LinearLayout.class);
    target.callingOption = Utils.findRequiredViewAsType(source, R.id.calling_option, "field 'callingOption'", TextView.class);
    target.callingValue = Utils.findRequiredViewAsType(source, R.id.calling_option_value, "field 'callingValue'", TextView.class);
    target.busyMyPhoneFirst = Utils.findRequiredViewAsType(source, R.id.busy_on_my_phone, "field 'busyMyPhoneFirst'", LinearLayout.class);
    target.busyOption = Utils.findRequiredViewAsType(source, R.id.busy_option, "field 'busyOption'", TextView.class);
    target.busyValue = Utils.findRequiredViewAsType(source, R.id.busy_option_value, "field 'busyValue'", TextView.class);
    target.statusCardLayout = Utils.findRequiredViewAsType(source, R.id.status_card, "field 'statusCardLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StatusConfigurationAdapter.MyViewHolder target = this.target;
    // Checking for null before clearing makes a repeated unbind an error rather than a silent
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the holder drop its references to the row's views.
    target.icon = null;
    target.title = null;
    target.announcement = null;
    target.audioMessage = null;
    target.firstField = null;
    target.callingMyPhoneFirst = null;
    target.callingOption = null;
    target.callingValue = null;
    target.busyMyPhoneFirst = null;
    target.busyOption = null;
    target.busyValue = null;
    target.statusCardLayout = null;
  }
}
