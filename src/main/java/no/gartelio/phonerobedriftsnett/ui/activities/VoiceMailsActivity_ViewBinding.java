/*
 * Binds VoiceMailsActivity's annotated fields and click methods to views in a layout, and undoes
 * this in unbind. The constructor finds each required view by id and casts it to its field type.
 * It also installs debouncing click listeners that call configureVoicemail, ring and ringOverIp,
 * and keeps the three clicked views so their listeners can be removed later. unbind may run only
 * once, because it clears target and a second call throws.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import no.gartelio.phonerobedriftsnett.R;

public class VoiceMailsActivity_ViewBinding implements Unbinder {
  private VoiceMailsActivity target;

  /**
   * Clickable views held only so unbind can detach their listeners.
   */
  private View view7f0a0195;
  private View view7f0a0081;
  private View view7f0a0086;

  public VoiceMailsActivity_ViewBinding(VoiceMailsActivity target) {
    // Looks up views in the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VoiceMailsActivity_ViewBinding(final VoiceMailsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws, and the message names the given field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ExpandableListView.class);
    target.slidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // This one view serves both as a field and as a click target, so it is found first and then
    // cast.
    view = Utils.findRequiredView(source, R.id.missing_vm_product, "field 'missing_vm_product' and method 'configureVoicemail'");
    target.missing_vm_product = Utils.castView(view, R.id.missing_vm_product, "field 'missing_vm_product'", TextView.class);
    view7f0a0195 = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // doesn't open the browser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.configureVoicemail();
      }
    });
    target.ringTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'ringTitle'", TextView.class);
    target.sendMessage = Utils.findRequiredViewAsType(source, R.id.send_message, "field 'sendMessage'", Button.class);
    target.addContact = Utils.findRequiredViewAsType(source, R.id.add_new_contact, "field 'addContact'", Button.class);
    target.updateContact = Utils.findRequiredViewAsType(source, R.id.update_existing_contact, "field 'updateContact'", Button.class);
    view = Utils.findRequiredView(source, R.id.call, "method 'ring'");
    view7f0a0081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ring();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_ip, "method 'ringOverIp'");
    view7f0a0086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ringOverIp();
      }
    });
  }

  @Override
  public void unbind() {
    VoiceMailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call hits the exception above.
    this.target = null;

    target.listView = null;
    target.slidingUpPanelLayout = null;
    target.swipeRefreshLayout = null;
    target.missing_vm_product = null;
    target.ringTitle = null;
    target.sendMessage = null;
    target.addContact = null;
    target.updateContact = null;

    view7f0a0195.setOnClickListener(null);
    view7f0a0195 = null;
    view7f0a0081.setOnClickListener(null);
    view7f0a0081 = null;
    view7f0a0086.setOnClickListener(null);
    view7f0a0086 = null;
  }
}
