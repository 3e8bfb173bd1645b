/*
 * Finds PhoneBookFragment's search view, expandable list and swipe-refresh layout in the given
 * view tree and assigns them to the fragment's fields. No listeners are attached here because the
 * fragment sets its own in onCreateView. Each lookup fails if its id is missing or the view has
 * another type. unbind nulls the three fields and throws on a second call.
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

public class PhoneBookFragment_ViewBinding implements Unbinder {
  private PhoneBookFragment target;

  @UiThread
  public PhoneBookFragment_ViewBinding(PhoneBookFragment target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ExpandableListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails at the check above.
    this.target = null;

    target.searchView = null;
    target.listView = null;
    target.swipeRefreshLayout = null;
  }
}
