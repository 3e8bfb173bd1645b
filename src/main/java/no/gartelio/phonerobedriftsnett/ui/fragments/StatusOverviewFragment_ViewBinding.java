/*
 * Binds the three views of the status overview layout into the fragment's fields and clears them
 * again on unbind. The constructor looks up each id in the source view and requires the matching
 * type. Unbind works only once, because target is set to null and a second call throws
 * IllegalStateException.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class StatusOverviewFragment_ViewBinding implements Unbinder {
  private StatusOverviewFragment target;

  public StatusOverviewFragment_ViewBinding(StatusOverviewFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.configureListView = Utils.findRequiredViewAsType(source, R.id.configure_listView, "field 'configureListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StatusOverviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail fast.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.nestedScrollView = null;
    target.configureListView = null;
  }
}
