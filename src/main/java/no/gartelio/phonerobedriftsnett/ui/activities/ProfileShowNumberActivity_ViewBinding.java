/*
 * Connects ProfileShowNumberActivity to its layout. The constructor looks up the view with id
 * show_number_list, checks that it is a RecyclerView and stores it in the activity's
 * showNumberRecycler field, and unbind clears that field again. The one-argument constructor
 * searches the activity's whole window decor view.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class ProfileShowNumberActivity_ViewBinding implements Unbinder {
    private ProfileShowNumberActivity target;

    public ProfileShowNumberActivity_ViewBinding(ProfileShowNumberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProfileShowNumberActivity_ViewBinding(ProfileShowNumberActivity target, View source) {
        this.target = target;

        target.showNumberRecycler = Utils.findRequiredViewAsType(source, R.id.show_number_list, "field 'showNumberRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ProfileShowNumberActivity target = this.target;
        if (target == null) {
            // A second unbind call fails here because the first call already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.showNumberRecycler = null;
    }
}
