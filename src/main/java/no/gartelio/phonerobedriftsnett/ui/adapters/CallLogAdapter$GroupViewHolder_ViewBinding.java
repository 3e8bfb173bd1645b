/*
 * Finds the ten views of a call-group row by id and assigns each to the matching field of the
 * group holder, and nulls all of them again on unbind. The constructor is the only place these
 * fields are filled, so unbind must come after it and can run only once.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class CallLogAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private CallLogAdapter.GroupViewHolder target;

  public CallLogAdapter$GroupViewHolder_ViewBinding(CallLogAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the row or the
    // view is not of the requested class.
    target.groupFrame = Utils.findRequiredViewAsType(source, R.id.group_frame, "field 'groupFrame'", RelativeLayout.class);
    target.phoneIcon = Utils.findRequiredViewAsType(source, R.id.phone_icon, "field 'phoneIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.subtitle1 = Utils.findRequiredViewAsType(source, R.id.subtitle1, "field 'subtitle1'", TextView.class);
    target.subtitle2 = Utils.findRequiredViewAsType(source, R.id.subtitle2, "field 'subtitle2'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.queueName = Utils.findRequiredViewAsType(source, R.id.queue, "field 'queueName'", TextView.class);
    target.expandArea = Utils.findRequiredViewAsType(source, R.id.expand_area, "field 'expandArea'", FrameLayout.class);
    target.expander = Utils.findRequiredViewAsType(source, R.id.expander, "field 'expander'", ImageView.class);
  }

  @Override
  public void unbind() {
    CallLogAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored holder first means any later unbind call hits the check above and
    // throws.
    this.target = null;

    target.groupFrame = null;
    target.phoneIcon = null;
    target.title = null;
    target.count = null;
    target.subtitle1 = null;
    target.subtitle2 = null;
    target.time = null;
    target.queueName = null;
    target.expandArea = null;
    target.expander = null;
  }
}
