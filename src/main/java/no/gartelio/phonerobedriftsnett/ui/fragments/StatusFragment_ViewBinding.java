/*
 * Connects a StatusFragment to its inflated layout. The constructor looks up the six views by id
 * and stores each in a fragment field. It also attaches a click listener to the calendar row that
 * calls onCalendarSettingsClicked. The row is kept in its own field so that unbind, which may run
 * only once, can remove that listener after nulling the fragment's fields.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import no.gartelio.phonerobedriftsnett.R;

public class StatusFragment_ViewBinding implements Unbinder {
    private StatusFragment target;

    /**
     * Kept so unbind can detach the click listener even after the fragment's own field has been
     * cleared.
     */
    private View productSynchronizeMobileCalendarView;

    public StatusFragment_ViewBinding(final StatusFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
        target.statusListView = Utils.findRequiredViewAsType(source, R.id.availability_listView, "field 'statusListView'", RecyclerView.class);
        View view;
        // The plain lookup and the separate cast are needed because the same view serves both as a
        // field and as a click target.
        view = Utils.findRequiredView(source, R.id.product_synchronize_mobile_calendar, "field 'productSynchronizeMobileCalendar' and method 'onCalendarSettingsClicked'");
        target.productSynchronizeMobileCalendar = Utils.castView(view, R.id.product_synchronize_mobile_calendar, "field 'productSynchronizeMobileCalendar'", LinearLayout.class);
        productSynchronizeMobileCalendarView = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double
        // tap opens the calendar settings once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCalendarSettingsClicked();
            }
        });
        target.productSynchronizeMobileCalendarStateText = Utils.findRequiredViewAsType(source, R.id.product_synchronize_mobile_calendar_state_text, "field 'productSynchronizeMobileCalendarStateText'", TextView.class);
        target.switcherFollowCalendar = Utils.findRequiredViewAsType(source, R.id.switcher_follow_calendar, "field 'switcherFollowCalendar'", TriStateToggleButton.class);
    }

    @Override
    public void unbind() {
        StatusFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.nestedScrollView = null;
        target.statusListView = null;
        target.productSynchronizeMobileCalendar = null;
        target.productSynchronizeMobileCalendarStateText = null;
        target.switcherFollowCalendar = null;

        // Removing the listener stops the row from calling into the fragment after unbinding.
        productSynchronizeMobileCalendarView.setOnClickListener(null);
        productSynchronizeMobileCalendarView = null;
    }
}
