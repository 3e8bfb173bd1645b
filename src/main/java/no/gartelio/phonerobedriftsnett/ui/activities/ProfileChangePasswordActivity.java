/*
 * Lets the user change their password with three fields: current, new and repeated new. Edits to
 * the new password are debounced by a one-second CountDownTimer, and the settled text is sent as a
 * PasswordStrengthRequest. The response drives the strength bars and the shared
 * isPasswordStrengthOk flag. The text listeners and the strength response each recompute whether
 * the change button is enabled, which needs a non-empty current password, a matching repeat and an
 * accepted score. The button sends a ChangePasswordRequest whose result appears in a dialog, and
 * the forgot-password dialog sends a preset SMS.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.NewPassword;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.ChangePasswordRequest;
import no.gartelio.phonerobedriftsnett.network.requests.PasswordStrengthRequest;
import no.gartelio.phonerobedriftsnett.network.responses.PasswordStrengthResponse;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.widget.EditTextExtended;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;

public class ProfileChangePasswordActivity extends BaseServiceActivity {
    @BindView(R.id.newRepeatPassword)
    EditTextExtended mNewRepeatPassword;
    @BindView(R.id.newPassword)
    EditTextExtended mNewPassword;
    @BindView(R.id.currentPassword)
    EditTextExtended mCurrentPassword;
    @BindView(R.id.changePasswordButton)
    Button mChangePasswordButton;
    @BindView(R.id.linearLayout)
    LinearLayout rootView;
    @BindView(R.id.icon)
    ImageView iconView;
    @BindView(R.id.password_strength_indicator)
    LinearLayout passwordStrengthIndicator;
    @BindView(R.id.password_strength_poor)
    ImageView passwordScorePoor;
    @BindView(R.id.password_strength_weak)
    ImageView passwordScoreWeak;
    @BindView(R.id.password_strength_good)
    ImageView passwordScoreGood;
    @BindView(R.id.password_strength_excellent)
    ImageView passwordScoreExcellent;
    @BindView(R.id.password_excellent_check)
    ImageView passwordExcellentCheckIcon;
    @BindView(R.id.password_strength_updating)
    ProgressBar passwordStrengthProcessBar;

    /**
     * Delay in milliseconds after the last new-password edit before a strength check starts;
     * COUNT_DOWN_INTERVAL is the tick period, and the ticks do nothing.
     */
    private final int SEARCH_TIMEOUT = 1000;
    private final int COUNT_DOWN_INTERVAL = 500;
    /**
     * Score levels 0 to 4 as the strength response reports them; RISK and POOR share the poor bar
     * in updatePasswordStrengthIndicator.
     */
    private final int PASSWORD_STRENGTH_RISK = 0;
    private final int PASSWORD_STRENGTH_POOR = 1;
    private final int PASSWORD_STRENGTH_WEAK = 2;
    private final int PASSWORD_STRENGTH_GOOD = 3;
    private final int PASSWORD_STRENGTH_EXCELLENT = 4;

    /**
     * Shared by the new-password timer and the repeat listener, since either field's edit can make
     * or break the match.
     */
    boolean isNewPasswordEqual = false;
    private boolean isPasswordStrengthOk = false;
    private CountDownTimer mCountdownTimer;
    /**
     * Last new-password text that was handled, used to skip re-checking unchanged text; the
     * strength failure path sets it to null so the next check always runs.
     */
    String mNewPasswordText = "";

    public static void launch(final Activity activity) {
        final Intent intent = new Intent(activity, ProfileChangePasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_change_password);
        getSupportActionBar().setTitle(R.string.change_password);
        // Stays hidden until the first strength score from 0 to 4 arrives.
        passwordStrengthIndicator.setVisibility(View.GONE);

        // Hide the icon while the soft keyboard takes up part of the screen.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                // The keyboard is taken as shown when the hidden strip below the visible frame is
                // more than 15% of the root height: with a 2000 px root and r.bottom at 1200, 800
                // > 300 hides the icon.
                if (screenHeight - r.bottom > screenHeight * 0.15) {
                    iconView.setVisibility(View.GONE);
                } else {
                    iconView.setVisibility(View.VISIBLE);
                }

            }
        });

        mCurrentPassword.addTextChangedListener(text -> {
            // Edits to the current password only combine the flags the other listeners keep; they
            // trigger no request.
            if ((text.toString().length() > 0) && isNewPasswordEqual && isPasswordStrengthOk) {
                mChangePasswordButton.setEnabled(true);
            } else {
                mChangePasswordButton.setEnabled(false);
            }
        });

        // Debounce strength checks until typing pauses.
        mNewPassword.addTextChangedListener(text -> {
            // Cancelling the pending timer restarts the one-second wait on each keystroke, so
            // typing "ab" and then "abc" 400 ms later checks only "abc", one second after the last
            // key.
            if (mCountdownTimer != null)
                mCountdownTimer.cancel();

            // Captured now so the timer checks the text as it was at this edit, not a later one.
            final String s = text.toString();

            mCountdownTimer = new CountDownTimer(SEARCH_TIMEOUT, COUNT_DOWN_INTERVAL) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    // Typing a character and deleting it before the next check leaves the text
                    // equal to the last one handled, so no second request goes out.
                    if (s.equals(mNewPasswordText)) {
                        return;
                    }
                    mNewPasswordText = s;
                    // Empty text hides the indicator without a request, clears
                    // isPasswordStrengthOk and disables the button.
                    if (s.length() > 0) {
                        // Recomputed here because the repeat listener only runs when the repeat
                        // field changes, and the new password may have moved away from it or back
                        // to it.
                        isNewPasswordEqual = s.equals(mNewRepeatPassword.getText().toString());
                        getPasswordStrength(s);
                    } else {
                        passwordStrengthIndicator.setVisibility(View.GONE);
                        isPasswordStrengthOk = false;
                        mChangePasswordButton.setEnabled(false);
                    }
                }
            }.start();
        });

        mNewRepeatPassword.addTextChangedListener(text -> {
            // Both fields empty also count as equal; the button still stays off because the
            // strength flag and the current password must also hold.
            if (text.toString().equals(mNewPassword.getText().toString())) {
                mNewRepeatPassword.setClearButtonOk(true);
                isNewPasswordEqual = true;
                if ((mCurrentPassword.getText().toString().length() > 0) && isPasswordStrengthOk) {
                    mChangePasswordButton.setEnabled(true);
                } else {
                    mChangePasswordButton.setEnabled(false);
                }
            } else {
                mNewRepeatPassword.setClearButtonOk(false);
                mChangePasswordButton.setEnabled(false);
                isNewPasswordEqual = false;
            }
        });
        // On gaining focus, an empty repeat field is marked not OK, unlike the text listener;
        // losing focus leaves the mark as it is.
        mNewRepeatPassword.setTextFocusChangedListener((focusValue) -> {
            if (focusValue) {
                if ((mNewRepeatPassword.getText().toString().length() > 0) && (mNewRepeatPassword.getText().toString().equals(mNewPassword.getText().toString()))) {
                    mNewRepeatPassword.setClearButtonOk(true);
                } else {
                    mNewRepeatPassword.setClearButtonOk(false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("ProfileChangePassword");
    }

    @Override
    protected void onDestroy() {
        // Stops a pending timer so onFinish cannot touch views or start a strength request after
        // the activity is gone.
        if (mCountdownTimer != null)
            mCountdownTimer.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.changePasswordButton)
    public void onClickChangePassword() {
        // Only the current and new passwords are sent; the repeat field is only checked locally.
        final NewPassword newPassword = new NewPassword();
        newPassword.setCurrentPassword(mCurrentPassword.getText().toString());
        newPassword.setNewPassword(mNewPassword.getText().toString());

        final RequestListener requestListener = new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable failure) {
                handleFailureResponse(getActivity(), failure);
            }

            @Override
            public void onRequestSuccess(SuccessResponse response) {
                // A response with its error flag set means the server refused the change; its
                // message is shown after the fixed "not valid" text.
                if (response.isError()) {
                    warnPasswordInvalid(response.getMessage());
                } else {
                    warnPasswordUpdated();
                }
            }
        };

        executeNetworkRequest(new ChangePasswordRequest(newPassword), requestListener);
    }

    @OnClick(R.id.forgotPasswordButton)
    public void onClickForgotPassword() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.forgot_password_warning)
                .setTitle(R.string.forgot_password_title)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both the SMS number and its text come from string resources, and the SMS
                        // is only sent after the user presses OK.
                        String phoneNo = getResources().getString(R.string.login_send_sms_number);
                        String message = getResources().getString(R.string.login_send_sms_message);
                        PhoneUtils.sendSms(getActivity(), phoneNo, message);
                    }
                })
                .create()
                .show();
    }

    protected void warnPasswordInvalid(final String errorMessage) {
        // Builds "<not valid text> <server message>", joined by a single space.
        final StringBuilder warningMessage = new StringBuilder()
                .append(getString(R.string.change_password_not_valid))
                .append(" ")
                .append(errorMessage);

        new AlertDialog.Builder(this)
                .setMessage(warningMessage)
                .setTitle(R.string.change_password_not_valid_title)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                })
                .create()
                .show();
    }

    protected void warnPasswordUpdated() {

        new AlertDialog.Builder(this)
                .setMessage(R.string.change_password_updated)
                .setTitle(R.string.change_password_updated_title)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The activity closes only after the user acknowledges the success dialog.
                    finish();
                })
                .create()
                .show();
    }

    /**
     * Shows the spinner and hides the check icon until a result arrives. On an error response, the
     * strength flag and the button keep their earlier state. A request failure clears the flag,
     * disables the button and lets the same text be checked again. Otherwise the button is
     * re-evaluated only after a valid score.
     */
    final void getPasswordStrength(String password) {
        passwordStrengthProcessBar.setVisibility(View.VISIBLE);
        passwordExcellentCheckIcon.setVisibility(View.GONE);
        final RequestListener requestListener = new RequestListener<PasswordStrengthResponse>() {
            @Override
            public void onRequestFailure(Throwable failure) {
                // Same warning as for an error response, but only this path clears the state, as
                // the method comment describes.
                ButterKnifeActivity.showWarning(getActivity(), getString(R.string.password_strength_request_failed));
                passwordStrengthProcessBar.setVisibility(View.GONE);
                mNewPasswordText = null;
                isPasswordStrengthOk = false;
                mChangePasswordButton.setEnabled(false);
            }

            @Override
            public void onRequestSuccess(PasswordStrengthResponse response) {
                passwordStrengthProcessBar.setVisibility(View.GONE);
                if (response.isError()) {
                    ButterKnifeActivity.showWarning(getActivity(), getString(R.string.password_strength_request_failed));
                } else {
                    updatePasswordStrengthIndicator(response.getScore(), response.getMinimumScore());
                    // Reads isPasswordStrengthOk just after updatePasswordStrengthIndicator has
                    // set it, so the button follows the new score.
                    if ((mCurrentPassword.getText().toString().length() > 0) && isNewPasswordEqual && isPasswordStrengthOk) {
                        mChangePasswordButton.setEnabled(true);
                    } else {
                        mChangePasswordButton.setEnabled(false);
                    }
                }
            }
        };
        executeNetworkRequest(new PasswordStrengthRequest(password), requestListener);

    }

    private void updatePasswordStrengthIndicator(int score, int minimumScore) {
        // A score outside 0 to 4, such as 5 or -1, hides the whole indicator and returns before
        // the flag is touched, so isPasswordStrengthOk keeps its earlier value.
        if (score < 0 || score > 4) {
            passwordStrengthIndicator.setVisibility(View.GONE);
            return;
        }
        passwordStrengthIndicator.setVisibility(View.VISIBLE);

        // Exactly one bar image stays visible per score, and scores 0 and 1 both show the poor
        // bar.
        switch (score) {
            case PASSWORD_STRENGTH_RISK:
            case PASSWORD_STRENGTH_POOR:
                passwordScorePoor.setVisibility(View.VISIBLE);
                passwordScoreWeak.setVisibility(View.GONE);
                passwordScoreGood.setVisibility(View.GONE);
                passwordScoreExcellent.setVisibility(View.GONE);
                break;
            case PASSWORD_STRENGTH_WEAK:
                passwordScorePoor.setVisibility(View.GONE);
                passwordScoreWeak.setVisibility(View.VISIBLE);
                passwordScoreGood.setVisibility(View.GONE);
                passwordScoreExcellent.setVisibility(View.GONE);
                break;
            case PASSWORD_STRENGTH_GOOD:
                passwordScorePoor.setVisibility(View.GONE);
                passwordScoreWeak.setVisibility(View.GONE);
                passwordScoreGood.setVisibility(View.VISIBLE);
                passwordScoreExcellent.setVisibility(View.GONE);
                break;
            case PASSWORD_STRENGTH_EXCELLENT:
                passwordScorePoor.setVisibility(View.GONE);
                passwordScoreWeak.setVisibility(View.GONE);
                passwordScoreGood.setVisibility(View.GONE);
                passwordScoreExcellent.setVisibility(View.VISIBLE);
                break;
        }

        // The threshold comes from the server with each score: score 3 with minimum 3 shows the
        // check and sets the flag, while score 2 with minimum 3 clears both.
        if (score >= minimumScore) {
            passwordExcellentCheckIcon.setVisibility(View.VISIBLE);
            isPasswordStrengthOk = true;
        } else {
            passwordExcellentCheckIcon.setVisibility(View.GONE);
            isPasswordStrengthOk = false;
        }
    }
}
