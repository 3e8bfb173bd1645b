/*
 * Connects a ShortcutDashboardAdapter.MyViewHolder to the views of one shortcut grid cell. The
 * constructor looks up six views by resource ID into the holder's public fields, and unbind clears
 * them again. A missing or wrongly typed view makes construction fail with an exception naming the
 * field, and unbind throws if called a second time.
 */
package no.gartelio.phonerobedriftsnett.ui.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;

public class ShortcutDashboardAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder to fill; null once it has been unbound.
   */
  private ShortcutDashboardAdapter.MyViewHolder target;

  @UiThread
  public ShortcutDashboardAdapter$MyViewHolder_ViewBinding(ShortcutDashboardAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    target.wholeImage = Utils.findRequiredViewAsType(source, R.id.image_frameLayout, "field 'wholeImage'", FrameLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mAddImage = Utils.findRequiredViewAsType(source, R.id.add_icon, "field 'mAddImage'", ImageView.class);
    target.mDeleteImage = Utils.findRequiredViewAsType(source, R.id.delete_icon, "field 'mDeleteImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortcutDashboardAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, which is what makes a repeated unbind throw rather than run
    // twice.
    this.target = null;

    target.mContainer = null;
    target.wholeImage = null;
    target.mIcon = null;
    target.mAddImage = null;
    target.mDeleteImage = null;
    target.mTitle = null;
  }
}
