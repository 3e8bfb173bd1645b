/*
 * Hooks the three clickable views of the login layout to LoginActivity: the login button, the
 * send-SMS link and the call button each get a debouncing listener that calls the matching
 * handler, and no view is stored in the activity's fields. unbind removes the listeners once, and
 * a second call throws.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f0a013d;

  private View view7f0a0213;

  private View view7f0a009d;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as the search root, so the login layout must already be set, otherwise
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'btnLoginPressed'");
    view7f0a013d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLoginPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_send_sms_link, "method 'loginSendSms'");
    view7f0a0213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginSendSms();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'call'");
    view7f0a009d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view7f0a013d.setOnClickListener(null);
    view7f0a013d = null;
    view7f0a0213.setOnClickListener(null);
    view7f0a0213 = null;
    view7f0a009d.setOnClickListener(null);
    view7f0a009d = null;
  }
}
