/*
 * Connects ProfileChangePasswordActivity's annotated fields and click methods to its layout. The
 * constructor looks up each view by id with required lookups, which fail at once if an id is
 * missing or has the wrong type, and stores the results in the activity's fields. It wires the
 * change and forgot-password buttons to their handler methods. unbind reverses all of this and may
 * run only once.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.ui.widget.EditTextExtended;

public class ProfileChangePasswordActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind clears it; a null value marks the bindings as already cleared.
     */
    private ProfileChangePasswordActivity target;

    /**
     * Kept so unbind can detach the click listeners even from a view, such as the forgot button,
     * that has no field in the activity.
     */
    private View changePasswordButtonView;
    private View forgotPasswordButtonView;

    public ProfileChangePasswordActivity_ViewBinding(ProfileChangePasswordActivity target) {
        // Without an explicit root, views are searched from the window's decor view, so
        // setContentView must have run before this constructor.
        this(target, target.getWindow().getDecorView());
    }

    public ProfileChangePasswordActivity_ViewBinding(final ProfileChangePasswordActivity target, View source) {
        this.target = target;

        View view;
        target.rootView = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'rootView'", LinearLayout.class);
        target.iconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconView'", ImageView.class);
        target.passwordStrengthIndicator = Utils.findRequiredViewAsType(source, R.id.password_strength_indicator, "field 'passwordStrengthIndicator'", LinearLayout.class);
        target.passwordScorePoor = Utils.findRequiredViewAsType(source, R.id.password_strength_poor, "field 'passwordScorePoor'", ImageView.class);
        target.passwordScoreWeak = Utils.findRequiredViewAsType(source, R.id.password_strength_weak, "field 'passwordScoreWeak'", ImageView.class);
        target.passwordScoreGood = Utils.findRequiredViewAsType(source, R.id.password_strength_good, "field 'passwordScoreGood'", ImageView.class);
        target.passwordScoreExcellent = Utils.findRequiredViewAsType(source, R.id.password_strength_excellent, "field 'passwordScoreExcellent'", ImageView.class);
        target.passwordExcellentCheckIcon = Utils.findRequiredViewAsType(source, R.id.password_excellent_check, "field 'passwordExcellentCheckIcon'", ImageView.class);
        target.passwordStrengthProcessBar = Utils.findRequiredViewAsType(source, R.id.password_strength_updating, "field 'passwordStrengthProcessBar'", ProgressBar.class);
        target.mCurrentPassword = Utils.findRequiredViewAsType(source, R.id.currentPassword, "field 'mCurrentPassword'", EditTextExtended.class);
        target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'mNewPassword'", EditTextExtended.class);
        target.mNewRepeatPassword = Utils.findRequiredViewAsType(source, R.id.newRepeatPassword, "field 'mNewRepeatPassword'", EditTextExtended.class);
        // One lookup serves both as the button field and as the view that receives the click
        // handler.
        view = Utils.findRequiredView(source, R.id.changePasswordButton, "field 'mChangePasswordButton' and method 'onClickChangePassword'");
        target.mChangePasswordButton = Utils.castView(view, R.id.changePasswordButton, "field 'mChangePasswordButton'", Button.class);
        changePasswordButtonView = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // does not send two change-password requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickChangePassword();
            }
        });
        // This button is only bound for its click; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.forgotPasswordButton, "method 'onClickForgotPassword'");
        forgotPasswordButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickForgotPassword();
            }
        });
    }

    @Override
    public void unbind() {
        ProfileChangePasswordActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootView = null;
        target.iconView = null;
        target.passwordStrengthIndicator = null;
        target.passwordScorePoor = null;
        target.passwordScoreWeak = null;
        target.passwordScoreGood = null;
        target.passwordScoreExcellent = null;
        target.passwordExcellentCheckIcon = null;
        target.passwordStrengthProcessBar = null;
        target.mCurrentPassword = null;
        target.mNewPassword = null;
        target.mNewRepeatPassword = null;
        target.mChangePasswordButton = null;

        // Detaching the listeners stops the views from keeping a reference to the activity through
        // these anonymous classes.
        changePasswordButtonView.setOnClickListener(null);
        changePasswordButtonView = null;
        forgotPasswordButtonView.setOnClickListener(null);
        forgotPasswordButtonView = null;
    }
}
