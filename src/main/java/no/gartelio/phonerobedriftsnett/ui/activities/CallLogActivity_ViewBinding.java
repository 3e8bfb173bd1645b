package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

/**
 * Binds the filter buttons and the call list of CallLogActivity, and routes the three buttons'
 * clicks to subButtonClicked. unbind may run only once.
 */
public class CallLogActivity_ViewBinding implements Unbinder {
  private CallLogActivity target;

  private View radioBtn1View;
  private View radioBtn2View;
  private View radioBtn3View;

  public CallLogActivity_ViewBinding(CallLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallLogActivity_ViewBinding(final CallLogActivity target, View source) {
    this.target = target;

    View view;
    target.radioChoice = Utils.findRequiredViewAsType(source, R.id.radio_choice, "field 'radioChoice'", RadioGroup.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.radio_btn1, "method 'subButtonClicked'");
    radioBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.subButtonClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_btn2, "method 'subButtonClicked'");
    radioBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.subButtonClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_btn3, "method 'subButtonClicked'");
    radioBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.subButtonClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CallLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioChoice = null;
    target.listView = null;

    radioBtn1View.setOnClickListener(null);
    radioBtn1View = null;
    radioBtn2View.setOnClickListener(null);
    radioBtn2View = null;
    radioBtn3View.setOnClickListener(null);
    radioBtn3View = null;
  }
}
