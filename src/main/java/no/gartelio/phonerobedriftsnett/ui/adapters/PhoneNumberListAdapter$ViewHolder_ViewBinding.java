/*
 * Binds the six view fields of a phone-number row holder to their child views, and clears them
 * again. The constructor finds each id under the source view with Utils.findRequiredViewAsType,
 * which fails if a view is missing or has a different type. unbind sets every field to null and
 * can succeed only once per binding.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class PhoneNumberListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhoneNumberListAdapter.ViewHolder target;

  public PhoneNumberListAdapter$ViewHolder_ViewBinding(PhoneNumberListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.callBtn = Utils.findRequiredViewAsType(source, R.id.callBtn, "field 'callBtn'", ImageButton.class);
    target.callIpBtn = Utils.findRequiredViewAsType(source, R.id.callIpBtn, "field 'callIpBtn'", ImageButton.class);
    target.transferBtn = Utils.findRequiredViewAsType(source, R.id.transferBtn, "field 'transferBtn'", ImageButton.class);
    // sendSmsBtn is a plain Button, unlike the three ImageButtons, so the view in the layout must
    // really be a Button for this lookup to pass.
    target.sendSmsBtn = Utils.findRequiredViewAsType(source, R.id.sendSmsBtn, "field 'sendSmsBtn'", Button.class);
  }

  @Override
  public void unbind() {
    PhoneNumberListAdapter.ViewHolder target = this.target;
    // Once unbind has cleared target, a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.number = null;
    target.callBtn = null;
    target.callIpBtn = null;
    target.transferBtn = null;
    target.sendSmsBtn = null;
  }
}
