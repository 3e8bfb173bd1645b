/*
 * Wires a ConferenceDetailsActivity to its layout. The constructor looks up seven required views
 * under a root view and stores them in the activity's fields. It then attaches click listeners to
 * four more views, which forward to addMembers, sendConferenceInvitation, cancelConference and
 * copyConference. The four clickable views are kept in fields so unbind can detach their listeners
 * later. unbind may be called only once per instance; it nulls the activity fields and the
 * listener references so the binding stops holding the views.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class ConferenceDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here is what marks the binding as already
   * released.
   */
  private ConferenceDetailsActivity target;

  /**
   * Kept only so unbind can remove the listener installed on this view; the three View fields
   * below serve the same purpose for their views.
   */
  private View view7f0a004f;

  private View view7f0a0259;

  private View view7f0a009e;

  private View view7f0a00bf;

  public ConferenceDetailsActivity_ViewBinding(ConferenceDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public ConferenceDetailsActivity_ViewBinding(final ConferenceDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the quoted field if the id is missing
    // under the root or the view has another type, so a layout mismatch shows up at bind time
    // rather than as a later null.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.fourImageButtonsLayout = Utils.findRequiredViewAsType(source, R.id.four_image_buttons, "field 'fourImageButtonsLayout'", LinearLayout.class);
    target.addParticipantsLayout = Utils.findRequiredViewAsType(source, R.id.add_participants_layout, "field 'addParticipantsLayout'", LinearLayout.class);
    target.invitationLayout = Utils.findRequiredViewAsType(source, R.id.send_invitation_layout, "field 'invitationLayout'", LinearLayout.class);
    target.cancelMeetingLayout = Utils.findRequiredViewAsType(source, R.id.cancel_meeting_layout, "field 'cancelMeetingLayout'", LinearLayout.class);
    target.participantsRecyclerView = Utils.findRequiredViewAsType(source, R.id.member_list, "field 'participantsRecyclerView'", RecyclerView.class);
    target.emptyParticipantsLayout = Utils.findRequiredViewAsType(source, R.id.empty_participants, "field 'emptyParticipantsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_participants, "method 'addMembers'");
    view7f0a004f = view;
    // The debouncing listener drops rapid repeated taps, so one burst of clicks does not run
    // addMembers several times; the same holds for the other three listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMembers();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_invitation, "method 'sendConferenceInvitation'");
    view7f0a0259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendConferenceInvitation();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_meeting, "method 'cancelConference'");
    view7f0a009e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelConference();
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_meeting, "method 'copyConference'");
    view7f0a00bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyConference();
      }
    });
  }

  @Override
  public void unbind() {
    ConferenceDetailsActivity target = this.target;
    // A second unbind fails here instead of dereferencing the click-view fields that the first
    // call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.fourImageButtonsLayout = null;
    target.addParticipantsLayout = null;
    target.invitationLayout = null;
    target.cancelMeetingLayout = null;
    target.participantsRecyclerView = null;
    target.emptyParticipantsLayout = null;

    // Each listener is removed before its reference is dropped, so the view can no longer call
    // into the released activity.
    view7f0a004f.setOnClickListener(null);
    view7f0a004f = null;
    view7f0a0259.setOnClickListener(null);
    view7f0a0259 = null;
    view7f0a009e.setOnClickListener(null);
    view7f0a009e = null;
    view7f0a00bf.setOnClickListener(null);
    view7f0a00bf = null;
  }
}
