/*
 * Fills the name text view of a template group header's holder from its row and clears it on
 * unbind; unbind works once, and a second call throws IllegalStateException.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class SmsTemplateAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private SmsTemplateAdapter.GroupViewHolder target;

  public SmsTemplateAdapter$GroupViewHolder_ViewBinding(SmsTemplateAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails at once if the row lacks template_name or that view is not a TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.template_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    SmsTemplateAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
