/*
 * Connects the four view fields of GroupMemberAddSearchFragment to views found by id in an
 * inflated layout, and clears them again when unbind is called.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class GroupMemberAddSearchFragment_ViewBinding implements Unbinder {
  private GroupMemberAddSearchFragment target;

  /**
   * Each lookup fails at bind time if the id is absent or the view has a different type, so layout
   * and fields must agree.
   */
  public GroupMemberAddSearchFragment_ViewBinding(GroupMemberAddSearchFragment target,
      View source) {
    this.target = target;

    target.recipientsCount = Utils.findRequiredViewAsType(source, R.id.recipients_count, "field 'recipientsCount'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    GroupMemberAddSearchFragment target = this.target;
    // Unbinding works only once. Because target is nulled first, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recipientsCount = null;
    target.searchView = null;
    target.refreshLayout = null;
    target.expandableListView = null;
  }
}
