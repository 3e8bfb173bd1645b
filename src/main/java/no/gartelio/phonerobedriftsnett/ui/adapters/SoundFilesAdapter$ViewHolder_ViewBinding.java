/*
 * Binds the title text and selection image of a sound file row to its ViewHolder and releases them
 * on unbind. Both lookups fail at once if the row lacks the id or the view has another type, and
 * unbind works once, throwing IllegalStateException on a second call.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class SoundFilesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SoundFilesAdapter.ViewHolder target;

  public SoundFilesAdapter$ViewHolder_ViewBinding(SoundFilesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.selectImage = Utils.findRequiredViewAsType(source, R.id.select_image, "field 'selectImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SoundFilesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.selectImage = null;
  }
}
