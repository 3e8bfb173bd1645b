/*
 * Connects a NavigationFragment to its drawer layout. The menu list is bound to mDrawerListView
 * and its item clicks are forwarded by position. Clicks on the header and the logout icon call
 * goToProfile and logout. unbind removes all three listeners and clears the field, and it can run
 * only once.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class NavigationFragment_ViewBinding implements Unbinder {
  private NavigationFragment target;

  private View view7f0a0189;

  private View view7f0a012e;

  private View view7f0a016e;

  public NavigationFragment_ViewBinding(final NavigationFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the list field and its item-click listener; the lookup throws if the
    // id is not in the layout.
    view = Utils.findRequiredView(source, R.id.menu_list, "field 'mDrawerListView' and method 'onItemClick'");
    target.mDrawerListView = Utils.castView(view, R.id.menu_list, "field 'mDrawerListView'", ListView.class);
    view7f0a0189 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_home, "method 'goToProfile'");
    view7f0a012e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_icon, "method 'logout'");
    view7f0a016e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  public void unbind() {
    NavigationFragment target = this.target;
    // Throws when bindings were already cleared, so unbind cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerListView = null;

    ((AdapterView<?>) view7f0a0189).setOnItemClickListener(null);
    view7f0a0189 = null;
    view7f0a012e.setOnClickListener(null);
    view7f0a012e = null;
    view7f0a016e.setOnClickListener(null);
    view7f0a016e = null;
  }
}
