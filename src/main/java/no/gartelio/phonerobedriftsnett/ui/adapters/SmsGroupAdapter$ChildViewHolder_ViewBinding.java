/*
 * Connects the show-group and delete-group buttons of a SmsGroupAdapter child row to the holder's
 * showGroup and deleteGroup methods, and keeps both views so that unbind can detach their
 * listeners.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class SmsGroupAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private SmsGroupAdapter.ChildViewHolder target;

  private View showGroupView;

  private View deleteGroupView;

  public SmsGroupAdapter$ChildViewHolder_ViewBinding(final SmsGroupAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.show_group, "method 'showGroup'");
    showGroupView = view;
    // DebouncingOnClickListener collapses taps that come in quick succession into one showGroup
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_group, "method 'deleteGroup'");
    deleteGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteGroup();
      }
    });
  }

  @Override
  public void unbind() {
    SmsGroupAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is removed before its view reference is dropped, so the buttons no longer hold
    // the anonymous listeners that capture target.
    showGroupView.setOnClickListener(null);
    showGroupView = null;
    deleteGroupView.setOnClickListener(null);
    deleteGroupView = null;
  }
}
