/*
 * Binds the search box, the expandable list and the swipe layout of the templates screen into the
 * fragment's fields, requiring each view id to match its expected type. Unbind sets the fields to
 * null. It works only once: target is cleared first, so a second call throws
 * IllegalStateException.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class TemplatesMessageFragment_ViewBinding implements Unbinder {
  private TemplatesMessageFragment target;

  public TemplatesMessageFragment_ViewBinding(TemplatesMessageFragment target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'expandableListView'", ExpandableListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TemplatesMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.expandableListView = null;
    target.swipeRefreshLayout = null;
  }
}
