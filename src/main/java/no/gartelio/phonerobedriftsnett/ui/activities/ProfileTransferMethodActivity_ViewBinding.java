/*
 * Wires ProfileTransferMethodActivity to its layout. The view with id list_view is required, cast
 * to ListView and stored in the activity's listView field, and its item clicks are forwarded to
 * the activity's onItemClick with only the position. The view is also kept in listViewView so that
 * unbind can remove the click listener after clearing the activity field; a second unbind throws
 * IllegalStateException.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class ProfileTransferMethodActivity_ViewBinding implements Unbinder {
    private ProfileTransferMethodActivity target;

    private View listViewView;

    public ProfileTransferMethodActivity_ViewBinding(ProfileTransferMethodActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProfileTransferMethodActivity_ViewBinding(final ProfileTransferMethodActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler, so the message names both if the
        // view is missing.
        view = Utils.findRequiredView(source, R.id.list_view, "field 'listView' and method 'onItemClick'");
        target.listView = Utils.castView(view, R.id.list_view, "field 'listView'", ListView.class);
        listViewView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onItemClick(position);
            }
        });
    }

    @Override
    public void unbind() {
        ProfileTransferMethodActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.listView = null;

        ((AdapterView<?>) listViewView).setOnItemClickListener(null);
        listViewView = null;
    }
}
