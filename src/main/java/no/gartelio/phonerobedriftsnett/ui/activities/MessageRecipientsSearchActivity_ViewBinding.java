/*
 * Binds the four view fields of MessageRecipientsSearchActivity through ButterKnife's Unbinder and
 * Utils. The two-argument constructor looks each view up by id in the given root and assigns it to
 * the matching field; unbind sets those fields back to null.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class MessageRecipientsSearchActivity_ViewBinding implements Unbinder {
  private MessageRecipientsSearchActivity target;

  public MessageRecipientsSearchActivity_ViewBinding(
      MessageRecipientsSearchActivity target) {
    // Uses the window's decor view as the root, so the layout must be set before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  public MessageRecipientsSearchActivity_ViewBinding(MessageRecipientsSearchActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is absent or of another
    // type.
    target.recipientsCount = Utils.findRequiredViewAsType(source, R.id.recipients_count, "field 'recipientsCount'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    MessageRecipientsSearchActivity target = this.target;
    // A second unbind throws, because the target reference was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recipientsCount = null;
    target.searchView = null;
    target.refreshLayout = null;
    target.expandableListView = null;
  }
}
