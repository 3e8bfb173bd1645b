/*
 * Fills the seven view fields of a NewsFeedAdapter.ViewHolder from a news row and nulls them on
 * unbind. Each lookup checks both the id and the view class, so the layout must supply ImageViews
 * for mark_read, bell_icon and read_more_icon, a LinearLayout for item_click and TextViews for the
 * rest. A second unbind throws.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class NewsFeedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsFeedAdapter.ViewHolder target;

  public NewsFeedAdapter$ViewHolder_ViewBinding(NewsFeedAdapter.ViewHolder target, View source) {
    this.target = target;

    target.markReadIcon = Utils.findRequiredViewAsType(source, R.id.mark_read, "field 'markReadIcon'", ImageView.class);
    target.itemClick = Utils.findRequiredViewAsType(source, R.id.item_click, "field 'itemClick'", LinearLayout.class);
    target.bellImage = Utils.findRequiredViewAsType(source, R.id.bell_icon, "field 'bellImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.readMoreText = Utils.findRequiredViewAsType(source, R.id.read_more_text, "field 'readMoreText'", TextView.class);
    target.readMoreImage = Utils.findRequiredViewAsType(source, R.id.read_more_icon, "field 'readMoreImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsFeedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.markReadIcon = null;
    target.itemClick = null;
    target.bellImage = null;
    target.title = null;
    target.description = null;
    target.readMoreText = null;
    target.readMoreImage = null;
  }
}
