package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

/**
 * Binds listOfItems from the decor view. The list is required, so binding throws if the layout
 * lacks it.
 */
public class SynchronizeCalendarPickerActivity_ViewBinding implements Unbinder {
    private SynchronizeCalendarPickerActivity target;

    public SynchronizeCalendarPickerActivity_ViewBinding(SynchronizeCalendarPickerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SynchronizeCalendarPickerActivity_ViewBinding(final SynchronizeCalendarPickerActivity target, View source) {
        this.target = target;

        target.listOfItems = Utils.findRequiredViewAsType(source, R.id.listOfItems, "field 'listOfItems'", ListView.class);
    }

    @Override
    public void unbind() {
        // Unbinding works only once; a second call throws.
        SynchronizeCalendarPickerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listOfItems = null;
    }
}
