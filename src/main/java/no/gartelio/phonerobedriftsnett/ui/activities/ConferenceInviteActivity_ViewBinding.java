/*
 * Binds a ConferenceInviteActivity to its layout by looking up six required views under a root
 * view and storing them in the activity's fields. unbind nulls those fields and may be called only
 * once.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.widget.CustomDropDownItem;

public class ConferenceInviteActivity_ViewBinding implements Unbinder {
  private ConferenceInviteActivity target;

  public ConferenceInviteActivity_ViewBinding(ConferenceInviteActivity target) {
    // The decor view makes the whole activity window the search root.
    this(target, target.getWindow().getDecorView());
  }

  public ConferenceInviteActivity_ViewBinding(ConferenceInviteActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws at bind time, with the quoted field name in
    // the message.
    target.messageText = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", EditText.class);
    target.messageTextCount = Utils.findRequiredViewAsType(source, R.id.message_text_count, "field 'messageTextCount'", TextView.class);
    target.sendEpostField = Utils.findRequiredViewAsType(source, R.id.send_epost, "field 'sendEpostField'", CustomDropDownItem.class);
    target.sendSmsField = Utils.findRequiredViewAsType(source, R.id.send_sms, "field 'sendSmsField'", CustomDropDownItem.class);
    target.receiverHeader = Utils.findRequiredViewAsType(source, R.id.receiver_header, "field 'receiverHeader'", TextView.class);
    target.receiverList = Utils.findRequiredViewAsType(source, R.id.receiver_list, "field 'receiverList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConferenceInviteActivity target = this.target;
    // target doubles as the released flag, so a repeated unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageText = null;
    target.messageTextCount = null;
    target.sendEpostField = null;
    target.sendSmsField = null;
    target.receiverHeader = null;
    target.receiverList = null;
  }
}
