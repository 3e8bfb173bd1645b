package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

/**
 * Binds the search view and the member list of GroupMembersActivity and forwards list item clicks
 * to onItemClicked. unbind undoes both.
 */
public class GroupMembersActivity_ViewBinding implements Unbinder {
  private GroupMembersActivity target;

  private View viewListView;

  public GroupMembersActivity_ViewBinding(GroupMembersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupMembersActivity_ViewBinding(final GroupMembersActivity target, View source) {
    this.target = target;

    View view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.list_view, "field 'listView' and method 'onItemClicked'");
    target.listView = Utils.castView(view, R.id.list_view, "field 'listView'", ListView.class);
    viewListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClicked(p2);
      }
    });
  }

  @Override
  public void unbind() {
    GroupMembersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.listView = null;

    ((AdapterView<?>) viewListView).setOnItemClickListener(null);
    viewListView = null;
  }
}
