/*
 * Connects InternalCatalogFragment's bound fields to the views of an inflated layout and clears
 * them again. The constructor finds each id in source and casts it to the field's type, failing
 * when a view is missing or of another type. unbind nulls the same seven fields and can run only
 * once.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import no.gartelio.phonerobedriftsnett.R;

public class InternalCatalogFragment_ViewBinding implements Unbinder {
    private InternalCatalogFragment target;

    public InternalCatalogFragment_ViewBinding(InternalCatalogFragment target, View source) {
        this.target = target;

        // The description text names the field in the error raised when the view is missing or of
        // the wrong type.
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ExpandableListView.class);
        target.slidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
        target.panelTitle = Utils.findRequiredViewAsType(source, R.id.panel_title, "field 'panelTitle'", TextView.class);
        target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filterLayout'", LinearLayout.class);
        target.sortLayout = Utils.findRequiredViewAsType(source, R.id.sort_layout, "field 'sortLayout'", LinearLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        InternalCatalogFragment target = this.target;
        // Since target is cleared below, a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchView = null;
        target.listView = null;
        target.slidingUpPanelLayout = null;
        target.panelTitle = null;
        target.filterLayout = null;
        target.sortLayout = null;
        target.swipeRefreshLayout = null;
    }
}
