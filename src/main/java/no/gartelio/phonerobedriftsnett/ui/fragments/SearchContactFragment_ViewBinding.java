/*
 * Binds the fragment's seven view fields from its inflated layout by ID and later clears them. The
 * constructor looks up each required view and casts it to its field's type. It fails with the
 * quoted field name if a view is missing or of the wrong type. unbind sets every field to null.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class SearchContactFragment_ViewBinding implements Unbinder {
  private SearchContactFragment target;

  /**
   * source must be the root view inflated in onCreateView, because all seven IDs are looked up
   * inside it.
   */
  public SearchContactFragment_ViewBinding(SearchContactFragment target, View source) {
    this.target = target;

    target.mPresentNumber = Utils.findRequiredViewAsType(source, R.id.present_number, "field 'mPresentNumber'", RelativeLayout.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mClearButton = Utils.findRequiredViewAsType(source, R.id.clear_button, "field 'mClearButton'", ImageButton.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_field, "field 'mSearchView'", SearchView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_contact_text, "field 'mEmptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchContactFragment target = this.target;
    // unbind can run only once. Clearing target first makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPresentNumber = null;
    target.mNumber = null;
    target.mClearButton = null;
    target.mSearchView = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyText = null;
  }
}
