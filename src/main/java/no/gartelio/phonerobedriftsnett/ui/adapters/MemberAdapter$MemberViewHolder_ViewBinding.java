/*
 * Connects a MemberAdapter.MemberViewHolder to an inflated member row. The constructor finds
 * eleven views by id and assigns each to the matching holder field. Unbind drops the holder and
 * clears every field, so the row's views are no longer held through it. Every lookup is required,
 * so the layout must contain all eleven views, even the ones the adapter hides.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.views.RoundedImageView;

public class MemberAdapter$MemberViewHolder_ViewBinding implements Unbinder {
  private MemberAdapter.MemberViewHolder target;

  public MemberAdapter$MemberViewHolder_ViewBinding(MemberAdapter.MemberViewHolder target,
      View source) {
    this.target = target;

    target.photo = Utils.findRequiredViewAsType(source, R.id.photo_icon, "field 'photo'", RoundedImageView.class);
    target.memberStatus = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'memberStatus'", ImageView.class);
    target.memberName = Utils.findRequiredViewAsType(source, R.id.title, "field 'memberName'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    // The view with id invite_time must be an ImageView. MemberAdapter only changes its
    // visibility, based on whether the member has an invite time.
    target.invitedTime = Utils.findRequiredViewAsType(source, R.id.invite_time, "field 'invitedTime'", ImageView.class);
    // The adapter shows participantButtons or memberInMeetingButtons depending on the section
    // header above the row, so both groups must exist in the layout.
    target.participantButtons = Utils.findRequiredViewAsType(source, R.id.participant_buttons, "field 'participantButtons'", LinearLayout.class);
    target.callMember = Utils.findRequiredViewAsType(source, R.id.call_member, "field 'callMember'", ImageButton.class);
    target.deleteMember = Utils.findRequiredViewAsType(source, R.id.delete_member, "field 'deleteMember'", ImageButton.class);
    target.memberInMeetingButtons = Utils.findRequiredViewAsType(source, R.id.in_meeting_buttons, "field 'memberInMeetingButtons'", LinearLayout.class);
    target.muteMember = Utils.findRequiredViewAsType(source, R.id.mute_member, "field 'muteMember'", ImageButton.class);
    target.hangupMember = Utils.findRequiredViewAsType(source, R.id.hangup_member, "field 'hangupMember'", ImageButton.class);
  }

  @Override
  public void unbind() {
    MemberAdapter.MemberViewHolder target = this.target;
    // The holder reference is cleared before the fields, so a second unbind sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
    target.memberStatus = null;
    target.memberName = null;
    target.subtitle = null;
    target.invitedTime = null;
    target.participantButtons = null;
    target.callMember = null;
    target.deleteMember = null;
    target.memberInMeetingButtons = null;
    target.muteMember = null;
    target.hangupMember = null;
  }
}
