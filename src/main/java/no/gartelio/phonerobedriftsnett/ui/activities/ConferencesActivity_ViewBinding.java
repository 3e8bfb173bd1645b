/*
 * Binds a ConferencesActivity to its layout. It looks up the refresh layout and binds the two tab
 * buttons both as fields and as click targets. It also makes the add view call addNewConference.
 * Each clickable view is kept in a field so unbind can remove its listener. unbind clears
 * everything and may be called only once.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.Button;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class ConferencesActivity_ViewBinding implements Unbinder {
  private ConferencesActivity target;

  private View view7f0a00fa;

  private View view7f0a0132;

  private View view7f0a004c;

  public ConferencesActivity_ViewBinding(ConferencesActivity target) {
    // The decor view makes the whole activity window the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ConferencesActivity_ViewBinding(final ConferencesActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // One lookup serves both uses: the view gets a click listener and is also cast to Button for
    // the field, which fails at bind time if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.existing_conferences, "field 'existingConferenceButton' and method 'showExistingConferences'");
    target.existingConferenceButton = Utils.castView(view, R.id.existing_conferences, "field 'existingConferenceButton'", Button.class);
    view7f0a00fa = view;
    // The listener is debounced, so a quick double tap runs showExistingConferences once for that
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showExistingConferences();
      }
    });
    view = Utils.findRequiredView(source, R.id.history_conferences, "field 'historyConferenceButton' and method 'showHistoryConferences'");
    target.historyConferenceButton = Utils.castView(view, R.id.history_conferences, "field 'historyConferenceButton'", Button.class);
    view7f0a0132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHistoryConferences();
      }
    });
    // This view has no field in the activity; only its listener is kept, through view7f0a004c.
    view = Utils.findRequiredView(source, R.id.add_new_conference, "method 'addNewConference'");
    view7f0a004c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewConference();
      }
    });
  }

  @Override
  public void unbind() {
    ConferencesActivity target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.existingConferenceButton = null;
    target.historyConferenceButton = null;

    // Each listener comes off before its reference is dropped, so the buttons can no longer reach
    // the released activity.
    view7f0a00fa.setOnClickListener(null);
    view7f0a00fa = null;
    view7f0a0132.setOnClickListener(null);
    view7f0a0132 = null;
    view7f0a004c.setOnClickListener(null);
    view7f0a004c = null;
  }
}
