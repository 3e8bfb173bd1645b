/*
 * Attaches ContactDetailsExternalFragment's eight @OnClick methods to their views and detaches
 * them on unbind. The constructor looks up each id in the inflated view, installs a debouncing
 * click listener that calls the matching fragment method, and keeps the view in a field; unbind
 * uses those fields to remove every listener and drop every reference.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class ContactDetailsExternalFragment_ViewBinding implements Unbinder {
  private ContactDetailsExternalFragment target;

  /**
   * Kept only so unbind can remove the listeners; the fragment itself holds no reference to these
   * views.
   */
  private View sendSmsView;
  private View sendEmailView;
  private View mobileCallView;
  private View mobileCallIpView;
  private View workCallView;
  private View workCallIpView;
  private View mobileTransferView;
  private View workTransferView;

  /**
   * findRequiredView fails when an id is absent from source, naming the method in the error, so
   * the layout must contain all eight buttons.
   */
  public ContactDetailsExternalFragment_ViewBinding(final ContactDetailsExternalFragment target, View source) {
    this.target = target;

    // One local is reused for all eight lookups; each result is copied into its own field before
    // the next lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.send_sms, "method 'sendSms'");
    sendSmsView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable, posted to the
    // main thread, has run, so taps landing at the same moment trigger only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendSms();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_email, "method 'sendEmail'");
    sendEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_call_btn, "method 'callMobilePhone'");
    mobileCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.callMobilePhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_call_ip_btn, "method 'callMobileIp'");
    mobileCallIpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.callMobileIp();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_call_btn, "method 'callWorkPhone'");
    workCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.callWorkPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_call_ip_btn, "method 'callWorkIp'");
    workCallIpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.callWorkIp();
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_transfer_btn, "method 'mobileTransfer'");
    mobileTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.mobileTransfer();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_transfer_btn, "method 'workTransfer'");
    workTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.workTransfer();
      }
    });
  }

  /**
   * Calling it twice throws; clearing each listener releases the anonymous classes that hold
   * target, so the views no longer keep the fragment reachable.
   */
  @Override
  public void unbind() {
    ContactDetailsExternalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    sendEmailView.setOnClickListener(null);
    sendEmailView = null;
    mobileCallView.setOnClickListener(null);
    mobileCallView = null;
    mobileCallIpView.setOnClickListener(null);
    mobileCallIpView = null;
    workCallView.setOnClickListener(null);
    workCallView = null;
    workCallIpView.setOnClickListener(null);
    workCallIpView = null;
    mobileTransferView.setOnClickListener(null);
    mobileTransferView = null;
    workTransferView.setOnClickListener(null);
    workTransferView = null;
  }
}
