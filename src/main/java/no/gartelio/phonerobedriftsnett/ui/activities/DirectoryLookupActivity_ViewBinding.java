/*
 * Connects the activity's view fields and its place click handler to views found under a root
 * view. Each view is looked up by id, and it must exist with the expected type. The place view's
 * click goes to placeClicked through a debouncing listener. unbind clears the fields and the
 * listener, and a second call throws.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class DirectoryLookupActivity_ViewBinding implements Unbinder {
  private DirectoryLookupActivity target;

  private View placeView;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the activity's whole
   * content.
   */
  public DirectoryLookupActivity_ViewBinding(DirectoryLookupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DirectoryLookupActivity_ViewBinding(final DirectoryLookupActivity target, View source) {
    this.target = target;

    View view;
    target.txtCustomerName = Utils.findRequiredViewAsType(source, R.id.name, "field 'txtCustomerName'", TextView.class);
    target.txtOrgNr = Utils.findRequiredViewAsType(source, R.id.orgnr, "field 'txtOrgNr'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'txtAddress'", TextView.class);
    target.txtZipAndCity = Utils.findRequiredViewAsType(source, R.id.addressZipAndCity, "field 'txtZipAndCity'", TextView.class);
    target.phoneNumberList = Utils.findRequiredViewAsType(source, R.id.phoneNumberList, "field 'phoneNumberList'", ListView.class);
    // The description string names the handler method; it is used when the view is missing.
    view = Utils.findRequiredView(source, R.id.place, "method 'placeClicked'");
    placeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.placeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DirectoryLookupActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCustomerName = null;
    target.txtOrgNr = null;
    target.txtAddress = null;
    target.txtZipAndCity = null;
    target.phoneNumberList = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    placeView.setOnClickListener(null);
    placeView = null;
  }
}
