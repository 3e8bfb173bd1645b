/*
 * Binds StatusSetupActivity's content layout, scroll view, two headers, four CustomDropDownItem
 * fields and save button from a source view. It also sends save and cancel clicks to
 * clickSaveButton and clickCancelButton through debouncing listeners. The cancel button gets a
 * listener but no activity field, so this object holds the only reference to it. unbind clears
 * every field, detaches both listeners and throws if called a second time.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.views.CustomNestedScrollView;
import no.gartelio.phonerobedriftsnett.ui.widget.CustomDropDownItem;

public class StatusSetupActivity_ViewBinding implements Unbinder {
  private StatusSetupActivity target;

  /**
   * Save button view, kept so unbind can remove its listener.
   */
  private View view2131362353;

  /**
   * Cancel button view, kept for the same reason; the activity has no field for it.
   */
  private View view2131361949;

  public StatusSetupActivity_ViewBinding(StatusSetupActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public StatusSetupActivity_ViewBinding(final StatusSetupActivity target, View source) {
    this.target = target;

    View view;
    // All lookups are required, so a missing id fails here with the quoted field name in the
    // message.
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustomNestedScrollView.class);
    target.callingHeader = Utils.findRequiredViewAsType(source, R.id.calling_header, "field 'callingHeader'", TextView.class);
    target.busyHeader = Utils.findRequiredViewAsType(source, R.id.busy_header, "field 'busyHeader'", TextView.class);
    // findRequiredViewAsType also checks the class, so a view of another type under one of these
    // ids fails during construction instead of at first use.
    target.callingCallFirstField = Utils.findRequiredViewAsType(source, R.id.calling_call_first_field, "field 'callingCallFirstField'", CustomDropDownItem.class);
    target.busyCallFirstField = Utils.findRequiredViewAsType(source, R.id.busy_call_first_field, "field 'busyCallFirstField'", CustomDropDownItem.class);
    target.announcementField = Utils.findRequiredViewAsType(source, R.id.announcement_field, "field 'announcementField'", CustomDropDownItem.class);
    target.audioMessageField = Utils.findRequiredViewAsType(source, R.id.audio_message_field, "field 'audioMessageField'", CustomDropDownItem.class);
    // save_button is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'clickSaveButton'");
    target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", Button.class);
    view2131362353 = view;
    // Debouncing drops rapid repeat taps, so one quick double tap calls clickSaveButton only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSaveButton();
      }
    });
    // Only a listener is attached here; the description names just the method because no field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'clickCancelButton'");
    view2131361949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancelButton();
      }
    });
  }

  @Override
  public void unbind() {
    StatusSetupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeat call hit the check above.
    this.target = null;

    target.mainContent = null;
    target.scrollView = null;
    target.callingHeader = null;
    target.busyHeader = null;
    target.callingCallFirstField = null;
    target.busyCallFirstField = null;
    target.announcementField = null;
    target.audioMessageField = null;
    target.saveButton = null;

    // Listeners are detached through the kept views, because saveButton was just nulled and cancel
    // never had a field.
    view2131362353.setOnClickListener(null);
    view2131362353 = null;
    view2131361949.setOnClickListener(null);
    view2131361949 = null;
  }
}
