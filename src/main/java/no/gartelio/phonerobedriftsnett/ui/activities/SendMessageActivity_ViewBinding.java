/*
 * Connects SendMessageActivity's fields to the views in its layout and sends taps on three of
 * those views to the activity's handlers. The constructor looks up each view by id and fails at
 * once if one is missing or has the wrong type. unbind reverses all of this and may run only once;
 * afterwards the activity's view fields are null.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

/**
 * Binds SendMessageActivity's sender, template, recipient and text views and wires the sender,
 * template and add-recipients clicks.
 */
public class SendMessageActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null means the bindings are already cleared.
   */
  private SendMessageActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * activity's fields are nulled; the other bound views get no listener and need no copy.
   */
  private View viewSender;

  private View viewTemplate;

  private View viewAddRecipients;

  public SendMessageActivity_ViewBinding(SendMessageActivity target) {
    // Looks views up from the window's decor view, which holds the whole content layout, so this
    // form needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  public SendMessageActivity_ViewBinding(final SendMessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method when the layout
    // lacks the id, and castView throws when the view found is not a TextView.
    view = Utils.findRequiredView(source, R.id.sender, "field 'senderText' and method 'selectSender'");
    target.senderText = Utils.castView(view, R.id.sender, "field 'senderText'", TextView.class);
    viewSender = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, so a
    // quick double tap calls selectSender once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSender();
      }
    });
    view = Utils.findRequiredView(source, R.id.template, "field 'templateText' and method 'selectTemplate'");
    target.templateText = Utils.castView(view, R.id.template, "field 'templateText'", TextView.class);
    viewTemplate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTemplate();
      }
    });
    target.recipientsLayout = Utils.findRequiredViewAsType(source, R.id.recipients, "field 'recipientsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_recipients, "method 'addRecipients'");
    viewAddRecipients = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addRecipients();
      }
    });
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", EditText.class);
    target.messageCount = Utils.findRequiredViewAsType(source, R.id.message_count, "field 'messageCount'", TextView.class);
  }

  @Override
  public void unbind() {
    SendMessageActivity target = this.target;
    // A second unbind fails here instead of reaching the listener views, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.senderText = null;
    target.templateText = null;
    target.recipientsLayout = null;
    target.message = null;
    target.messageCount = null;

    viewSender.setOnClickListener(null);
    viewSender = null;
    viewTemplate.setOnClickListener(null);
    viewTemplate = null;
    viewAddRecipients.setOnClickListener(null);
    viewAddRecipients = null;
  }
}
