/*
 * Shows the signed-in customer's profile screen: name, formatted caller-id number, function and
 * department, photo, status icon and a set of menu rows that are shown or hidden by the customer's
 * ACL flags. onStart calls loadData, which reads the caller id and then the transfer method, each
 * from cache or network. finishedLoadingData then clears the isLoadingData guard, stops the
 * progress spinner and syncs the number-lookup toggle with the stored preference and the granted
 * permissions. Switching the toggle on starts a chain of requests: phone-state permission, then
 * battery-optimization exemption, then overlay permission. Each step resumes from
 * onRequestPermissionsResult or onActivityResult. Camera and gallery photos go through
 * SetProfilePhotoRequest, and on success they are shown and written to the image cache.
 */
package no.gartelio.phonerobedriftsnett.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import java.util.Locale;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.CurrentCallerId;
import no.gartelio.phonerobedriftsnett.model.CurrentCallerIds;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.model.TransferMethod;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.CurrentCallerIdRequest;
import no.gartelio.phonerobedriftsnett.network.requests.ProfilePhotoRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SetProfilePhotoRequest;
import no.gartelio.phonerobedriftsnett.network.requests.TransferMethodRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.network.responses.TransferMethodResponse;
import no.gartelio.phonerobedriftsnett.utils.CacheUtils;
import no.gartelio.phonerobedriftsnett.utils.ImageMemoryDiskCache;
import no.gartelio.phonerobedriftsnett.utils.PhoneUtils;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;
import no.gartelio.phonerobedriftsnett.utils.StatusUtils;

import okhttp3.ResponseBody;

import timber.log.Timber;

/**
 * Profile screen. Its menu rows open sub-screens, and it reloads its data every time it becomes
 * visible again.
 */
public class ProfileActivity extends BaseServiceActivity {

    /**
     * Request code that launch uses with startActivityForResult, so the caller's onActivityResult
     * sees this value when the screen closes.
     */
    public static final int REQUEST_CODE = 2465;
    /**
     * Camera and gallery result codes. They share one switch in onActivityResult with
     * MY_PERMISSIONS_REQUEST_IGNORE_BATTERY_OPTIMIZATION (3), so all three values must stay
     * distinct.
     */
    private static final int CAPTURE_IMAGE = 2343;
    private static final int PICK_IMAGE = 6534;
    /**
     * Extra keys that showPhotoDialog uses to pass the user id and name to
     * ViewProfileImageActivity. The receiving screen must read them with the same strings.
     */
    public static final String PROFILE_IMAGE = "no.phonero.app.PROFILEIMAGE";
    public static final String PROFILE_NAME = "no.phonero.app.PROFILENAME";
    /**
     * Read once from the application object in onCreate. Its ACL flags decide which rows are shown
     * and which requests loadData runs.
     */
    private Customer mCustomer;

    @BindView(R.id.name)
    TextView mCustomerNameLabel;

    @BindView(R.id.photo_icon)
    ImageView photoIcon;

    @BindView(R.id.number_label)
    TextView numberLabel;

    @BindView(R.id.address)
    TextView addressLabel;

