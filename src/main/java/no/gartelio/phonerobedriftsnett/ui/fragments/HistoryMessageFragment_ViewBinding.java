/*
 * Binds HistoryMessageFragment's three view fields and its new_message button to the fragment, and
 * later detaches them. The constructor looks up each view by id in the given root and casts it,
 * failing if one is missing. It routes clicks on the button to addNewMessage(). unbind() clears
 * the fields and the listener and may run only once.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class HistoryMessageFragment_ViewBinding implements Unbinder {
  private HistoryMessageFragment target;

  /**
   * Kept so unbind can remove the click listener, which holds a reference to the fragment.
   */
  private View view7f0a01b4;

  public HistoryMessageFragment_ViewBinding(final HistoryMessageFragment target, View source) {
    this.target = target;

    View view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'expandableListView'", ExpandableListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.new_message, "method 'addNewMessage'");
    view7f0a01b4 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap calls
    // addNewMessage only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addNewMessage();
      }
    });
  }

  @Override
  public void unbind() {
    HistoryMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.expandableListView = null;
    target.swipeRefreshLayout = null;

    // Detaching the listener ends the button's reference to the fragment through the anonymous
    // class.
    view7f0a01b4.setOnClickListener(null);
    view7f0a01b4 = null;
  }
}
