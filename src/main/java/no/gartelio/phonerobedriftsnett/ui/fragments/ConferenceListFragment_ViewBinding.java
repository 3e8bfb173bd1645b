/*
 * Connects ConferenceListFragment's three @BindView fields to the views of its inflated layout and
 * clears them again on unbind.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class ConferenceListFragment_ViewBinding implements Unbinder {
  private ConferenceListFragment target;

  /**
   * findRequiredViewAsType fails if an id is missing from source or the view is not of the given
   * class; the description string names the field in that error.
   */
  public ConferenceListFragment_ViewBinding(ConferenceListFragment target, View source) {
    this.target = target;

    target.emptyMeetingView = Utils.findRequiredViewAsType(source, R.id.empty_meeting, "field 'emptyMeetingView'", LinearLayout.class);
    target.emptyMeetingText = Utils.findRequiredViewAsType(source, R.id.empty_meeting_text, "field 'emptyMeetingText'", TextView.class);
    target.conferenceListView = Utils.findRequiredViewAsType(source, R.id.conference_list, "field 'conferenceListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConferenceListFragment target = this.target;
    // A second unbind call is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyMeetingView = null;
    target.emptyMeetingText = null;
    target.conferenceListView = null;
  }
}
