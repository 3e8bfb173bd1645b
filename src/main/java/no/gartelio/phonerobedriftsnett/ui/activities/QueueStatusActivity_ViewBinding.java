/*
 * Connects QueueStatusActivity's view fields to views in its layout and detaches them again. The
 * one-argument constructor searches the activity window's decor view; the two-argument one looks
 * up each id in the given source view and casts it to the field's type. unbind nulls every field
 * and works once; a second call throws IllegalStateException.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class QueueStatusActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private QueueStatusActivity target;

  public QueueStatusActivity_ViewBinding(QueueStatusActivity target) {
    // The decor view has to hold the inflated layout, so this runs after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public QueueStatusActivity_ViewBinding(QueueStatusActivity target, View source) {
    this.target = target;

    target.inQueueCount = Utils.findRequiredViewAsType(source, R.id.in_queue_count, "field 'inQueueCount'", TextView.class);
    target.maxWaitTime = Utils.findRequiredViewAsType(source, R.id.max_wait_time, "field 'maxWaitTime'", TextView.class);
    target.loggedInCount = Utils.findRequiredViewAsType(source, R.id.logged_in_count, "field 'loggedInCount'", TextView.class);
    target.inCallCount = Utils.findRequiredViewAsType(source, R.id.in_call_count, "field 'inCallCount'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.personListLayout = Utils.findRequiredViewAsType(source, R.id.person_list_layout, "field 'personListLayout'", ListView.class);
  }

  @Override
  public void unbind() {
    QueueStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second call fails at the check above.
    this.target = null;

    target.inQueueCount = null;
    target.maxWaitTime = null;
    target.loggedInCount = null;
    target.inCallCount = null;
    target.swipeRefreshLayout = null;
    target.personListLayout = null;
  }
}
