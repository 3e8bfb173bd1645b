/*
 * Binds SelectMessageSendersActivity's title and list fields and attaches an item-click listener
 * that forwards the tapped position to onItemClicked. unbind clears both fields and removes the
 * listener, and throws IllegalStateException if called a second time.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class SelectMessageSendersActivity_ViewBinding implements Unbinder {
  private SelectMessageSendersActivity target;

  /**
   * Kept so unbind can remove the click listener after target.listView has been nulled.
   */
  private View listViewClickView;

  public SelectMessageSendersActivity_ViewBinding(SelectMessageSendersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectMessageSendersActivity_ViewBinding(SelectMessageSendersActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    // Looked up once as a plain View, so the same view serves as both the field and the listener
    // host.
    view = Utils.findRequiredView(source, R.id.list_view, "field 'listView' and method 'onItemClicked'");
    target.listView = Utils.castView(view, R.id.list_view, "field 'listView'", ListView.class);
    listViewClickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is forwarded; parent, item view and id are dropped.
        target.onItemClicked(position);
      }
    });
  }

  @Override
  public void unbind() {
    SelectMessageSendersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.listView = null;

    ((AdapterView<?>) listViewClickView).setOnItemClickListener(null);
    listViewClickView = null;
  }
}
