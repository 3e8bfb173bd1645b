/*
 * Connects a SelectedContactFragment to its inflated layout. The constructor looks up five views
 * by id in the source view and stores each in the matching fragment field; the required lookup
 * fails if an id is missing or has the wrong type. unbind clears those fields and may run only
 * once.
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

public class SelectedContactFragment_ViewBinding implements Unbinder {
    private SelectedContactFragment target;

    public SelectedContactFragment_ViewBinding(SelectedContactFragment target, View source) {
        this.target = target;

        target.selectedCountLayout = Utils.findRequiredViewAsType(source, R.id.participants_count, "field 'selectedCountLayout'", LinearLayout.class);
        target.selectedCount = Utils.findRequiredViewAsType(source, R.id.participants_number, "field 'selectedCount'", TextView.class);
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
        target.selectedRecyclerView = Utils.findRequiredViewAsType(source, R.id.member_recycler, "field 'selectedRecyclerView'", RecyclerView.class);
        target.emptyListText = Utils.findRequiredViewAsType(source, R.id.empty_list_text, "field 'emptyListText'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectedContactFragment target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view hierarchy once it is
        // unbound.
        target.selectedCountLayout = null;
        target.selectedCount = null;
        target.mSearchView = null;
        target.selectedRecyclerView = null;
        target.emptyListText = null;
    }
}
