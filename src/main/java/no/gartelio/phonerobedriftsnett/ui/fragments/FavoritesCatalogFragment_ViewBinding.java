/*
 * Binds FavoritesCatalogFragment's search view, expandable list, refresh layout, last-transferred
 * container and its RecyclerView by id into the fragment's non-private fields. unbind nulls them
 * again. Utils.findRequiredViewAsType fails when any of the five ids is missing from the layout or
 * has another type, so the layout must contain all five.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class FavoritesCatalogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to tell a first call from a repeated
   * one.
   */
  private FavoritesCatalogFragment target;

  @UiThread
  public FavoritesCatalogFragment_ViewBinding(FavoritesCatalogFragment target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ExpandableListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.lastTransferredView = Utils.findRequiredViewAsType(source, R.id.last_transferred_view, "field 'lastTransferredView'", LinearLayout.class);
    target.lastTransferredList = Utils.findRequiredViewAsType(source, R.id.last_transferred_list, "field 'lastTransferredList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesCatalogFragment target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the fragment keeps no views after
    // unbinding.
    target.searchView = null;
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.lastTransferredView = null;
    target.lastTransferredList = null;
  }
}
