/*
 * ButterKnife view binding for AddGroupActivity. The constructor finds the group name EditText in
 * the activity's decor view, or in a given source view, and assigns it to the activity's name
 * field, failing if the view is absent. unbind clears that field and may be called only once.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class AddGroupActivity_ViewBinding implements Unbinder {
  private AddGroupActivity target;

  @UiThread
  public AddGroupActivity_ViewBinding(AddGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGroupActivity_ViewBinding(AddGroupActivity target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'name'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
