/*
 * Runs the sign-in screen. On Android M and later it first turns off preference features whose
 * permissions are missing. It then asks for the call-phone and read-contacts permissions one at a
 * time and shows a screen only once that chain finishes; onRequestPermissionsResult picks the
 * chain back up. openLoginScreen either logs in again with the user saved in preferences behind a
 * loader layout or shows the form, and both paths end in login, which sends a LoginRequest whose
 * listener reports the error, drops the saved user, or stores the user and moves on to the
 * dashboard.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.User;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.LoginRequest;
import no.gartelio.phonerobedriftsnett.ui.widget.EditTextExtended;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;

import timber.log.Timber;

/**
 * Login Screen
 * Activity created based on BaseServiceActivity
 */
public class LoginActivity extends BaseServiceActivity {

    //keep cached username and password for refilling the login form
    private String mCachedUsername;
    private String mCachedPassword;
    /**
     * The user whose credentials the pending LoginRequest carries; on success the listener saves
     * this object to preferences.
     */
    private User mCurrentUser;
    private EditTextExtended mEditTextNumber;
    private EditTextExtended mEditTextPassword;
    /**
     * True while an automatic login with saved credentials runs behind the loader layout; the
     * failure handler uses it to choose between an alert and rebuilding the screen.
     */
    private boolean isLoading;
    private Button mBtnLogin;

