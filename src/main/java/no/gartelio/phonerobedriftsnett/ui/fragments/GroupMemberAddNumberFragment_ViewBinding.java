/*
 * Binds GroupMemberAddNumberFragment's name and number EditTexts by id into its fields, failing
 * when either view is missing or of another type, and nulls them on unbind.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class GroupMemberAddNumberFragment_ViewBinding implements Unbinder {
  private GroupMemberAddNumberFragment target;

  @UiThread
  public GroupMemberAddNumberFragment_ViewBinding(GroupMemberAddNumberFragment target,
      View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.textName, "field 'nameText'", EditText.class);
    target.numberText = Utils.findRequiredViewAsType(source, R.id.textNumber, "field 'numberText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberAddNumberFragment target = this.target;
    // A second unbind throws, so the binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.numberText = null;
  }
}
