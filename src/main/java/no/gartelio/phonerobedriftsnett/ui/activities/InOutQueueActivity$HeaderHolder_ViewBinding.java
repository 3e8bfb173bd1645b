/*
 * Binds the header row's views into an InOutQueueActivity.HeaderHolder by resource id, and clears
 * the same fields again on unbind. The constructor fills all eight view fields from the given root
 * view. unbind may run only once, because it nulls its stored target and throws if called again.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import no.gartelio.phonerobedriftsnett.R;

public class InOutQueueActivity$HeaderHolder_ViewBinding implements Unbinder {
  private InOutQueueActivity.HeaderHolder target;

  public InOutQueueActivity$HeaderHolder_ViewBinding(InOutQueueActivity.HeaderHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // is used only in that error message.
    target.headerInOutQueue = Utils.findRequiredViewAsType(source, R.id.header_in_out_queue, "field 'headerInOutQueue'", LinearLayout.class);
    target.mainQueueTitle = Utils.findRequiredViewAsType(source, R.id.main_queue_title, "field 'mainQueueTitle'", TextView.class);
    target.mobileAgent = Utils.findRequiredViewAsType(source, R.id.mobile_agent, "field 'mobileAgent'", LinearLayout.class);
    target.workAgent = Utils.findRequiredViewAsType(source, R.id.work_agent, "field 'workAgent'", LinearLayout.class);
    target.switcherMainMobileNumber = Utils.findRequiredViewAsType(source, R.id.switcher_main_mobile_number, "field 'switcherMainMobileNumber'", TextView.class);
    target.switcherMainWorkNumber = Utils.findRequiredViewAsType(source, R.id.switcher_main_work_number, "field 'switcherMainWorkNumber'", TextView.class);
    target.switcherMainMobile = Utils.findRequiredViewAsType(source, R.id.switcher_main_mobile, "field 'switcherMainMobile'", TriStateToggleButton.class);
    target.switcherMainWork = Utils.findRequiredViewAsType(source, R.id.switcher_main_work, "field 'switcherMainWork'", TriStateToggleButton.class);
  }

  @Override
  public void unbind() {
    InOutQueueActivity.HeaderHolder target = this.target;
    // A second call finds the target already null and throws, so the owner must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field the constructor set releases the views held by the holder.
    target.headerInOutQueue = null;
    target.mainQueueTitle = null;
    target.mobileAgent = null;
    target.workAgent = null;
    target.switcherMainMobileNumber = null;
    target.switcherMainWorkNumber = null;
    target.switcherMainMobile = null;
    target.switcherMainWork = null;
  }
}
