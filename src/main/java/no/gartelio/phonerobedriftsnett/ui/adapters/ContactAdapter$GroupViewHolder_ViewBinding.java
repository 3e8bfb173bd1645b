/*
 * Fills and later clears the section title and expand indicator fields of
 * ContactAdapter.GroupViewHolder from a group row view; it throws if either view is missing or if
 * unbind is called twice.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class ContactAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here marks the binding as already cleared.
   */
  private ContactAdapter.GroupViewHolder target;

  public ContactAdapter$GroupViewHolder_ViewBinding(ContactAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.sectionTitle = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'sectionTitle'", TextView.class);
    target.indicatorImage = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicatorImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContactAdapter.GroupViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise silently null fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionTitle = null;
    target.indicatorImage = null;
  }
}
