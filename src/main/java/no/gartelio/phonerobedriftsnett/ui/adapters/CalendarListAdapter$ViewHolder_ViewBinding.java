/*
 * Links a CalendarListAdapter.ViewHolder to the six views of one calendar row: the group header
 * and its title, the calendar title, the colour swatch, the tri-state toggle and the row
 * container. Each lookup fails at bind time if the id is missing or names a view of another type,
 * and unbind clears those fields once and throws if called again.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import no.gartelio.phonerobedriftsnett.R;

public class CalendarListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CalendarListAdapter.ViewHolder target;

    public CalendarListAdapter$ViewHolder_ViewBinding(CalendarListAdapter.ViewHolder target,
                                                      View source) {
        this.target = target;

        target.groupHeader = Utils.findRequiredViewAsType(source, R.id.groupHeader, "field 'groupHeader'",
                LinearLayout.class);
        target.groupTitle = Utils.findRequiredViewAsType(source, R.id.groupTitle, "field 'groupTitle'",
                TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.itemTitle, "field 'title'", TextView.class);
        target.colorView = Utils.findRequiredViewAsType(source, R.id.colorView, "field 'colorView'",
                ImageView.class);
        // The toggle is a library TriStateToggleButton, so the layout must declare that class for
        // this id or the lookup throws.
        target.itemCheckbox = Utils.findRequiredViewAsType(source, R.id.itemCheckbox, "field 'itemCheckbox'",
                TriStateToggleButton.class);
        target.itemRow = Utils.findRequiredViewAsType(source, R.id.itemRow, "field 'itemRow'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        CalendarListAdapter.ViewHolder target = this.target;
        // target is null only after an earlier unbind has run.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.groupHeader = null;
        target.groupTitle = null;
        target.title = null;
        target.colorView = null;
        target.itemCheckbox = null;
        target.itemRow = null;
    }
}
