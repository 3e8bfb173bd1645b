/*
 * Connects a QueuePersonAdapter.ViewHolder to the views of one inflated row. The constructor looks
 * up each of nine views by its resource ID and stores it in the matching holder field, and unbind
 * later clears those same fields. The two calls must come in that order, and unbind may run only
 * once. The holder keeps its views only between the two calls.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.views.RoundedImageView;

public class QueuePersonAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Unbind sets this to null, which is how a second unbind call is detected.
   */
  private QueuePersonAdapter.ViewHolder target;

  @UiThread
  public QueuePersonAdapter$ViewHolder_ViewBinding(QueuePersonAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the ID is absent from the source
    // view or belongs to another view type, so the row layout must contain all nine IDs with these
    // types.
    target.icon = Utils.findRequiredViewAsType(source, R.id.photo_icon, "field 'icon'", RoundedImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.statusIcon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'statusIcon'", ImageView.class);
    target.agent1 = Utils.findRequiredViewAsType(source, R.id.agent1, "field 'agent1'", LinearLayout.class);
    target.agent2 = Utils.findRequiredViewAsType(source, R.id.agent2, "field 'agent2'", LinearLayout.class);
    target.agent1Number = Utils.findRequiredViewAsType(source, R.id.agent1_number, "field 'agent1Number'", TextView.class);
    target.agent2Number = Utils.findRequiredViewAsType(source, R.id.agent2_number, "field 'agent2Number'", TextView.class);
    target.agent1Switcher = Utils.findRequiredViewAsType(source, R.id.agent1_switcher, "field 'agent1Switcher'", TriStateToggleButton.class);
    target.agent2Switcher = Utils.findRequiredViewAsType(source, R.id.agent2_switcher, "field 'agent2Switcher'", TriStateToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueuePersonAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any further unbind call throws instead of touching a
    // holder that is already released.
    this.target = null;

    target.icon = null;
    target.title = null;
    target.statusIcon = null;
    target.agent1 = null;
    target.agent2 = null;
    target.agent1Number = null;
    target.agent2Number = null;
    target.agent1Switcher = null;
    target.agent2Switcher = null;
  }
}
