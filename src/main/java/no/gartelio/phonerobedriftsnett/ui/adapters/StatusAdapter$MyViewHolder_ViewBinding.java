/*
 * Binds the ten views of a status row to StatusAdapter.MyViewHolder: click area, icon, title,
 * selected marker, the detail block with its time and message sections, and the date, clock and
 * message texts. Each lookup fails at once if the id is missing or the view's class differs from
 * the one given. unbind clears target first, so a second call throws, and then nulls every bound
 * field.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class StatusAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private StatusAdapter.MyViewHolder target;

  public StatusAdapter$MyViewHolder_ViewBinding(StatusAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The class argument is checked against the actual view, so changing a container type in the
    // row layout needs the matching field type here and in MyViewHolder.
    target.itemClickLayout = Utils.findRequiredViewAsType(source, R.id.item_click, "field 'itemClickLayout'", LinearLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.selectedTag = Utils.findRequiredViewAsType(source, R.id.selected_tag, "field 'selectedTag'", ImageView.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'detailLayout'", LinearLayout.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", RelativeLayout.class);
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.message_layout, "field 'messageLayout'", FrameLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.clock = Utils.findRequiredViewAsType(source, R.id.time_clock, "field 'clock'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
    StatusAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemClickLayout = null;
    target.icon = null;
    target.title = null;
    target.selectedTag = null;
    target.detailLayout = null;
    target.timeLayout = null;
    target.messageLayout = null;
    target.date = null;
    target.clock = null;
    target.message = null;
  }
}
