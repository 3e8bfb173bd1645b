/*
 * Assigns the activity's annotated spinner and text fields from views found by id in a source
 * view, and nulls them again on unbind.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class EditContactActivity_ViewBinding implements Unbinder {
  private EditContactActivity target;

  /**
   * Uses the window's decor view as the source, so the content view must already be set.
   */
  public EditContactActivity_ViewBinding(EditContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditContactActivity_ViewBinding(EditContactActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field, when the id is missing or the view has
    // another type.
    target.phoneOneTypeSpinner = Utils.findRequiredViewAsType(source, R.id.numberOneType, "field 'phoneOneTypeSpinner'", Spinner.class);
    target.phoneTwoTypeSpinner = Utils.findRequiredViewAsType(source, R.id.numberTwoType, "field 'phoneTwoTypeSpinner'", Spinner.class);
    target.destinationSpinner = Utils.findRequiredViewAsType(source, R.id.destinationSpinner, "field 'destinationSpinner'", Spinner.class);
    target.numberOneText = Utils.findRequiredViewAsType(source, R.id.textNumberOne, "field 'numberOneText'", EditText.class);
    target.numberTwoText = Utils.findRequiredViewAsType(source, R.id.textNumberTwo, "field 'numberTwoText'", EditText.class);
  }

  @Override
  public void unbind() {
    EditContactActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneOneTypeSpinner = null;
    target.phoneTwoTypeSpinner = null;
    target.destinationSpinner = null;
    target.numberOneText = null;
    target.numberTwoText = null;
  }
}
