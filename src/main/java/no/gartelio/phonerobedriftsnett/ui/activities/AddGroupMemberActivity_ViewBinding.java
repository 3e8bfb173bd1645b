/*
 * ButterKnife view binding for AddGroupMemberActivity. It assigns the radio group and both radio
 * buttons to the activity's fields and routes clicks on each button to subButtonClicked through a
 * debouncing listener. The button views are kept so that unbind can detach their listeners and
 * then null every reference; a second unbind throws.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class AddGroupMemberActivity_ViewBinding implements Unbinder {
  private AddGroupMemberActivity target;

  /**
   * Kept only so that unbind can remove the click listeners set on these views.
   */
  private View radioBtn1View;
  private View radioBtn2View;

  @UiThread
  public AddGroupMemberActivity_ViewBinding(AddGroupMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGroupMemberActivity_ViewBinding(final AddGroupMemberActivity target, View source) {
    this.target = target;

    View view;
    target.radioChoice = Utils.findRequiredViewAsType(source, R.id.radio_choice, "field 'radioChoice'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.radio_btn1, "field 'radioBtn1' and method 'subButtonClicked'");
    target.radioBtn1 = Utils.castView(view, R.id.radio_btn1, "field 'radioBtn1'", RadioButton.class);
    radioBtn1View = view;
    // DebouncingOnClickListener drops a click that comes right after another, so rapid taps do not
    // run subButtonClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.subButtonClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_btn2, "field 'radioBtn2' and method 'subButtonClicked'");
    target.radioBtn2 = Utils.castView(view, R.id.radio_btn2, "field 'radioBtn2'", RadioButton.class);
    radioBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.subButtonClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupMemberActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioChoice = null;
    target.radioBtn1 = null;
    target.radioBtn2 = null;

    radioBtn1View.setOnClickListener(null);
    radioBtn1View = null;
    radioBtn2View.setOnClickListener(null);
    radioBtn2View = null;
  }
}
