/*
 * Connects a ShowNumberAdapter.ViewHolder to one number row. The constructor looks up six views by
 * resource ID into the holder's fields and fails with an exception naming the field if any view is
 * missing or of another type. unbind clears those fields and throws if it is called a second time.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class ShowNumberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShowNumberAdapter.ViewHolder target;

  @UiThread
  public ShowNumberAdapter$ViewHolder_ViewBinding(ShowNumberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The row layout must contain all six IDs, including the time-management views that the
    // adapter may hide.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerText'", TextView.class);
    target.showNumberRow = Utils.findRequiredViewAsType(source, R.id.show_number, "field 'showNumberRow'", LinearLayout.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.numberText, "field 'number'", TextView.class);
    target.timeManagementLayout = Utils.findRequiredViewAsType(source, R.id.time_management_field, "field 'timeManagementLayout'", LinearLayout.class);
    target.timeCheckRow = Utils.findRequiredViewAsType(source, R.id.time_management, "field 'timeCheckRow'", LinearLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowNumberAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind throws.
    this.target = null;

    target.headerText = null;
    target.showNumberRow = null;
    target.number = null;
    target.timeManagementLayout = null;
    target.timeCheckRow = null;
    target.time = null;
  }
}
