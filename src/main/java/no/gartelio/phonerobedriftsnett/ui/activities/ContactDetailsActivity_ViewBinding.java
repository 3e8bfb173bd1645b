/*
 * Binds ContactDetailsActivity's daily report view from a root view and clears it again on unbind.
 * The one-argument constructor uses the window's decor view as that root.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.views.DailyReportView;

public class ContactDetailsActivity_ViewBinding implements Unbinder {
  private ContactDetailsActivity target;

  public ContactDetailsActivity_ViewBinding(ContactDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactDetailsActivity_ViewBinding(ContactDetailsActivity target, View source) {
    this.target = target;

    // This fails if the root lacks daily_report_view or if that view is not a DailyReportView.
    target.dailyReportView = Utils.findRequiredViewAsType(source, R.id.daily_report_view, "field 'dailyReportView'", DailyReportView.class);
  }

  @Override
  public void unbind() {
    ContactDetailsActivity target = this.target;
    // unbind works only once. Because target is cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dailyReportView = null;
  }
}
