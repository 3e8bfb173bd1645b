/*
 * Binds an OperateTemplateActivity's two EditText fields and its counter TextView to the views
 * with matching ids under a source view, and sets those fields back to null on unbind. The
 * one-argument constructor searches the activity's window decor view, so the activity's layout
 * must already be inflated when it runs.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class OperateTemplateActivity_ViewBinding implements Unbinder {
  private OperateTemplateActivity target;

  public OperateTemplateActivity_ViewBinding(OperateTemplateActivity target) {
    // Uses the whole window as the search root, so any view in the activity's layout can be found
    // by id.
    this(target, target.getWindow().getDecorView());
  }

  public OperateTemplateActivity_ViewBinding(OperateTemplateActivity target, View source) {
    this.target = target;

    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", EditText.class);
    target.messageCount = Utils.findRequiredViewAsType(source, R.id.message_count, "field 'messageCount'", TextView.class);
  }

  @Override
  public void unbind() {
    OperateTemplateActivity target = this.target;
    // A second unbind finds target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.message = null;
    target.messageCount = null;
  }
}
