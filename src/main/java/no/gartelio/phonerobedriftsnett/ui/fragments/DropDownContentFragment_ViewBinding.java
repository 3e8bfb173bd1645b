/*
 * Binds DropDownContentFragment's header, frame and list fields by view id, and unbind nulls those
 * fields again.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.widget.CustomDropDownItem;

public class DropDownContentFragment_ViewBinding implements Unbinder {
  private DropDownContentFragment target;

  @UiThread
  public DropDownContentFragment_ViewBinding(DropDownContentFragment target, View source) {
    this.target = target;

    // Each lookup fails with the given field description if the id is missing or the view has the
    // wrong type.
    target.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.drop_down_header, "field 'mHeaderContainer'", CustomDropDownItem.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DropDownContentFragment target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderContainer = null;
    target.mFrameLayout = null;
    target.mRecyclerView = null;
  }
}
