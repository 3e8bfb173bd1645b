/*
 * Connects a KeyboardFragment's dial pad to its views. The constructor finds the phone text view,
 * the ten digit keys, the star and sharp keys and the delete key inside the given root view, and
 * attaches click listeners that call back into the fragment. It keeps each key view in a field so
 * that unbind can later detach every listener. The constructor must run before unbind, and unbind
 * can succeed only once for each instance.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class KeyboardFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings have already been cleared.
   */
  private KeyboardFragment target;

  /**
   * Each of these thirteen fields holds one clicked view from the constructor, so that unbind can
   * remove its listener without searching the layout again.
   */
  private View view7f0a01bf;

  private View view7f0a01c0;

  private View view7f0a01c1;

  private View view7f0a01c2;

  private View view7f0a01c3;

  private View view7f0a01c4;

  private View view7f0a01c5;

  private View view7f0a01c6;

  private View view7f0a01c7;

  private View view7f0a01c8;

  private View view7f0a01ca;

  private View view7f0a01c9;

  private View view7f0a00cf;

  public KeyboardFragment_ViewBinding(final KeyboardFragment target, View source) {
    this.target = target;

    // Looks up the view and casts it to TextView; the lookup throws if the id is missing from the
    // layout or the view has another type, so a bad layout fails here rather than later.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    View view;
    // All twelve dial keys call the same dialNumberPressed and pass in the pressed view itself, so
    // the fragment tells keys apart by that view, not by which listener fired.
    view = Utils.findRequiredView(source, R.id.num_0, "method 'dialNumberPressed'");
    view7f0a01bf = view;
    // The debouncing listener drops a repeated click that arrives before its pending re-enable has
    // run, so a quick double tap sends only one key press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_1, "method 'dialNumberPressed'");
    view7f0a01c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_2, "method 'dialNumberPressed'");
    view7f0a01c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_3, "method 'dialNumberPressed'");
    view7f0a01c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_4, "method 'dialNumberPressed'");
    view7f0a01c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_5, "method 'dialNumberPressed'");
    view7f0a01c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_6, "method 'dialNumberPressed'");
    view7f0a01c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_7, "method 'dialNumberPressed'");
    view7f0a01c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_8, "method 'dialNumberPressed'");
    view7f0a01c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_9, "method 'dialNumberPressed'");
    view7f0a01c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
    // The star key is stored in view7f0a01ca and the sharp key in view7f0a01c9; unbind clears the
    // same fields, so the pairing stays the same.
    view = Utils.findRequiredView(source, R.id.num_star, "method 'dialNumberPressed'");
    view7f0a01ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_sharp, "method 'dialNumberPressed'");
    view7f0a01c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialNumberPressed(p0);
      }
    });
    // Delete calls deletePressed with no argument, unlike the dial keys.
    view = Utils.findRequiredView(source, R.id.delete, "method 'deletePressed'");
    view7f0a00cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deletePressed();
      }
    });
  }

  @Override
  public void unbind() {
    KeyboardFragment target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's phone field so the fragment no longer points at a view from the
    // unbound layout.
    target.phone = null;

    // Removing each listener drops the anonymous listener's reference to the fragment before the
    // stored view reference is cleared.
    view7f0a01bf.setOnClickListener(null);
    view7f0a01bf = null;
    view7f0a01c0.setOnClickListener(null);
    view7f0a01c0 = null;
    view7f0a01c1.setOnClickListener(null);
    view7f0a01c1 = null;
    view7f0a01c2.setOnClickListener(null);
    view7f0a01c2 = null;
    view7f0a01c3.setOnClickListener(null);
    view7f0a01c3 = null;
    view7f0a01c4.setOnClickListener(null);
    view7f0a01c4 = null;
    view7f0a01c5.setOnClickListener(null);
    view7f0a01c5 = null;
    view7f0a01c6.setOnClickListener(null);
    view7f0a01c6 = null;
    view7f0a01c7.setOnClickListener(null);
    view7f0a01c7 = null;
    view7f0a01c8.setOnClickListener(null);
    view7f0a01c8 = null;
    view7f0a01ca.setOnClickListener(null);
    view7f0a01ca = null;
    view7f0a01c9.setOnClickListener(null);
    view7f0a01c9 = null;
    view7f0a00cf.setOnClickListener(null);
    view7f0a00cf = null;
  }
}
