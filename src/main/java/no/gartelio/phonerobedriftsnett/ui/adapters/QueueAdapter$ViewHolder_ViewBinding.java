/*
 * Binds a queue row holder's title, its two agent frames and its two tri-state switches to their
 * child views, and clears them again. The constructor finds each id under the source view with
 * Utils.findRequiredViewAsType, which fails if a view is missing or has a different type. unbind
 * sets all five fields to null and can succeed only once.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import no.gartelio.phonerobedriftsnett.R;

public class QueueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QueueAdapter.ViewHolder target;

  public QueueAdapter$ViewHolder_ViewBinding(QueueAdapter.ViewHolder target, View source) {
    this.target = target;

    target.sectionTitle = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'sectionTitle'", TextView.class);
    target.frameQueueMobile = Utils.findRequiredViewAsType(source, R.id.frame_queue_mobile, "field 'frameQueueMobile'", FrameLayout.class);
    target.frameQueueWork = Utils.findRequiredViewAsType(source, R.id.frame_queue_work, "field 'frameQueueWork'", FrameLayout.class);
    // Both switches must be TriStateToggleButton views in the layout, or these lookups fail.
    target.switcherQueueMobile = Utils.findRequiredViewAsType(source, R.id.switcher_queue_mobile, "field 'switcherQueueMobile'", TriStateToggleButton.class);
    target.switcherQueueWork = Utils.findRequiredViewAsType(source, R.id.switcher_queue_work, "field 'switcherQueueWork'", TriStateToggleButton.class);
  }

  @Override
  public void unbind() {
    QueueAdapter.ViewHolder target = this.target;
    // Once target has been cleared, calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionTitle = null;
    target.frameQueueMobile = null;
    target.frameQueueWork = null;
    target.switcherQueueMobile = null;
    target.switcherQueueWork = null;
  }
}
