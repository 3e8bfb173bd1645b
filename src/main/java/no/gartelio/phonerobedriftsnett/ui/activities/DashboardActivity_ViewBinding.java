/*
 * Fills DashboardActivity's view fields from a root view and attaches click handlers to four of
 * them. Those handlers call the activity's openProfile, clickEditButton, confirmButtonClick and
 * cancelButtonClick. Each clickable view is also kept in a field of this class so unbind can
 * remove its listener. unbind nulls every view field on the activity and may run only once.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class DashboardActivity_ViewBinding implements Unbinder {
  private DashboardActivity target;

  /**
   * Kept only so unbind can detach the user header's click listener. The next three fields do the
   * same for the edit, confirm and cancel buttons.
   */
  private View view7f0a02f2;

  private View view7f0a00ec;

  private View view7f0a00b8;

  private View view7f0a009d;

  public DashboardActivity_ViewBinding(DashboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails when its id is missing from source or the view has another type, so
   * the root must contain all eleven views.
   */
  public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topLayout'", FrameLayout.class);
    // A clickable view is looked up once, then cast for the field and reused for the listener, so
    // the field and the handler share one view object.
    view = Utils.findRequiredView(source, R.id.user_layout, "field 'userHeaderLayout' and method 'openProfile'");
    target.userHeaderLayout = Utils.castView(view, R.id.user_layout, "field 'userHeaderLayout'", LinearLayout.class);
    view7f0a02f2 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap calls openProfile only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openProfile();
      }
    });
    target.photoImage = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'photoImage'", ImageView.class);
    target.statusIcon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'statusIcon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.mComplexRecyclerView = Utils.findRequiredViewAsType(source, R.id.complex_recycler, "field 'mComplexRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.edit_button, "field 'editButton' and method 'clickEditButton'");
    target.editButton = Utils.castView(view, R.id.edit_button, "field 'editButton'", Button.class);
    view7f0a00ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEditButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'confirmButtonClick'");
    target.confirmButton = Utils.castView(view, R.id.confirm_button, "field 'confirmButton'", Button.class);
    view7f0a00b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.confirmButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'cancelButtonClick'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", Button.class);
    view7f0a009d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancelButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    DashboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a second unbind throws instead of clearing the
    // views again.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.nestedScrollView = null;
    target.topLayout = null;
    target.userHeaderLayout = null;
    target.photoImage = null;
    target.statusIcon = null;
    target.name = null;
    target.mComplexRecyclerView = null;
    target.editButton = null;
    target.confirmButton = null;
    target.cancelButton = null;

    // The listeners capture the activity, so removing them stops the views from keeping it
    // reachable after unbinding.
    view7f0a02f2.setOnClickListener(null);
    view7f0a02f2 = null;
    view7f0a00ec.setOnClickListener(null);
    view7f0a00ec = null;
    view7f0a00b8.setOnClickListener(null);
    view7f0a00b8 = null;
    view7f0a009d.setOnClickListener(null);
    view7f0a009d = null;
  }
}
