/*
 * Binds the fragment's four annotated view fields by id from the inflated layout, and each lookup
 * fails if the view is missing or has another type. unbind nulls those fields so the fragment no
 * longer holds the views, and calling it a second time throws.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class SearchAllContactFragment_ViewBinding implements Unbinder {
    private SearchAllContactFragment target;

    public SearchAllContactFragment_ViewBinding(SearchAllContactFragment target, View source) {
        this.target = target;

        target.selectedCountLayout = Utils.findRequiredViewAsType(source, R.id.participants_count, "field 'selectedCountLayout'", LinearLayout.class);
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
        target.memberRecyclerView = Utils.findRequiredViewAsType(source, R.id.member_recycler, "field 'memberRecyclerView'", RecyclerView.class);
        target.emptyListText = Utils.findRequiredViewAsType(source, R.id.empty_list_text, "field 'emptyListText'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchAllContactFragment target = this.target;
        // The target is cleared after the first unbind, so this check makes repeated unbinding an
        // error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectedCountLayout = null;
        target.mSearchView = null;
        target.memberRecyclerView = null;
        target.emptyListText = null;
    }
}
