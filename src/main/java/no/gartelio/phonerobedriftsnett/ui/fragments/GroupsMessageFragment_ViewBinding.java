/*
 * Binds three views of a GroupsMessageFragment layout to the fragment's fields and clears them
 * again. The constructor looks up each view by id in the given root and casts it, failing if one
 * is missing. unbind() may run only once.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class GroupsMessageFragment_ViewBinding implements Unbinder {
  private GroupsMessageFragment target;

  public GroupsMessageFragment_ViewBinding(GroupsMessageFragment target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'expandableListView'", ExpandableListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GroupsMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes a second unbind() fail at the check
    // above.
    this.target = null;

    target.searchView = null;
    target.expandableListView = null;
    target.swipeRefreshLayout = null;
  }
}
