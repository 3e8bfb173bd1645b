/*
 * Connects CallActivity's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each view by id, stores it in the activity field where one is declared, and
 * attaches a click listener that calls the matching activity method; the one-argument form
 * searches the window's decor view. Every view that got a listener is also kept here so unbind can
 * detach it. The activity's bound fields stay null until the constructor has run, and unbind may
 * be called only once.
 */
package no.gartelio.phonerobedriftsnett.services.sip;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class CallActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CallActivity target;

  /**
   * Views with click listeners are held here only so unbind can clear those listeners.
   */
  private View acceptView;

  private View hangupView;

  private View keyboardView;

  private View muteView;

  private View speakerView;

  private View catalogButtonView;

  private View num0View;

  private View num1View;

  private View num2View;

  private View num3View;

  private View num4View;

  private View num5View;

  private View num6View;

  private View num7View;

  private View num8View;

  private View num9View;

  private View numStarView;

  private View numSharpView;

  public CallActivity_ViewBinding(CallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallActivity_ViewBinding(final CallActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method when the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.accept, "field 'btnAccept' and method 'acceptCall'");
    // castView checks that the found view has the declared type before assigning it to the
    // activity.
    target.btnAccept = Utils.castView(view, R.id.accept, "field 'btnAccept'", Button.class);
    acceptView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one tap
    // does not dial or answer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.hangup, "field 'btnHangup' and method 'hangupCall'");
    target.btnHangup = Utils.castView(view, R.id.hangup, "field 'btnHangup'", Button.class);
    hangupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hangupCall();
      }
    });
    // These views have no click handler here: the delete button's listeners are set in onCreate,
    // and the others are only read or updated.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'btnDelete'", ImageButton.class);
    target.txtCallerId = Utils.findRequiredViewAsType(source, R.id.caller_id, "field 'txtCallerId'", TextView.class);
    target.txtCallState = Utils.findRequiredViewAsType(source, R.id.call_state, "field 'txtCallState'", TextView.class);
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'txtNumber'", TextView.class);
    // Stored as a plain View because the field's declared type is View.
    target.keyboardLayout = Utils.findRequiredView(source, R.id.keyboard_layout, "field 'keyboardLayout'");
    view = Utils.findRequiredView(source, R.id.keyboard, "field 'keyboardBox' and method 'showKeyboard'");
    target.keyboardBox = Utils.castView(view, R.id.keyboard, "field 'keyboardBox'", CheckBox.class);
    keyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showKeyboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.mute, "field 'muteBox' and method 'mute'");
    target.muteBox = Utils.castView(view, R.id.mute, "field 'muteBox'", CheckBox.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mute();
      }
    });
    view = Utils.findRequiredView(source, R.id.speaker, "field 'speakerBox' and method 'turnSpeakerOn'");
    target.speakerBox = Utils.castView(view, R.id.speaker, "field 'speakerBox'", CheckBox.class);
    speakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.turnSpeakerOn();
      }
    });
    // The catalog button is not kept in an activity field, only wired to its click method.
    view = Utils.findRequiredView(source, R.id.catalogButton, "method 'showCompanyCatalog'");
    catalogButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCompanyCatalog();
      }
    });
    // All twelve keypad views call dialNumberPressed with the clicked view, which reads the digit
    // from its tag.
    view = Utils.findRequiredView(source, R.id.num_0, "method 'dialNumberPressed'");
    num0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_1, "method 'dialNumberPressed'");
    num1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_2, "method 'dialNumberPressed'");
    num2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_3, "method 'dialNumberPressed'");
    num3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_4, "method 'dialNumberPressed'");
    num4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_5, "method 'dialNumberPressed'");
    num5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_6, "method 'dialNumberPressed'");
    num6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_7, "method 'dialNumberPressed'");
    num7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_8, "method 'dialNumberPressed'");
    num8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_9, "method 'dialNumberPressed'");
    num9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_star, "method 'dialNumberPressed'");
    numStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_sharp, "method 'dialNumberPressed'");
    numSharpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CallActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views so they are no longer reachable through it.
    target.btnAccept = null;
    target.btnHangup = null;
    target.btnDelete = null;
    target.txtCallerId = null;
    target.txtCallState = null;
    target.txtNumber = null;
    target.keyboardLayout = null;
    target.keyboardBox = null;
    target.muteBox = null;
    target.speakerBox = null;

    // Removing each listener breaks the link from the view back to the activity.
    acceptView.setOnClickListener(null);
    acceptView = null;
    hangupView.setOnClickListener(null);
    hangupView = null;
    keyboardView.setOnClickListener(null);
    keyboardView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    speakerView.setOnClickListener(null);
    speakerView = null;
    catalogButtonView.setOnClickListener(null);
    catalogButtonView = null;
    num0View.setOnClickListener(null);
    num0View = null;
    num1View.setOnClickListener(null);
    num1View = null;
    num2View.setOnClickListener(null);
    num2View = null;
    num3View.setOnClickListener(null);
    num3View = null;
    num4View.setOnClickListener(null);
    num4View = null;
    num5View.setOnClickListener(null);
    num5View = null;
    num6View.setOnClickListener(null);
    num6View = null;
    num7View.setOnClickListener(null);
    num7View = null;
    num8View.setOnClickListener(null);
    num8View = null;
    num9View.setOnClickListener(null);
    num9View = null;
    numStarView.setOnClickListener(null);
    numStarView = null;
    numSharpView.setOnClickListener(null);
    numSharpView = null;
  }
}
