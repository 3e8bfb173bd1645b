/*
 * Binds the three views of ExternalSearchCatalogFragment by id into its non-private fields, and
 * clears them again on unbind. Utils.findRequiredViewAsType fails when a view is missing or has
 * another type.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class ExternalSearchCatalogFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards.
   */
  private ExternalSearchCatalogFragment target;

  @UiThread
  public ExternalSearchCatalogFragment_ViewBinding(ExternalSearchCatalogFragment target,
      View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ExpandableListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExternalSearchCatalogFragment target = this.target;
    // A second unbind throws instead of clearing the fields silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the views.
    target.searchView = null;
    target.listView = null;
    target.swipeRefreshLayout = null;
  }
}
