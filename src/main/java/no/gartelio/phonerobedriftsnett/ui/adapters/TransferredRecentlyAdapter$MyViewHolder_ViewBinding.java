/*
 * Connects a TransferredRecentlyAdapter.MyViewHolder to its row. The constructor finds the
 * clickable entry layout, the photo, favorite and status icons, and the two text views by id,
 * checks their classes and stores them in the holder; unbind sets the same fields to null.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.views.RoundedImageView;

public class TransferredRecentlyAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TransferredRecentlyAdapter.MyViewHolder target;

  public TransferredRecentlyAdapter$MyViewHolder_ViewBinding(
      TransferredRecentlyAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing or the view has another
    // class.
    target.transferView = Utils.findRequiredViewAsType(source, R.id.transfer_entry, "field 'transferView'", LinearLayout.class);
    target.photoIcon = Utils.findRequiredViewAsType(source, R.id.photo_icon, "field 'photoIcon'", RoundedImageView.class);
    target.favoriteIcon = Utils.findRequiredViewAsType(source, R.id.favorite_icon, "field 'favoriteIcon'", ImageView.class);
    target.statusIcon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'statusIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TransferredRecentlyAdapter.MyViewHolder target = this.target;
    // Calling unbind again throws, since the first call cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transferView = null;
    target.photoIcon = null;
    target.favoriteIcon = null;
    target.statusIcon = null;
    target.title = null;
    target.subtitle = null;
  }
}
