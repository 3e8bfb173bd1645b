/*
 * Connects a DisplayNumberAdapter.ViewHolder to its row view. The constructor looks up the title,
 * description and selection-image views by id and stores them in the holder's fields. Unbind drops
 * the holder and clears those fields, so the views are no longer held through it. Unbind can run
 * once; a second call throws IllegalStateException.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class DisplayNumberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DisplayNumberAdapter.ViewHolder target;

  public DisplayNumberAdapter$ViewHolder_ViewBinding(DisplayNumberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.selectImage = Utils.findRequiredViewAsType(source, R.id.select_image, "field 'selectImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    DisplayNumberAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.selectImage = null;
  }
}