    @BindView(R.id.version_information)
    TextView versionInformation;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.language_text)
    TextView languageText;

    /**
     * The mobile IP row keeps its layout visibility until finishedLoadingData calls
     * showMobileIpMenu, whichever ACL branch onCreate took.
     */
    @BindView(R.id.mobile_ip)
    View mobilIpContainer;

    @BindView(R.id.mobile_ip_text)
    TextView mobilIpText;

    /**
     * In the catalog branch, onCreate fills this row's text from the saved default, and the server
     * value replaces it once loadTransferMethod succeeds.
     */
    @BindView(R.id.transfer_method)
    View transferMethod;

    @BindView(R.id.transfer_method_text)
    TextView transferMethodText;

    @BindView(R.id.transfer_method_divider)
    View transferMethodDivider;

    @BindView(R.id.status_icon)
    ImageView statusIcon;

    @BindView(R.id.recording)
    View recordingContaier;

    @BindView(R.id.recording_divider)
    View recordingDivider;

    @BindView(R.id.onenumber)
    View oneNumber;

    @BindView(R.id.onenumber_divider)
    View oneNumberDivider;

    @BindView(R.id.show_number)
    View showNumberLayout;

    @BindView(R.id.show_number_divider)
    View showNumberDivider;

    @BindView(R.id.mobile_ip_divider)
    View mobilIpDivider;

    @BindView(R.id.numberlookup)
    View numberlookup;

    @BindView(R.id.numberlookup_divider)
    View numberlookup_divider;

    /**
     * Small marker over the photo that is shown only when the ACL allows photo upload.
     */
    @BindView(R.id.photo_access)
    ImageView imgPhotoAccess;

    /**
     * Its state mirrors the receiver-lookup preference. The permission callbacks and the Cancel
     * button call setToggleStatus(false) to turn it back off when the user refuses a step.
     */
    @BindView(R.id.numberLookupSwitch)
    TriStateToggleButton numberLookupSwitch;

    /**
     * Codes 1 and 2 come back through onRequestPermissionsResult. Code 3 is a
     * startActivityForResult code, so its answer arrives in onActivityResult.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;
    private final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 2;
    private final int MY_PERMISSIONS_REQUEST_IGNORE_BATTERY_OPTIMIZATION = 3;
    /**
     * Holds a gallery URI while the read-storage permission request is open, so the upload can
     * resume in onRequestPermissionsResult once the permission is granted.
     */
    private Uri storedImageUri;

    /**
     * Set in loadData and cleared only in finishedLoadingData. It stops onStart and
     * swipe-to-refresh from starting a second load chain while one is already running.
     */
    boolean isLoadingData;

    /**
     * Opens this screen for a result, using REQUEST_CODE.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        activity.startActivityForResult(intent, ProfileActivity.REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Timber.tag applies only to the next log call made on this thread, not to every later
        // call.
        Timber.tag(this.getClass().getSimpleName());

        setContentView(R.layout.activity_profile);
        getSupportActionBar().setTitle(R.string.my_profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The customer comes from the application object, so the name label is filled before any
        // network request is made.
        PhoneroApp app = (PhoneroApp) getActivity().getApplication();
        mCustomer = app.getCustomer();
        mCustomerNameLabel.setText(mCustomer.getName());

        String versionText = "4.3.3";

        if (!"phoneroProduction".toLowerCase().contains("production")) {
            versionText += " phoneroProduction release";
        }

        versionInformation.setText(String.format("%s %s", getString(R.string.version), versionText));
        // Hides the OneNumber row by default. Only the catalog branch below can show it again,
        // depending on the ACL.
        showOneNumberMenu(false);

        // Check ACL and show buttons based on it.
        if (mCustomer.getAcl().isMenuCompanycatalog()) {

            numberlookup_divider.setVisibility(View.VISIBLE);
            numberlookup.setVisibility(View.VISIBLE);

            // Cleared first so that when both parts are empty the label ends up blank. For
            // example, function "Sales" and department "Support" give "Sales, Support", and if
            // only one is non-empty, that one is shown alone. Both getters must return non-null,
            // because isEmpty is called on them.
            addressLabel.setText("");

            if (!mCustomer.getFunction().isEmpty() && !mCustomer.getDepartment().isEmpty())
                addressLabel.setText(String.format("%s, %s", mCustomer.getFunction(), mCustomer.getDepartment()));
            else if (!mCustomer.getFunction().isEmpty())
                addressLabel.setText(mCustomer.getFunction());
            else if (!mCustomer.getDepartment().isEmpty())
                addressLabel.setText(mCustomer.getDepartment());

            updateStatusImage();

            showNumberMenu(mCustomer.getAcl().isProfileCallerId());
            showCallRecordingMenu(mCustomer.getAcl().isProfileRecording());
            showOneNumberMenu(mCustomer.getAcl().isProfileOneNumber());

            // Hidden and made non-clickable first, then enabled only if the ACL allows photo
            // upload.
            imgPhotoAccess.setVisibility(View.INVISIBLE);
            photoIcon.setClickable(false);

            if (mCustomer.getAcl().isProfilePhotoUpload()) {
                imgPhotoAccess.setVisibility(View.VISIBLE);
                photoIcon.setClickable(true);
            }

            // The saved default seeds the text, so the row has a value before the server answers.
            showTransferMethodMenu(true);
            setTransferMethodText(PreferencesUtils.getInstance().getDefaultTransferMethod());

            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.action_disabled));
            // Swipe-to-refresh clears the big profile icon and status icon caches, reloads the
            // photo and status image, and sends a ProfilePhotoRequest whose listener only closes
            // the body. It then calls loadData. If a load is already running, loadData returns at
            // once and the spinner is left to that load.
            swipeRefreshLayout.setOnRefreshListener(() -> {
                CacheUtils.clearCache(getApplicationContext(), ImageMemoryDiskCache.ResourcesType.PROFILE_ICON_BIG);
                CacheUtils.clearCache(getApplicationContext(), ImageMemoryDiskCache.ResourcesType.STATUS_ICON);
                CacheUtils.setImageWithTypeToImageView(getApplicationContext(), getNetworkManager(),
                        ImageMemoryDiskCache.ResourcesType.PROFILE_ICON_BIG, mCustomer.getUserid(), photoIcon);
                executeNetworkRequest(new ProfilePhotoRequest(mCustomer.getUserid(),100), profileIconRequestListener);
                updateStatusImage();
                loadData();
            });

            // First photo load for the screen. It goes through the image cache, keyed by resource
            // type and user id.
            CacheUtils.setImageWithTypeToImageView(getActivity(), getNetworkManager(), ImageMemoryDiskCache.ResourcesType.PROFILE_ICON_BIG, mCustomer.getUserid(), photoIcon);

        } else {
            // Without company-catalog access, no profile details or editable rows are shown.
            // OneNumber was already hidden above, and the mobile IP row is still set later by
            // finishedLoadingData.
            addressLabel.setText("");
            photoIcon.setClickable(false);
            statusIcon.setVisibility(View.GONE);
            imgPhotoAccess.setVisibility(View.GONE);
            showTransferMethodMenu(false);
            showCallRecordingMenu(false);
            showNumberMenu(false);
        }

        // Any locale with another language than English is shown as Norwegian.
        if (Locale.ENGLISH.getLanguage().equals(app.getLocale().getLanguage())) {
            languageText.setText(R.string.english);
        } else {
            languageText.setText(R.string.norsk);
        }

        // The second argument is true when the toggle is switched on. If any of the three
        // permissions is missing, a dialog opens: OK starts the permission chain, and Cancel
        // stores false and turns the toggle back off. If all three permissions are present, true
        // is stored at once. Switching off always stores false.
        numberLookupSwitch.setOnToggleChanged((i, b, i1) -> {
            if (b) {
                // call screener is enabled by user
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!checkPermissionsForIncomingCallHandling()) {
                        AlertDialog alert = new AlertDialog.Builder(getActivity())
                                .setTitle(R.string.permission_required_alert_title)
                                .setMessage(R.string.permission_required_alert_text)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                    requestPermissionsForIncomingCallHandling();
                                })
                                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                    PreferencesUtils.getInstance().useReceiverLookup(false);
                                    numberLookupSwitch.setToggleStatus(false);
                                })
                                .show();
                    } else {
                        PreferencesUtils.getInstance().useReceiverLookup(true);
                    }
                }
            } else {
                // call screener is disabled  by user
                PreferencesUtils.getInstance().useReceiverLookup(false);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible again, including after returning from a
        // sub-screen such as transfer method, so changes made there appear here.
        setScreenName("Profile");
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both the base progress indicator and the swipe spinner. The override checks
        // swipeRefreshLayout for null itself.
        hideProgress();
    }

    /**
     * Shows number menu.
     * @param visible visible flag
     */
    private void showNumberMenu(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden row and its divider take no space in the list.
        int visbility = (visible) ? View.VISIBLE : View.GONE;
        showNumberLayout.setVisibility(visbility);
        showNumberDivider.setVisibility(visbility);
    }

    /**
     * Shows call recording menu.
     * @param visible visible flag
     */
    private void showCallRecordingMenu(boolean visible) {
        int visbility = (visible) ? View.VISIBLE : View.GONE;
        recordingContaier.setVisibility(visbility);
        recordingDivider.setVisibility(visbility);
    }

    /**
     * Shows mobile ip menu.
     * @param visible visible flag
     */
    private void showMobileIpMenu(boolean visible) {
        int visbility = (visible) ? View.VISIBLE : View.GONE;
        mobilIpContainer.setVisibility(visbility);
        // The enabled/disabled text follows the VoIP preference each time this runs, even when the
        // row is hidden.
        mobilIpText.setText(getString(PreferencesUtils.getInstance().isVoipEnabled() ? R.string.enabled : R.string.disabled));
        mobilIpDivider.setVisibility(visbility);

        // With no SIP user, the row is restyled with a bold gray title and an info icon.
        // showMobileIp then shows an explanation dialog instead of opening the settings screen.
        if (mCustomer.getSipuser().isEmpty()) {
            TextView mobileIpTitle = (TextView) findViewById(R.id.mobile_ip_title);
            ImageView mobileIpImage = (ImageView) findViewById(R.id.mobile_ip_image);

            mobileIpTitle.setTextAppearance(this, R.style.BoldGrayText);
            mobileIpImage.setPadding(0, 0, 0, 0);
            mobileIpImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_info));
        }
    }

    /**
     * Shows onenumber menu.
     * @param visible visible flag
     */
    private void showOneNumberMenu(boolean visible) {
        int visibility = (visible) ? View.VISIBLE : View.GONE;
        oneNumber.setVisibility(visibility);
        oneNumberDivider.setVisibility(visibility);
    }

    /**
     * Shows transfer method menu.
     * @param visible visible flag
     */
    private void showTransferMethodMenu(boolean visible) {
        int visibility = (visible) ? View.VISIBLE : View.GONE;
        transferMethod.setVisibility(visibility);
        transferMethodDivider.setVisibility(visibility);
    }

    @OnClick(R.id.change_password)
    void launchChangePasswordActivity() {
        ProfileChangePasswordActivity.launch(getActivity());
    }

    @OnClick(R.id.call_recording_screen)
    void showRecordingScreen() {
        RecordingActivity.launch(getActivity());
    }

    /**
     * Catalog customers load the caller id first and then the transfer method. Everyone else goes
     * straight to the transfer method. Both transfer-method callbacks end in finishedLoadingData,
     * which clears isLoadingData and hides the progress started here.
     */
    private void loadData() {
        if (isLoadingData) return; // Try prevent loading duplicates
        showProgress();
        isLoadingData = true;
        if (mCustomer.getAcl().isMenuCompanycatalog()) {
            loadCallerId();
        } else {
            // If no caller id, just go directly to transfer method
            loadTransferMethod();
        }
    }

    /**
     * Get callerId from server or cache.
     */
    private void loadCallerId() {
        CurrentCallerIdRequest currentCallerIdRequest = new CurrentCallerIdRequest();
        // Served from cache when possible, keyed by the customer id, and fetched from the network
        // when the cached value has expired.
        getFromCacheAndLoadFromNetworkIfExpired(currentCallerIdRequest, mCustomer.getCustomerId(), -1L, new RequestListener<CurrentCallerIds>() {
            @Override
            public void onRequestFailure(Throwable exception) {
                handleFailureResponse(getApplicationContext(), exception);
                // A caller-id failure still moves on to the transfer-method step, so the load
                // chain reaches finishedLoadingData.
                loadTransferMethod(); // If caller-id fails, just continue anyway
            }

            @Override
            public void onRequestSuccess(CurrentCallerIds callerIds) {
                if (callerIds != null) {
                    // Only the mobile-type caller id is shown. If there is none, the label keeps
                    // whatever text it already had, and the chain still goes on to the transfer
                    // method.
                    CurrentCallerId primaryPhone = callerIds.getMobileTypeCallerId();
                    if (primaryPhone != null) {
                        numberLabel.setText(PhoneUtils.formatPhoneNumber(primaryPhone.getCallerId()));
                    }
                    loadTransferMethod();
                }
            }
        });
    }

    /**
     * Get transferMethod from server or cache.
     */
    private void loadTransferMethod() {
        TransferMethodRequest transferMethodRequest = new TransferMethodRequest();
        getFromCacheAndLoadFromNetworkIfExpired(transferMethodRequest, mCustomer.getCustomerId(), -1L, new RequestListener<TransferMethodResponse>() {
            @Override
            public void onRequestFailure(Throwable exception) {
                finishedLoadingData();
                handleFailureResponse(getApplicationContext(), exception);
            }

            @Override
            public void onRequestSuccess(TransferMethodResponse response) {
                // A null or error response leaves the current text, which is the saved default,
                // but still finishes the load.
                if (response != null && !response.isError()) {
                    TransferMethod transferMethod = new TransferMethod(response.getTransferMethod());
                    setTransferMethod(transferMethod);
                }
                finishedLoadingData();
            }
        });
    }

    /**
     * Finish loading data from server setup UI.
     */
    private void finishedLoadingData() {
        // On API 23 and later, if any required permission is missing, the preference is forced to
        // false before it is read. That way the toggle shows on only when lookup can really work.
        hideProgress();
        isLoadingData = false;
        showMobileIpMenu(mCustomer.getAcl().isMenuVoip());
        // sync setting with permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermissionsForIncomingCallHandling()) {
                Timber.i("Read phone state permission and draw overlays denied. Disable receiver lookup.");
                PreferencesUtils.getInstance().useReceiverLookup(false);
            }
        }
        boolean receiverLookupEnabled = PreferencesUtils.getInstance().useReceiverLookup();
        numberLookupSwitch.setToggleStatus(receiverLookupEnabled);
    }

    /**
     * Set and store transfer method.
     * @param transferMethod transfer method
     */
    private void setTransferMethod(TransferMethod transferMethod) {
        // The server value becomes the stored default, so the next onCreate seeds the row with it.
        PreferencesUtils.getInstance().setDefaultTransferMethod(transferMethod.getTransferMethod());
        setTransferMethodText(transferMethod.getTransferMethod());
    }

    /**
     * Sets the transfer method text.
     * @param transferMethod transfer method
     */
    private void setTransferMethodText(int transferMethod) {
        // Values 0, 1 and 2 pick the normal, no-return and assisted strings. Any other value
        // leaves the text unchanged.
        switch (transferMethod) {
            case 0:
                transferMethodText.setText(R.string.transfer_call_normal);
                break;
            case 1:
                transferMethodText.setText(R.string.transfer_call_no_return);
                break;
            case 2:
                transferMethodText.setText(R.string.transfer_call_assisted);
                break;
        }
    }

    @OnClick(R.id.change_language)
    void showChangeLanguageScreen() {
        ProfileLanguageActivity.launch(getActivity());
    }

    @OnClick(R.id.show_number)
    void showNumberScreen() {
        ProfileShowNumberActivity.launch(getActivity());
    }

    @OnClick(R.id.mobile_ip)
    void showMobileIp() {
        // An empty SIP user means mobile IP is not set up, so an alert explains this instead of
        // opening the settings screen.
        if (!mCustomer.getSipuser().isEmpty()) {
            ProfileMobileIpActivity.launch(getActivity());
        } else {
            showAlertDialog(getResources().getString(R.string.ip_not_configured), getResources().getString(R.string.ip_not_configured_message));
        }
    }

    @OnClick(R.id.transfer_method)
    void showTransferMethod() {
        ProfileTransferMethodActivity.launch(getActivity());
    }

    @OnClick(R.id.onenumber)
    void showOneNumber() {
        OneNumberActivity.launch(getActivity(), false);
    }

    @OnClick(R.id.photo_layout)
    void uploadPhoto() {

        if (mCustomer.getAcl().isProfilePhotoUpload()) {
            AlertDialog.Builder photoDialog = new AlertDialog.Builder(getActivity());
            // The index `which` follows the order of R.array.photo_destination_array: 0 shows the
            // photo, 1 opens the camera and 2 opens the gallery. Changing the array order requires
            // changing these cases too.
            photoDialog.setTitle(R.string.pick_photo).setItems(R.array.photo_destination_array, (dialog, which) -> {
                switch (which) {
                    case 0:
                        showPhotoDialog();
                        break;

                    case 1:
                        // Without EXTRA_OUTPUT, the camera app returns a small bitmap in the
                        // "data" extra, which onActivityResult reads.
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(cameraIntent, CAPTURE_IMAGE);
                        break;

                    case 2:
                        try {
                            // The gallery pick is wrapped in try, so a failure to start the picker
                            // is only logged.
                            Intent docIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI).setType("image/*");
                            startActivityForResult(docIntent, PICK_IMAGE);
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                        break;

                    default:
                        break;
                }
            });
            photoDialog.create().show();
        } else {
            // Pick alert
            AlertDialog.Builder photoDialog = new AlertDialog.Builder(getActivity());
            // Without upload rights, the list offers only viewing the current photo, at index 0.
            photoDialog.setTitle(R.string.pick_photo).setItems(R.array.photo_viewer_array, (dialog, which) -> {
                switch (which) {
                    case 0:
                        showPhotoDialog();
                        break;
                    default:
                        break;
                }
            });
            photoDialog.create().show();
        }
    }

    @OnClick(R.id.version)
    void showVersionInfo() {
        // Shows the version name followed by the number in parentheses.
        String versionText = String.format("%s (%s)", "4.3.3", 290403009);
        AlertDialog dialog = new AlertDialog.Builder(this.getActivity()).create();
        dialog.setTitle(R.string.version);
        dialog.setMessage(versionText);
        dialog.setIcon(R.drawable.ic_app_alert);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        switch (requestCode) {
            case CAPTURE_IMAGE:
                // Every path other than a non-empty bitmap in the extras shows the capture
                // warning. The one exception is a null or zero-byte bitmap inside existing extras,
                // which is skipped without any message.
                if (resultCode == RESULT_OK) {
                    if (imageReturnedIntent != null) {
                        Bundle extras = imageReturnedIntent.getExtras();
                        if (extras != null) {
                            Bitmap imageBitmap = (Bitmap) imageReturnedIntent.getExtras().get("data");
                            if (imageBitmap != null && imageBitmap.getByteCount() > 0) {
                                uploadImage(imageBitmap);
                            }
                        } else {
                            Toast.makeText(this, R.string.photo_capture_warning, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, R.string.photo_capture_warning, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, R.string.photo_capture_warning, Toast.LENGTH_SHORT).show();
                }
                break;

            case PICK_IMAGE:
                // The gallery returns a content URI. uploadImage may postpone the upload to ask
                // for storage permission first.
                if (resultCode == RESULT_OK && imageReturnedIntent != null) {
                    if (imageReturnedIntent.getData() != null) {
                        uploadImage(imageReturnedIntent.getData());
                    } else {
                        Toast.makeText(this, R.string.photo_capture_warning, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, R.string.photo_capture_warning, Toast.LENGTH_SHORT).show();
                }
                break;
            // This step of the incoming-call permission chain continues to the overlay request
            // when the exemption is granted. If it is refused, lookup is turned off and the toggle
            // is reset.
            case MY_PERMISSIONS_REQUEST_IGNORE_BATTERY_OPTIMIZATION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (resultCode == RESULT_OK) {
                        Timber.i("Ignore battery optimization permission granted.");
                        checkAndRequestDrawOverlaysPermission();
                    } else {
                        Timber.w("Ignore battery optimization permission denied.");
                        PreferencesUtils.getInstance().useReceiverLookup(false);
                        numberLookupSwitch.setToggleStatus(false);
                    }
                }
        }
    }

    private void showPhotoDialog() {
        Intent intent = new Intent(getActivity(), ViewProfileImageActivity.class);
        // Passes the user id and name under the PROFILE_IMAGE and PROFILE_NAME keys read by the
        // viewer screen.
        intent.putExtra(PROFILE_IMAGE, mCustomer.getUserid());
        intent.putExtra(PROFILE_NAME, mCustomer.getName());
        startActivity(intent);
    }

    private void uploadImage(Bitmap bitmap) {
        uploadImageToServer(new SetProfilePhotoRequest(getApplicationContext(), bitmap, mCustomer.getUserid()));
    }

    private void uploadImage(Uri uri) {
        if (uri.toString().startsWith("content://media/external")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkReadExternalStoragePermissions(uri) == false) {
                    return;
                }
            }
        }
        uploadImageToServer(new SetProfilePhotoRequest(getApplicationContext(), uri, mCustomer.getUserid()));
    }

    /**
     * Upload to server.
     * @param setProfilePhotoRequest profile photo request
     */
    private void uploadImageToServer(final SetProfilePhotoRequest setProfilePhotoRequest) {
        try {
            showProgress();
            // The progress spinner started above is hidden in both listener callbacks.
            executeNetworkRequest(setProfilePhotoRequest, new RequestListener<SuccessResponse>() {
                @Override
                public void onRequestFailure(Throwable exception) {
                    hideProgress();
                    handleFailureResponse(getApplicationContext(), exception);
                }

                @Override
                public void onRequestSuccess(SuccessResponse response) {
                    hideProgress();
                    if (response.isSuccess()) {
                        // On success, the bitmap held by the request is shown at once and saved to
                        // the profile image cache under the user id, so later cache loads for this
                        // user find it.
                        Bitmap bitmap = setProfilePhotoRequest.getBitmap();
                        photoIcon.setImageBitmap(bitmap);
                        CacheUtils.updateProfileImage(getApplicationContext(), mCustomer.getUserid(), bitmap);
                    }
                }
            });
        } catch (Exception ex) {
            // Only exceptions thrown while sending the request are caught here. Failures reported
            // later go to onRequestFailure.
            Timber.e(ex, "Exception when trying to upload user photo: %s", ex.getMessage());
            Toast.makeText(getActivity(), R.string.photo_capture_warning, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receiver lookup needs all three: overlay drawing, READ_PHONE_STATE and a
     * battery-optimization exemption. Settings.canDrawOverlays needs API 23, and both callers
     * check for M first.
     */
    private boolean checkPermissionsForIncomingCallHandling() {
        final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        return Settings.canDrawOverlays(getApplicationContext()) &&
                ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                powerManager.isIgnoringBatteryOptimizations(getPackageName());
    }

    /**
     * Each step returns false when it had to ask the user, which stops the chain here. The chain
     * resumes in the callbacks: the phone-state result leads to the battery step, and the battery
     * result leads to the overlay step. Steps that are already granted are skipped, for example
     * going straight to overlays.
     */
    private void requestPermissionsForIncomingCallHandling() {
        if (checkAndRequestReadPhoneStatePermission()) {
            if (checkAndRequestIgnoreBatteryOptimizationPermission()) {
                checkAndRequestDrawOverlaysPermission();
            }
        }
    }

    /**
     * Returns true only when READ_PHONE_STATE is already granted. Otherwise it asks, and the
     * answer arrives under request code 1.
     */
    private boolean checkAndRequestReadPhoneStatePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE},
                    MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);

            return false;
        }
        return true;
    }

    /**
     * Opens the system exemption dialog for this package. Its answer comes back to
     * onActivityResult under code 3.
     */
    private boolean checkAndRequestIgnoreBatteryOptimizationPermission() {
        final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        if (!powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
            final Intent ignoreBatteryOptimizations = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.fromParts("package", getPackageName(), null));

            startActivityForResult(ignoreBatteryOptimizations, MY_PERMISSIONS_REQUEST_IGNORE_BATTERY_OPTIMIZATION);

            return false;
        }

        return true;
    }

    /**
     * Listener for the ProfilePhotoRequest sent on swipe refresh. It closes the OkHttp body so the
     * connection is released, and it ignores failures.
     */
    private RequestListener<ResponseBody> profileIconRequestListener = new RequestListener<ResponseBody>() {
        @Override
        public void onRequestSuccess(ResponseBody response) {
            response.close();
        }

        @Override
        public void onRequestFailure(Throwable exception) {
        }
    };

    /**
     * The overlay settings screen is opened without a result callback, and lookup is stored as
     * enabled straight away. The next finishedLoadingData sets it back to false if the overlay
     * permission is still missing.
     */
    private void checkAndRequestDrawOverlaysPermission() {
        if (!Settings.canDrawOverlays(this.getActivity())) {
            final Intent overlaysPermission = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.fromParts("package", getPackageName(), null));
            startActivity(overlaysPermission);
        }
        PreferencesUtils.getInstance().useReceiverLookup(true);
    }

    /**
     * Uses the Activity's checkSelfPermission, which needs API 23. The only caller checks for M
     * before calling it.
     */
    private boolean checkReadExternalStoragePermissions(Uri imageUri) {
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this.getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

            // store image uri to proceed with upload upon successful permission grant
            storedImageUri = imageUri;

            return false;
        }

        return true;
    }

    /**
     * On permission request handler.
     * @param requestCode request code
     * @param permissions permissions
     * @param grantResults grants results
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 1 continues the incoming-call chain with the battery step, or turns lookup off and
        // resets the toggle if refused. Code 2 retries the postponed gallery upload with
        // storedImageUri. The permission check inside it now passes, so the upload is sent.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.i("Read phone state permission granted.");
                    checkAndRequestIgnoreBatteryOptimizationPermission();
                } else {
                    Timber.w("Read phone state permission denied.");
                    PreferencesUtils.getInstance().useReceiverLookup(false);
                    numberLookupSwitch.setToggleStatus(false);
                }
            }
            break;

            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.i("Read external storage permission granted.");
                    uploadImage(storedImageUri);
                } else {
                    Timber.w("Read external storage permission denied.");
                }
                break;
        }
    }

    /**
     * To show progress and swipe refresh animation.
     */
    @Override
    protected void showProgress() {
        // Also starts the pull-to-refresh spinner so both indicators match. The null check skips
        // the spinner when the layout field is unset.
        super.showProgress();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * To hide progress and swipe refresh animation.
     */
    @Override
    protected void hideProgress() {
        // Stops the base indicator and the swipe spinner together. The null check matches the one
        // in showProgress.
        super.hideProgress();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Method to update status image on the UI.
     */
    private void updateStatusImage() {
        // guard against a missing customer
        if (mCustomer == null) {
            return;
        }

        if (mCustomer.getStatus() != null) {
            CacheUtils.setImageWithTypeToImageView(getActivity(), getNetworkManager(), ImageMemoryDiskCache.ResourcesType.STATUS_ICON,
                    mCustomer.getStatus(), "white", statusIcon);
        }
        statusIcon.setBackground(StatusUtils.getDrawableByStatus(StatusUtils.getPrioritizedStatus(mCustomer.getMobileAgentStatus(),
                mCustomer.getWorkAgentStatus()), getActivity()));
    }
}
