/*
 * Connects SynchronizeCalendarActivity's annotated fields and click method to views through
 * ButterKnife. The constructor looks up each required view by id in the source view, casts it, and
 * stores it in the activity's field. It also puts a debouncing click listener on the picker row
 * that calls pickCalendarsRowClicked. unbind clears those fields and that listener and can run
 * only once.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import no.gartelio.phonerobedriftsnett.R;

public class SynchronizeCalendarActivity_ViewBinding implements Unbinder {
    private SynchronizeCalendarActivity target;

    private View pickCalendarsRowView;

    /**
     * Uses the window's decor view as the root, so every bound id is looked up across the whole
     * activity layout.
     */
    public SynchronizeCalendarActivity_ViewBinding(SynchronizeCalendarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SynchronizeCalendarActivity_ViewBinding(final SynchronizeCalendarActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.toggleSynchronization = Utils.findRequiredViewAsType(source, R.id.toggleSyncronization, "field 'toggleSynchronization'", TriStateToggleButton.class);
        target.selectedCalendarStateText = Utils.findRequiredViewAsType(source, R.id.selected_calendar_state_text, "field 'selectedCalendarStateText'", TextView.class);
        target.togglePrivateAppointments = Utils.findRequiredViewAsType(source, R.id.togglePrivateAppointments, "field 'togglePrivateAppointments'", TriStateToggleButton.class);
        target.toggleAvailableAppointments = Utils.findRequiredViewAsType(source, R.id.toggleAvailableAppointments, "field 'toggleAvailableAppointments'", TriStateToggleButton.class);
        target.syncCalendarActive = Utils.findRequiredViewAsType(source, R.id.sync_calendar_active, "field 'syncCalendarActive'", LinearLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.pickCalendarsRow, "method 'pickCalendarsRowClicked'");
        // The row is kept so unbind can remove its listener later.
        pickCalendarsRowView = view;
        // The ButterKnife debouncing listener filters rapid repeated taps, so a double tap does
        // not send two permission requests or picker launches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickCalendarsRowClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SynchronizeCalendarActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toggleSynchronization = null;
        target.selectedCalendarStateText = null;
        target.togglePrivateAppointments = null;
        target.toggleAvailableAppointments = null;
        target.syncCalendarActive = null;

        // Removing the listener drops the anonymous class's reference to the activity held by the
        // row view.
        pickCalendarsRowView.setOnClickListener(null);
        pickCalendarsRowView = null;
    }
}
