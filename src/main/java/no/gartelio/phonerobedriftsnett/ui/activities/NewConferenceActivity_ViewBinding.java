/*
 * Connects the three @BindView fields of NewConferenceActivity to their views and releases them.
 * The one-argument constructor searches the activity's window decor view. Each id is looked up in
 * the given view, failing if a view is missing or of the wrong type. unbind nulls the fields and
 * throws if it is called twice.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class NewConferenceActivity_ViewBinding implements Unbinder {
  private NewConferenceActivity target;

  public NewConferenceActivity_ViewBinding(NewConferenceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewConferenceActivity_ViewBinding(NewConferenceActivity target, View source) {
    this.target = target;

    target.meetingName = Utils.findRequiredViewAsType(source, R.id.meeting_name, "field 'meetingName'", EditText.class);
    target.clearButton = Utils.findRequiredViewAsType(source, R.id.clear_button, "field 'clearButton'", ImageButton.class);
    target.changeOwnerText = Utils.findRequiredViewAsType(source, R.id.meeting_owner_text, "field 'changeOwnerText'", TextView.class);
  }

  @Override
  public void unbind() {
    NewConferenceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meetingName = null;
    target.clearButton = null;
    target.changeOwnerText = null;
  }
}
