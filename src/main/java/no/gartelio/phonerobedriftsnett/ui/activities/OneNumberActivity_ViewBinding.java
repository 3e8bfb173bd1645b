package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

/**
 * Binds the destination list into OneNumberActivity and forwards list item clicks to
 * onItemClicked. unbind undoes both.
 */
public class OneNumberActivity_ViewBinding implements Unbinder {
  private OneNumberActivity target;

  private View viewListView;

  public OneNumberActivity_ViewBinding(OneNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OneNumberActivity_ViewBinding(final OneNumberActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_view, "field 'listView' and method 'onItemClicked'");
    target.listView = Utils.castView(view, R.id.list_view, "field 'listView'", ListView.class);
    // The view is kept so unbind can detach the listener after the field is cleared.
    viewListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on. The row view and row id are ignored.
        target.onItemClicked(p2);
      }
    });
  }

  @Override
  public void unbind() {
    OneNumberActivity target = this.target;
    // unbind may run once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    ((AdapterView<?>) viewListView).setOnItemClickListener(null);
    viewListView = null;
  }
}
