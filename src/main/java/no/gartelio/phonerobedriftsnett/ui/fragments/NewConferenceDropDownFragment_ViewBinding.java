/*
 * Assigns the views of a NewConferenceDropDownFragment layout to that fragment's fields, sends
 * taps on the dropdown layout to its changeOwner method, and undoes all of this in unbind. The
 * constructor must run on the UI thread with a view tree that holds every listed id. Each lookup
 * is required and fails rather than leaving a field null. unbind works once; a second call throws
 * because target has already been cleared.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class NewConferenceDropDownFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as cleared.
   */
  private NewConferenceDropDownFragment target;

  /**
   * The dropdown view is both bound to dropdownLayout and given the click listener, so it is kept
   * here to remove that listener in unbind.
   */
  private View dropdownClickView;

  @UiThread
  public NewConferenceDropDownFragment_ViewBinding(final NewConferenceDropDownFragment target,
      View source) {
    this.target = target;

    target.headerImage = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'headerImage'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dropdown_layout, "field 'dropdownLayout' and method 'changeOwner'");
    target.dropdownLayout = Utils.castView(view, R.id.dropdown_layout, "field 'dropdownLayout'", LinearLayout.class);
    dropdownClickView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive together, so a burst of
    // taps does not call changeOwner several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeOwner();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.indicatorImage = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicatorImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewConferenceDropDownFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above rejects any later call.
    this.target = null;

    target.headerImage = null;
    target.dropdownLayout = null;
    target.title = null;
    target.subtitle = null;
    target.indicatorImage = null;

    // Detaches the listener so the view no longer holds a reference back to the fragment through
    // the anonymous class.
    dropdownClickView.setOnClickListener(null);
    dropdownClickView = null;
  }
}
