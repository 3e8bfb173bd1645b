/*
 * Fills the six view fields of QueuesCatalogFragment from the inflated root view and clears them
 * again; ButterKnife.bind in the fragment's onCreateView returns it, and its unbind runs in
 * onDestroyView.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import no.gartelio.phonerobedriftsnett.R;

public class QueuesCatalogFragment_ViewBinding implements Unbinder {
  private QueuesCatalogFragment target;

  public QueuesCatalogFragment_ViewBinding(QueuesCatalogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted name identifies the field in that error.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ExpandableListView.class);
    target.slidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
    target.panelTitle = Utils.findRequiredViewAsType(source, R.id.panel_title, "field 'panelTitle'", TextView.class);
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filterLayout'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QueuesCatalogFragment target = this.target;
    // A second unbind throws rather than passing silently; dropping the target first means the
    // binding no longer references the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.listView = null;
    target.slidingUpPanelLayout = null;
    target.panelTitle = null;
    target.filterLayout = null;
    target.swipeRefreshLayout = null;
  }
}