    /**
     * Request codes that tell the two permission results apart in onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 2;

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets this start from a non-activity context. CLEAR_TOP removes activities above
        // an existing LoginActivity, CLEAR_TASK all others (the logged-out user's screens).
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Lifecycle methods.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Blank until a login is attempted, so the first form shown has empty fields; after a
        // failed attempt the cached values refill it.
        mCachedUsername = "";
        mCachedPassword = "";
        // Runtime permissions exist only from Android M, so older versions skip these checks and
        // go straight to the login screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final boolean permissionsGranted = checkPermissionsForIncomingCallHandling();
            if(! permissionsGranted){
                Timber.i("Draw overlay, read phone state or read call log permission not granted. Disable incoming call lookup.");
                // Incoming caller lookup needs overlay, phone-state and battery exemption
                // together, so the feature is turned off when any one is missing.
                PreferencesUtils.getInstance().useReceiverLookup(false);
            }
            // Mobile IP and call forwarding are both switched off if either record-audio or
            // bluetooth is denied; each check disables them on its own.
            if(ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
                Timber.i("Record audio permission not granted. Disable mobile IP and call forwarding.");
                PreferencesUtils.getInstance().setVoipEnabled(false);
                PreferencesUtils.getInstance().setForwardingEnabled(false);
            }
            if(ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED){
                Timber.i("Bluetooth permission not granted. Disable mobile IP and call forwarding.");
                PreferencesUtils.getInstance().setVoipEnabled(false);
                PreferencesUtils.getInstance().setForwardingEnabled(false);
            }
            // Request permission for making a call straight away.
            if (! checkAndRequestCallPhonePermission()){
                // Leaves the activity with no content for now; once the user answers the
                // permission dialog, onRequestPermissionsResult continues and opens the login
                // screen.
                return;
            }
        }
        if(getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            for (String key : extras.keySet()) {
                Timber.d("Key '%s': %s", key, extras.get(key));
            }
        }
        openLoginScreen();
    }

    @Override
    public void onResume(){
        super.onResume();
        setScreenName("Login");
    }

    private void openLoginScreen(){
        // A user saved in preferences is logged in again straight away behind a loader layout,
        // without showing the form.
        mCurrentUser = PreferencesUtils.getInstance().getUser();
        if(mCurrentUser != null){
            getWindow().setStatusBarColor(getResources().getColor(R.color.action));
            setContentView(R.layout.activity_login_loader);
            isLoading = true;
            mBtnLogin = findViewById(R.id.btn_login);
            login();
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.whiter));
            setContentView(R.layout.activity_login);
            isLoading = false;
            mEditTextNumber = findViewById(R.id.login_number);
            mEditTextPassword = findViewById(R.id.login_password);
            mBtnLogin = findViewById(R.id.btn_login);
            // Refills the form from the values cached by login, e.g. after a rejected password the
            // number and password are already filled in again.
            if (!mCachedUsername.isEmpty()){
                mEditTextNumber.setText(mCachedUsername);
            }
            if (!mCachedPassword.isEmpty()){
                mEditTextPassword.setText(mCachedPassword);
            }
        }
    }

    private boolean checkAndRequestCallPhonePermission(){
        // Only CALL_PHONE is requested here; the read-contacts request is made from the result
        // callback, so the two dialogs come one after the other.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
            return false;
        }
        // With call permission already held, the outcome depends on read contacts, so true means
        // both are granted.
        return checkAndRequestReadContactsPermission();
    }

    private boolean checkAndRequestReadContactsPermission(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.i("Call phone permission granted.");
                } else {
                    Timber.i("Call phone permission denied.");
                }
                // The login screen opens whether call permission was granted or not; if read
                // contacts is still missing, its request goes out now and that result opens the
                // screen instead.
                if(checkAndRequestReadContactsPermission()){
                    openLoginScreen();
                }
                return;
            }
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.i("Read contacts permission granted.");
                } else {
                    Timber.i("Read contacts permission denied.");
                }
                // The chain ends here, so the screen opens even when read contacts was denied.
                openLoginScreen();
                return;
            }
        }
    }

    @OnClick(R.id.btn_login)
    public void btnLoginPressed(){
        // A blank number or password does nothing at all; no message is shown.
        if (TextUtils.isEmpty(mEditTextNumber.getText()) || TextUtils.isEmpty(mEditTextPassword.getText())){
            return;
        }
        // Replaces any user loaded from preferences with the typed credentials, which login then
        // caches and sends.
        mCurrentUser = new User(mEditTextNumber.getText().toString(), mEditTextPassword.getText().toString());
        login();
    }

    private void login(){
        Timber.i("Logging in.");
        // Caching before the request lets openLoginScreen refill the form if this attempt fails
        // and the screen is rebuilt.
        mCachedUsername = mCurrentUser.getUserName();
        mCachedPassword = mCurrentUser.getPassword();
        Timber.i("Username: %s", mCachedUsername);
        executeNetworkRequest(new LoginRequest(mCurrentUser), new LoginRequestListener());
    }

    @OnClick(R.id.login_send_sms_link)
    public void loginSendSms(){
        PhoneUtils.sendSms(this, getResources().getString(R.string.login_send_sms_number),
                getResources().getString(R.string.login_send_sms_message));
    }

    @OnClick(R.id.btn_call)
    public void call() {
        // Spaces in the help number string are removed before dialing, so a spaced resource value
        // is dialed as one run of digits.
        PhoneUtils.callPhone(this, getString(R.string.login_help_phone).replace(" ", ""));
    }

    /**
     * Check the privilege of this app, to perform incoming call handling with overlay content.
     * Overlay related permission is needed to "draw over other app".
     * "Read phone state" permission is needed in order to read incoming caller number.
     * @return true if both permissions are granted and the app ignores battery optimizations.
     */
    private boolean checkPermissionsForIncomingCallHandling(){
        // All three conditions must hold, the last one needing the app to be exempt from battery
        // optimizations; the && chain stops at the first false.
        final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        return (Settings.canDrawOverlays(getApplicationContext()) &&
                ActivityCompat.checkSelfPermission(getApplicationContext(),
                                                         Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                powerManager.isIgnoringBatteryOptimizations(getPackageName()));
    }

    //==========================
    //  Request listeners
    //==========================

    private class LoginRequestListener implements RequestListener<Customer> {

        @Override
        public void onRequestFailure(Throwable spiceException) {
            // A failed manual attempt keeps the form and shows an alert; an IOException is
            // reported as a missing network instead of its raw message.
            if (!isLoading) {
                if (spiceException instanceof IOException){
                    showAlertDialog("", getString(R.string.no_network_error));
                } else {
                    showAlertDialog("", spiceException.getMessage());
                }
            } else {
                // A failed automatic login clears the saved user and calls openLoginScreen again,
                // which rereads the user from preferences.
                PreferencesUtils.getInstance().clearUser();
                openLoginScreen();
            }
        }

        @Override
        public void onRequestSuccess(final Customer customer) {
            // A null customer is ignored: no alert and no navigation, so a loader screen stays as
            // it is.
            if (customer != null) {
                // A reply without a user id counts as a rejected login: after the alert the saved
                // user is cleared and the screen rebuilt.
                if(customer.getUserid() == null){
                    Timber.w("Response of login authentication is empty customer!");
                    showAlertDialog("", getResources().getString(R.string.request_log_in_fail));
                    PreferencesUtils.getInstance().clearUser();
                    openLoginScreen();
                } else {
                    PreferencesUtils.getInstance().saveUser(mCurrentUser);
                    User lastUser = PreferencesUtils.getInstance().getLastUser();
                    // Per-user settings (actions, edits, shortcuts, dashboard positions) are
                    // cleared when the account differs from the last one or no last user is
                    // recorded; the same user logging in again keeps them.
                    if (lastUser != null && !lastUser.getUserName().equals(mCurrentUser.getUserName())) {
                        PreferencesUtils.getInstance().clearLastUser();
                        PreferencesUtils.getInstance().saveLastUser(mCurrentUser);
                        PreferencesUtils.getInstance().clearActionConfiguration();
                        PreferencesUtils.getInstance().clearEditActionConfiguration();
                        PreferencesUtils.getInstance().clearShortcutConfiguration();
                        PreferencesUtils.getInstance().clearDashboardActionPosition();
                    } else if (lastUser == null) {
                        PreferencesUtils.getInstance().saveLastUser(mCurrentUser);
                        PreferencesUtils.getInstance().clearActionConfiguration();
                        PreferencesUtils.getInstance().clearEditActionConfiguration();
                        PreferencesUtils.getInstance().clearShortcutConfiguration();
                        PreferencesUtils.getInstance().clearDashboardActionPosition();
                    }
                    ((PhoneroApp) getApplication()).login(customer);
                    Map<String, String> params = new HashMap<>();
                    params.put("method", "login");
                    logFirebaseEvent("login", params);
                    // Agent states are requested only for customers whose access list allows the
                    // company catalog menu.
                    if (customer.getAcl().isMenuCompanycatalog()){
                        requestAgentStates();
                    }
                    DashboardActivity.launch(getActivity());
                    // Finishing removes the login screen, so going back from the dashboard does
                    // not return here.
                    finish();
                }
            }
        }
    }
}
