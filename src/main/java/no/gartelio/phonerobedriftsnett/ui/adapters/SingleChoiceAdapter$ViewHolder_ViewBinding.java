/*
 * Binds the title text and the selection image of a SingleChoiceAdapter row to its ViewHolder by
 * looking up their ids in the inflated row view, and clears both fields again on unbind.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class SingleChoiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SingleChoiceAdapter.ViewHolder target;

  public SingleChoiceAdapter$ViewHolder_ViewBinding(SingleChoiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.selectImage = Utils.findRequiredViewAsType(source, R.id.select_image, "field 'selectImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SingleChoiceAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.selectImage = null;
  }
}
