/*
 * Binds a voicemail child row's views into a ChildViewHolder. It looks up the two time labels, the
 * seek bar and the play check box by id, then attaches debounced click listeners that forward taps
 * on play, speaker, call-back and delete to the holder's methods. The four clicked views are kept
 * in fields so unbind can detach their listeners later. unbind clears the holder's view fields and
 * works once; a second call throws IllegalStateException.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class VoiceMailAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private VoiceMailAdapter.ChildViewHolder target;

  private View playView;

  private View speakerView;

  private View callBackView;

  private View deleteView;

  public VoiceMailAdapter$ChildViewHolder_ViewBinding(VoiceMailAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.fullTime = Utils.findRequiredViewAsType(source, R.id.full_time, "field 'fullTime'", TextView.class);
    target.playPosition = Utils.findRequiredViewAsType(source, R.id.play_position, "field 'playPosition'", SeekBar.class);
    // The play view serves as both a field and a click target, so it is found once and then cast
    // to CheckBox for the field.
    view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'play'");
    target.play = Utils.castView(view, R.id.play, "field 'play'", CheckBox.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    view = Utils.findRequiredView(source, R.id.speaker, "method 'switchSpeaker'");
    speakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to CheckBox before it is passed on, so the speaker view in the
        // layout must be a CheckBox.
        target.switchSpeaker(Utils.castParam(p0, "doClick", 0, "switchSpeaker", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.call_back, "method 'callBack'");
    callBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'delete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  public void unbind() {
    VoiceMailAdapter.ChildViewHolder target = this.target;
    // Reading the target into a local and nulling the field first makes a repeated unbind fail
    // fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentTime = null;
    target.fullTime = null;
    target.playPosition = null;
    target.play = null;

    // Removing the listeners stops the row's views from holding the now-unbound holder through
    // their click callbacks.
    playView.setOnClickListener(null);
    playView = null;
    speakerView.setOnClickListener(null);
    speakerView = null;
    callBackView.setOnClickListener(null);
    callBackView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
