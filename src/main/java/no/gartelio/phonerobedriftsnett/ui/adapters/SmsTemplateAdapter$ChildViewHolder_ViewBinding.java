/*
 * Connects the views of a template detail row to its ChildViewHolder and sends the row's button
 * clicks back to that holder. The constructor finds the title and message text views and the edit
 * and delete buttons in the row, and keeps both buttons so unbind can detach their listeners
 * later. Each click passes through a DebouncingOnClickListener before it calls editTemplate or
 * deleteTemplate. unbind can run only once; a second call throws.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class SmsTemplateAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private SmsTemplateAdapter.ChildViewHolder target;

  /**
   * Holds the edit button so unbind can remove its click listener; the field below does the same
   * for the delete button.
   */
  private View view7f0a00ee;

  private View view7f0a00d4;

  public SmsTemplateAdapter$ChildViewHolder_ViewBinding(final SmsTemplateAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the row has no view with this id or the view is not
    // a TextView, and the quoted field name appears in the error.
    target.title = Utils.findRequiredViewAsType(source, R.id.template_title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.template_message, "field 'message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_template, "method 'editTemplate'");
    view7f0a00ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editTemplate();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_template, "method 'deleteTemplate'");
    view7f0a00d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteTemplate();
      }
    });
  }

  @Override
  public void unbind() {
    SmsTemplateAdapter.ChildViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind hits this exception instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;

    view7f0a00ee.setOnClickListener(null);
    view7f0a00ee = null;
    view7f0a00d4.setOnClickListener(null);
    view7f0a00d4 = null;
  }
}
