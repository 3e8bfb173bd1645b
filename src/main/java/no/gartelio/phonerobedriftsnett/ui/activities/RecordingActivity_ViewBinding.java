/*
 * Assigns RecordingActivity's single swipe layout field from the view with its id and clears it
 * again in unbind, which works once and throws IllegalStateException on a second call.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class RecordingActivity_ViewBinding implements Unbinder {
  private RecordingActivity target;

  public RecordingActivity_ViewBinding(RecordingActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RecordingActivity_ViewBinding(RecordingActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecordingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
  }
}
