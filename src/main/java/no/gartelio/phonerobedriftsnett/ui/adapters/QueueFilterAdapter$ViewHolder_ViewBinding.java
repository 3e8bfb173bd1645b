/*
 * Binds a queue-filter row holder's title and switch to their child views with required typed
 * lookups that fail on a missing or mistyped view, and clears both fields in unbind.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import no.gartelio.phonerobedriftsnett.R;

public class QueueFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QueueFilterAdapter.ViewHolder target;

  public QueueFilterAdapter$ViewHolder_ViewBinding(QueueFilterAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
    target.switcher = Utils.findRequiredViewAsType(source, R.id.item_switcher, "field 'switcher'", TriStateToggleButton.class);
  }

  @Override
  public void unbind() {
    QueueFilterAdapter.ViewHolder target = this.target;
    // A cleared binding throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.switcher = null;
  }
}
