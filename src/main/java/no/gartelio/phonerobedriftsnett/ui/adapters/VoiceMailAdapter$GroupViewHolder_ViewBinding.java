/*
 * Binds the name, phone, date and time labels of a voicemail group row into a GroupViewHolder, and
 * unbind sets them back to null; unbind may run only once.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class VoiceMailAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private VoiceMailAdapter.GroupViewHolder target;

  public VoiceMailAdapter$GroupViewHolder_ViewBinding(VoiceMailAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    VoiceMailAdapter.GroupViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phone = null;
    target.date = null;
    target.time = null;
  }
}
