/*
 * Binds the single header TextView of a ConferenceTypeAdapter.HeaderViewHolder, found by id under
 * source, and unbind nulls it again; a second unbind throws IllegalStateException.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

/**
 * Binds the views of a conference list header.
 */

public class ConferenceTypeAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ConferenceTypeAdapter.HeaderViewHolder target;

  public ConferenceTypeAdapter$HeaderViewHolder_ViewBinding(
      ConferenceTypeAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // The lookup fails if the header id is missing or is not a TextView.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerText'", TextView.class);
  }

  @Override
  public void unbind() {
    ConferenceTypeAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
  }
}
