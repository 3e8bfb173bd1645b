/*
 * Connects a StringAdapter.ViewHolder to its row by finding the title text and selection image by
 * id and storing them in the holder; unbind nulls both fields and throws if it is called a second
 * time.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class StringAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StringAdapter.ViewHolder target;

  public StringAdapter$ViewHolder_ViewBinding(StringAdapter.ViewHolder target, View source) {
    this.target = target;

    // Either lookup fails if the row lacks that id or the view has another class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.selectImage = Utils.findRequiredViewAsType(source, R.id.select_image, "field 'selectImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    StringAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.selectImage = null;
  }
}
