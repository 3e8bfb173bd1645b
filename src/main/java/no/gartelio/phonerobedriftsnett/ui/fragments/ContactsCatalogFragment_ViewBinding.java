/*
 * Connects the fragment's @BindView fields to views in its inflated layout when
 * ButterKnife.bind(this, view) runs in onCreateView, and later clears them. The constructor looks
 * up each id in the given root view and assigns the typed result; unbind nulls the same six fields
 * and may be called only once.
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

public class ContactsCatalogFragment_ViewBinding implements Unbinder {
  private ContactsCatalogFragment target;

  /**
   * Each lookup throws if the id is absent or has another view type; the quoted field name goes
   * into that error message.
   */
  public ContactsCatalogFragment_ViewBinding(ContactsCatalogFragment target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ExpandableListView.class);
    target.slidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
    target.panelTitle = Utils.findRequiredViewAsType(source, R.id.panel_title, "field 'panelTitle'", TextView.class);
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filterLayout'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * A second call throws IllegalStateException because target was set to null on the first;
   * afterwards the fragment's view fields are null, which showProgress and hideProgress check for.
   */
  @Override
  public void unbind() {
    ContactsCatalogFragment target = this.target;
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
