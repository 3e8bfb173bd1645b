/*
 * Connects ProfileLanguageActivity's list and splash fields to its layout. It forwards item clicks
 * on the list to the activity's onItemClick. unbind clears the fields and the click listener
 * again.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class ProfileLanguageActivity_ViewBinding implements Unbinder {
    private ProfileLanguageActivity target;

    private View listViewView;

    public ProfileLanguageActivity_ViewBinding(ProfileLanguageActivity target) {
        // Without an explicit root, views are searched from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ProfileLanguageActivity_ViewBinding(final ProfileLanguageActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.list_view, "field 'listView' and method 'onItemClick'");
        target.listView = Utils.castView(view, R.id.list_view, "field 'listView'", ListView.class);
        listViewView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onItemClick(position);
            }
        });
        target.splashMessage = Utils.findRequiredView(source, R.id.splash_message, "field 'splashMessage'");
    }

    @Override
    public void unbind() {
        ProfileLanguageActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.listView = null;
        target.splashMessage = null;

        ((AdapterView<?>) listViewView).setOnItemClickListener(null);
        listViewView = null;
    }
}
