/*
 * Connects TimeRangePickerDialog's view fields to views found in a source view, and sends OK and
 * Cancel taps to applyDates and cancel through debounced listeners. The one-argument constructor
 * uses the dialog window's decor view as the source. unbind clears these fields and listeners and
 * throws IllegalStateException if it has already run.
 */
package no.gartelio.phonerobedriftsnett.ui.dialogs;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class TimeRangePickerDialog_ViewBinding implements Unbinder {
  private TimeRangePickerDialog target;

  private View okView;

  private View cancelView;

  public TimeRangePickerDialog_ViewBinding(TimeRangePickerDialog target) {
    // The decor view holds the views only after the dialog's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public TimeRangePickerDialog_ViewBinding(TimeRangePickerDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", DatePicker.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'timePicker'", TimePicker.class);
    target.messageField = Utils.findRequiredViewAsType(source, R.id.message_field, "field 'messageField'", FrameLayout.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageText'", EditText.class);
    // The OK and Cancel views are kept only so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.ok, "method 'applyDates'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyDates();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    TimeRangePickerDialog target = this.target;
    // Nulling the target right after the check makes a second unbind fail instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.datePicker = null;
    target.timePicker = null;
    target.messageField = null;
    target.messageText = null;

    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
