/*
 * Connects the activity's view fields and its list click handler to the inflated layout, and
 * clears them again on unbind.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import no.gartelio.phonerobedriftsnett.R;

public class ProfileMobileIpActivity_ViewBinding implements Unbinder {
  private ProfileMobileIpActivity target;

  private View listViewView;

  /**
   * Searches from the window's decor view, which holds the whole content layout.
   */
  public ProfileMobileIpActivity_ViewBinding(ProfileMobileIpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has the wrong type. The list view is kept
   * so that unbind can remove its click listener.
   */
  public ProfileMobileIpActivity_ViewBinding(final ProfileMobileIpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_view, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.list_view, "field 'listView'", ListView.class);
    listViewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is passed on; the parent, the clicked view and the id are dropped.
        target.onItemClick(position);
      }
    });
    target.switcherMobileIp = Utils.findRequiredViewAsType(source, R.id.switcher_mobile_ip, "field 'switcherMobileIp'", TriStateToggleButton.class);
    target.switcherForwarding = Utils.findRequiredViewAsType(source, R.id.switcher_forwarding, "field 'switcherForwarding'", TriStateToggleButton.class);
    target.forwardingRow = Utils.findRequiredViewAsType(source, R.id.forwarding_row, "field 'forwardingRow'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ProfileMobileIpActivity target = this.target;
    // Clearing the target first makes unbind work once only; a second call throws instead of
    // clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.switcherMobileIp = null;
    target.switcherForwarding = null;
    target.forwardingRow = null;

    ((AdapterView<?>) listViewView).setOnItemClickListener(null);
    listViewView = null;
  }
}
