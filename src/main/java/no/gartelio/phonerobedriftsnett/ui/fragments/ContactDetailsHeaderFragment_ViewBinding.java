/*
 * Connects ContactDetailsHeaderFragment's annotated fields to views found by id under the source
 * view, and routes clicks on the photo and favorites views to clickPhoto and clickFavorite through
 * debounced listeners. Each required lookup fails at once if the layout lacks the id or holds a
 * different view type. unbind clears every field and listener and may run only once per binding.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.views.RoundedImageView;

public class ContactDetailsHeaderFragment_ViewBinding implements Unbinder {
  private ContactDetailsHeaderFragment target;

  private View view7f0a01fa;

  private View view7f0a0103;

  public ContactDetailsHeaderFragment_ViewBinding(final ContactDetailsHeaderFragment target,
      View source) {
    this.target = target;

    View view;
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profile_image_view, "field 'profileImageView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.photo_icon, "field 'imgPhotoIcon' and method 'clickPhoto'");
    target.imgPhotoIcon = Utils.castView(view, R.id.photo_icon, "field 'imgPhotoIcon'", RoundedImageView.class);
    // Kept so unbind can remove the click listener from this same view.
    view7f0a01fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPhoto();
      }
    });
    target.imgStatusIcon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'imgStatusIcon'", ImageView.class);
    target.imgPhotoAccess = Utils.findRequiredViewAsType(source, R.id.photo_access, "field 'imgPhotoAccess'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.favorites, "field 'favoritesBox' and method 'clickFavorite'");
    target.favoritesBox = Utils.castView(view, R.id.favorites, "field 'favoritesBox'", CheckBox.class);
    view7f0a0103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFavorite();
      }
    });
  }

  @Override
  public void unbind() {
    ContactDetailsHeaderFragment target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImageView = null;
    target.imgPhotoIcon = null;
    target.imgStatusIcon = null;
    target.imgPhotoAccess = null;
    target.favoritesBox = null;

    view7f0a01fa.setOnClickListener(null);
    view7f0a01fa = null;
    view7f0a0103.setOnClickListener(null);
    view7f0a0103 = null;
  }
}
