/*
 * Looks up NewsFeedActivity's list_view as a ListView, by default in its window decor view,
 * failing if it is missing or of the wrong type, and assigns it to listView. unbind clears the
 * field and throws if the binding was already cleared.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class NewsFeedActivity_ViewBinding implements Unbinder {
  private NewsFeedActivity target;

  public NewsFeedActivity_ViewBinding(NewsFeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsFeedActivity_ViewBinding(NewsFeedActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    NewsFeedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
