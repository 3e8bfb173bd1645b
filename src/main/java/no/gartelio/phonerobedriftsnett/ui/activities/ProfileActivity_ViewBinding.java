/*
 * Connects a ProfileActivity's label, icon, divider, container and toggle fields to the views with
 * matching ids under a source view. It also attaches debounced click listeners that forward taps
 * to the activity's handler methods. Each clickable view is kept in its own field, because unbind
 * needs it to detach the listener after it has cleared the activity's fields. The one-argument
 * constructor searches the window decor view, so the layout must already be inflated.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import no.gartelio.phonerobedriftsnett.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  /**
   * Each of these holds a view that has a click listener, so unbind can remove the listener and
   * drop the view reference.
   */
  private View photoIconClickable;

  private View mobilIpContainerClickable;

  private View recordingClickable;

  private View showNumberClickable;

  private View oneNumberClickable;

  private View versionInformationClickable;

  private View transferMethodClickable;

  private View changePasswordClickable;

  private View languageClickable;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field in its description string when the id
    // is not under source, so a layout without any of these ids cannot be bound.
    target.mCustomerNameLabel = Utils.findRequiredViewAsType(source, R.id.name, "field 'mCustomerNameLabel'", TextView.class);
    target.addressLabel = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressLabel'", TextView.class);
    target.numberLabel = Utils.findRequiredViewAsType(source, R.id.number_label, "field 'numberLabel'", TextView.class);
    // Found once as a plain View, then cast to ImageView for the field and reused as the click
    // target, so the field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.photo_icon, "field 'photoIcon' and method 'uploadPhoto'");
    target.photoIcon = Utils.castView(view, R.id.photo_icon, "field 'photoIcon'", ImageView.class);
    photoIconClickable = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap runs
    // uploadPhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadPhoto();
      }
    });
    target.imgPhotoAccess = Utils.findRequiredViewAsType(source, R.id.photo_access, "field 'imgPhotoAccess'", ImageView.class);
    target.statusIcon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'statusIcon'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.languageText = Utils.findRequiredViewAsType(source, R.id.language_text, "field 'languageText'", TextView.class);
    target.mobilIpText = Utils.findRequiredViewAsType(source, R.id.mobile_ip_text, "field 'mobilIpText'", TextView.class);
    // Kept as a plain View, so the activity can show or hide the whole row, not only its text.
    view = Utils.findRequiredView(source, R.id.mobile_ip, "field 'mobilIpContainer' and method 'showMobileIp'");
    target.mobilIpContainer = view;
    mobilIpContainerClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMobileIp();
      }
    });
    target.mobilIpDivider = Utils.findRequiredView(source, R.id.mobile_ip_divider, "field 'mobilIpDivider'");
    view = Utils.findRequiredView(source, R.id.recording, "field 'recordingContaier' and method 'showRecordingScreen'");
    target.recordingContaier = view;
    recordingClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRecordingScreen();
      }
    });
    target.recordingDivider = Utils.findRequiredView(source, R.id.recording_divider, "field 'recordingDivider'");
    view = Utils.findRequiredView(source, R.id.show_number, "field 'showNumberLayout' and method 'showNumberScreen'");
    target.showNumberLayout = view;
    showNumberClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNumberScreen();
      }
    });
    target.showNumberDivider = Utils.findRequiredView(source, R.id.show_number_divider, "field 'showNumberDivider'");
    view = Utils.findRequiredView(source, R.id.onenumber, "field 'oneNumber' and method 'showOneNumber'");
    target.oneNumber = view;
    oneNumberClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOneNumber();
      }
    });
    target.oneNumberDivider = Utils.findRequiredView(source, R.id.onenumber_divider, "field 'oneNumberDivider'");
    view = Utils.findRequiredView(source, R.id.version_information, "field 'versionInformation' and method 'showVersionInfo'");
    // Cast to TextView for the field, while the same view also serves as the click target.
    target.versionInformation = Utils.castView(view, R.id.version_information, "field 'versionInformation'", TextView.class);
    versionInformationClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showVersionInfo();
      }
    });
    // The toggle type comes from the tristatetogglebutton library, so the layout element must be
    // that class or the cast fails.
    target.numberLookupSwitch = Utils.findRequiredViewAsType(source, R.id.numberLookupSwitch, "field 'numberLookupSwitch'", TriStateToggleButton.class);
    target.numberlookup_divider = Utils.findRequiredView(source, R.id.numberlookup_divider, "field 'numberlookup_divider'");
    target.numberlookup = Utils.findRequiredView(source, R.id.numberlookup, "field 'numberlookup'");
    view = Utils.findRequiredView(source, R.id.transfer_method, "field 'transferMethod' and method 'showTransferMethod'");
    target.transferMethod = view;
    transferMethodClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTransferMethod();
      }
    });
    target.transferMethodText = Utils.findRequiredViewAsType(source, R.id.transfer_method_text, "field 'transferMethodText'", TextView.class);
    target.transferMethodDivider = Utils.findRequiredView(source, R.id.transfer_method_divider, "field 'transferMethodDivider'");
    // Only a click target with no activity field, so unbind has no field to clear for it, only the
    // listener.
    view = Utils.findRequiredView(source, R.id.changePassword, "method 'launchChangePasswordActivity'");
    changePasswordClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchChangePasswordActivity();
      }
    });
    // Like the password row, bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.language, "method 'showChangeLanguageScreen'");
    languageClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChangeLanguageScreen();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops them from holding views after unbind.
    target.mCustomerNameLabel = null;
    target.addressLabel = null;
    target.numberLabel = null;
    target.photoIcon = null;
    target.imgPhotoAccess = null;
    target.statusIcon = null;
    target.swipeRefreshLayout = null;
    target.languageText = null;
    target.mobilIpText = null;
    target.mobilIpContainer = null;
    target.mobilIpDivider = null;
    target.recordingContaier = null;
    target.recordingDivider = null;
    target.showNumberLayout = null;
    target.showNumberDivider = null;
    target.oneNumber = null;
    target.oneNumberDivider = null;
    target.versionInformation = null;
    target.numberLookupSwitch = null;
    target.numberlookup_divider = null;
    target.numberlookup = null;
    target.transferMethod = null;
    target.transferMethodText = null;
    target.transferMethodDivider = null;

    // Removing each listener drops the anonymous class's reference to the activity before the
    // stored view is released.
    photoIconClickable.setOnClickListener(null);
    photoIconClickable = null;
    mobilIpContainerClickable.setOnClickListener(null);
    mobilIpContainerClickable = null;
    recordingClickable.setOnClickListener(null);
    recordingClickable = null;
    showNumberClickable.setOnClickListener(null);
    showNumberClickable = null;
    oneNumberClickable.setOnClickListener(null);
    oneNumberClickable = null;
    versionInformationClickable.setOnClickListener(null);
    versionInformationClickable = null;
    transferMethodClickable.setOnClickListener(null);
    transferMethodClickable = null;
    changePasswordClickable.setOnClickListener(null);
    changePasswordClickable = null;
    // The language row is the last listener cleared, matching the last one set in the constructor.
    languageClickable.setOnClickListener(null);
    languageClickable = null;
  }
}
