/*
 * Assigns NumberFragment's three CustomizeEditText inputs and its RecyclerView to the fragment's
 * fields, and routes clicks on the add_number view to addNumberToList. Every lookup is required,
 * so the source view must contain all five ids with the expected types. unbind nulls the fields
 * and detaches the click listener, and it throws if called a second time.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.widget.CustomizeEditText;

public class NumberFragment_ViewBinding implements Unbinder {
  private NumberFragment target;

  /**
   * add_number has no field in the fragment, so the view is kept here only to remove its listener
   * in unbind.
   */
  private View addNumberView;

  @UiThread
  public NumberFragment_ViewBinding(final NumberFragment target, View source) {
    this.target = target;

    target.phoneText = Utils.findRequiredViewAsType(source, R.id.textPhone, "field 'phoneText'", CustomizeEditText.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", CustomizeEditText.class);
    target.textEmail = Utils.findRequiredViewAsType(source, R.id.textEmail, "field 'textEmail'", CustomizeEditText.class);
    target.numberListView = Utils.findRequiredViewAsType(source, R.id.swipe_listView, "field 'numberListView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_number, "method 'addNumberToList'");
    addNumberView = view;
    // Debounced so that rapid repeated taps do not run addNumberToList more than once for the same
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNumberToList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above instead of touching
    // views twice.
    this.target = null;

    target.phoneText = null;
    target.textName = null;
    target.textEmail = null;
    target.numberListView = null;

    addNumberView.setOnClickListener(null);
    addNumberView = null;
  }
}
