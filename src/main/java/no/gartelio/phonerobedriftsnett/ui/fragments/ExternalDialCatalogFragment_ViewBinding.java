/*
 * Wires ExternalDialCatalogFragment's views and click handlers by id: six layout fields, two
 * ImageButtons that also receive click listeners, and two buttons bound only for clicks. Each
 * listener is a DebouncingOnClickListener that calls the matching fragment method. The four
 * clicked views are kept so that unbind can detach their listeners after nulling the fields, and
 * unbind may run only once.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class ExternalDialCatalogFragment_ViewBinding implements Unbinder {
  private ExternalDialCatalogFragment target;

  /**
   * This view and the three below are kept only so unbind can remove their click listeners.
   */
  private View mobileCallIpBtnView;

  private View transferBtnView;

  private View mobileCallBtnView;

  private View selectBtnView;

  @UiThread
  public ExternalDialCatalogFragment_ViewBinding(final ExternalDialCatalogFragment target,
      View source) {
    this.target = target;

    View view;
    target.dialpadFrame = Utils.findRequiredViewAsType(source, R.id.dialpad_fragment, "field 'dialpadFrame'", FrameLayout.class);
    target.keyboardButtons = Utils.findRequiredViewAsType(source, R.id.keyboard_buttons, "field 'keyboardButtons'", LinearLayout.class);
    target.callLayout = Utils.findRequiredViewAsType(source, R.id.call_layout, "field 'callLayout'", LinearLayout.class);
    target.callipLayout = Utils.findRequiredViewAsType(source, R.id.call_ip_layout, "field 'callipLayout'", LinearLayout.class);
    target.transferLayout = Utils.findRequiredViewAsType(source, R.id.call_transfer_layout, "field 'transferLayout'", LinearLayout.class);
    target.selectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'selectLayout'", LinearLayout.class);
    // One lookup supplies both the field and the click target. The description names both, for the
    // error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.mobile_call_ip_btn, "field 'mobileCallIpBtn' and method 'callIpPhone'");
    target.mobileCallIpBtn = Utils.castView(view, R.id.mobile_call_ip_btn, "field 'mobileCallIpBtn'", ImageButton.class);
    mobileCallIpBtnView = view;
    // Repeated taps are filtered by the debouncing listener; accepted clicks reach doClick and
    // then the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callIpPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer_btn, "field 'transferButton' and method 'transferRequest'");
    target.transferButton = Utils.castView(view, R.id.transfer_btn, "field 'transferButton'", ImageButton.class);
    transferBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transferRequest();
      }
    });
    // The call and select buttons have no field on the fragment; they are bound only to their
    // click methods.
    view = Utils.findRequiredView(source, R.id.mobile_call_btn, "method 'callPhone'");
    mobileCallBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_btn, "method 'selectNumber'");
    selectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectNumber();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExternalDialCatalogFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialpadFrame = null;
    target.keyboardButtons = null;
    target.callLayout = null;
    target.callipLayout = null;
    target.transferLayout = null;
    target.selectLayout = null;
    target.mobileCallIpBtn = null;
    target.transferButton = null;

    // Each anonymous listener captures target, so detaching it stops the views from keeping the
    // fragment reachable.
    mobileCallIpBtnView.setOnClickListener(null);
    mobileCallIpBtnView = null;
    transferBtnView.setOnClickListener(null);
    transferBtnView = null;
    mobileCallBtnView.setOnClickListener(null);
    mobileCallBtnView = null;
    selectBtnView.setOnClickListener(null);
    selectBtnView = null;
  }
}
