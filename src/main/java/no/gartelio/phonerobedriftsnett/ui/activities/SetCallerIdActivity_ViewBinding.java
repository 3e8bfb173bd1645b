/*
 * Looks up the title and list views by id on construction, failing if either is missing or has the
 * wrong type. It keeps the list view so unbind can remove its item listener after the activity's
 * fields are cleared.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

/**
 * Binds the title and list into SetCallerIdActivity and forwards list item clicks to
 * onItemClicked. unbind undoes both.
 */
public class SetCallerIdActivity_ViewBinding implements Unbinder {
  private SetCallerIdActivity target;

  private View viewListView;

  public SetCallerIdActivity_ViewBinding(SetCallerIdActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SetCallerIdActivity_ViewBinding(final SetCallerIdActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.list_view, "field 'listView' and method 'onItemClicked'");
    target.listView = Utils.castView(view, R.id.list_view, "field 'listView'", ListView.class);
    viewListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is passed on; the parent, row view and row id are dropped.
        target.onItemClicked(p2);
      }
    });
  }

  @Override
  public void unbind() {
    SetCallerIdActivity target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.listView = null;

    ((AdapterView<?>) viewListView).setOnItemClickListener(null);
    viewListView = null;
  }
}
