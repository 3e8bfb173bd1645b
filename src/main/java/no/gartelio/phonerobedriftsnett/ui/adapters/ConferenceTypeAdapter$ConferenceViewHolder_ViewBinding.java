/*
 * Wires a ConferenceTypeAdapter.ConferenceViewHolder to its item layout. The constructor finds
 * nine views by id in the source view and assigns them to the holder's package-visible fields, and
 * unbind sets each one back to null. The views for the active/future block and for the history
 * block are both bound, so the adapter can switch between the two blocks by visibility alone.
 * Unbind may run at most once per binding.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

/**
 * Binds the views of a conference list item.
 */

public class ConferenceTypeAdapter$ConferenceViewHolder_ViewBinding implements Unbinder {
  private ConferenceTypeAdapter.ConferenceViewHolder target;

  public ConferenceTypeAdapter$ConferenceViewHolder_ViewBinding(
      ConferenceTypeAdapter.ConferenceViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at construction if the id is absent or the view has another type, so a
    // layout edit that drops one of these ids breaks item creation.
    target.selectedItem = Utils.findRequiredViewAsType(source, R.id.meeting_item, "field 'selectedItem'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.existingInfoField = Utils.findRequiredViewAsType(source, R.id.existing_conference_info, "field 'existingInfoField'", LinearLayout.class);
    target.statusImage = Utils.findRequiredViewAsType(source, R.id.conference_status, "field 'statusImage'", ImageView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.historyInfoField = Utils.findRequiredViewAsType(source, R.id.history_conference_info, "field 'historyInfoField'", LinearLayout.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.arrowImage = Utils.findRequiredViewAsType(source, R.id.arrow_image, "field 'arrowImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConferenceTypeAdapter.ConferenceViewHolder target = this.target;
    // Copying target into a local lets this.target be nulled before the field resets, so a second
    // call reaches the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedItem = null;
    target.name = null;
    target.date = null;
    target.existingInfoField = null;
    target.statusImage = null;
    target.startTime = null;
    target.historyInfoField = null;
    target.duration = null;
    target.arrowImage = null;
  }
}
