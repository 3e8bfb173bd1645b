/*
 * Binds the section title and the expand indicator image of a SmsRecipientAdapter header row to
 * its GroupViewHolder, and releases them on unbind.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class SmsRecipientAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private SmsRecipientAdapter.GroupViewHolder target;

  public SmsRecipientAdapter$GroupViewHolder_ViewBinding(SmsRecipientAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'title'", TextView.class);
    // Both views are required: a layout lacking either id makes this constructor throw rather than
    // leave a field null.
    target.indicatorImage = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicatorImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SmsRecipientAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the first unbind succeeds.
    this.target = null;

    target.title = null;
    target.indicatorImage = null;
  }
}
