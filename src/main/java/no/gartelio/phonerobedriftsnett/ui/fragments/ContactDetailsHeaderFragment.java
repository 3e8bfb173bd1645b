/*
 * Shows the header of a contact's details screen: photo, presence icon and a favorites checkbox,
 * all bound to a ContactViewModel built from the Contact passed in the "contact" argument. Views
 * are bound in onCreateView and filled in onActivityCreated, so the public update methods and
 * click handlers work only after both have run with arguments present. Toggling the checkbox sends
 * a favorite request and puts the box back if the server refuses. Tapping the photo either opens a
 * full-size viewer or, for a profile-photo admin, offers to take or pick a new photo. A picked
 * photo may first wait on a storage-permission prompt, then goes to the server and into the local
 * image cache.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import no.gartelio.phonerobedriftsnett.PhoneroApp;
import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.databinding.FragmentContactDetailsHeaderBinding;
import no.gartelio.phonerobedriftsnett.model.Contact;
import no.gartelio.phonerobedriftsnett.model.ContactViewModel;
import no.gartelio.phonerobedriftsnett.model.Customer;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.SetContactFavoriteRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SetPrivateContactFavoriteRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SetProfilePhotoRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.activities.ContactDetailsActivity;
import no.gartelio.phonerobedriftsnett.ui.activities.ViewProfileImageActivity;
import no.gartelio.phonerobedriftsnett.ui.views.RoundedImageView;
import no.gartelio.phonerobedriftsnett.utils.CacheUtils;
import no.gartelio.phonerobedriftsnett.utils.ImageMemoryDiskCache;
import no.gartelio.phonerobedriftsnett.utils.PreferencesUtils;
import no.gartelio.phonerobedriftsnett.utils.StatusUtils;

import timber.log.Timber;

/**
 * Fragment that is shown at contact details.
 */
public class ContactDetailsHeaderFragment extends BaseServiceFragment {

    /**
     * Request codes that tell onActivityResult whether the result came from the camera or from the
     * gallery picker.
     */
    private static final int PICK_IMAGE = 1;
    private static final int CAPTURE_IMAGE = 2;

    private FragmentContactDetailsHeaderBinding mBinding;

    private Context mContext;
    /**
     * Taken from the fragment arguments; the favorite, photo and upload handlers all read its id
     * and flags.
     */
    private Contact mContact;
    private ContactViewModel mContactViewModel;
    /**
     * Comes from the application object; its ACL decides whether tapping the photo offers the
     * upload menu.
     */
    private Customer mCustomer;

    @BindView(R.id.profile_image_view) FrameLayout profileImageView;
    @BindView(R.id.photo_icon)         RoundedImageView imgPhotoIcon;
    @BindView(R.id.status_icon)        ImageView imgStatusIcon;
    @BindView(R.id.photo_access)       ImageView imgPhotoAccess;
    @BindView(R.id.favorites)          CheckBox favoritesBox;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_details_header, container, false);
        View view = mBinding.getRoot();

        // Bind the view components with the reference field with Butterknife
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, mContact, mCustomer and mContactViewModel stay null, and the update
        // methods and click handlers that read them then fail.
        Bundle extras = getArguments();
        if (extras == null) {
            return;
        }

        mContact = (Contact) extras.getSerializable("contact");
        mCustomer = ((PhoneroApp) getActivity().getApplication()).getCustomer();
        mContactViewModel = new ContactViewModel(
                getResources(), mContact, mCustomer, PreferencesUtils.getInstance().isVoipEnabled()
        );
        mBinding.setContact(mContactViewModel);

        // Setup UI for internal contacts
        if (!mContactViewModel.isExternal) {
            imgPhotoIcon.setClickable(true);
            CacheUtils.setImageWithTypeToImageView(
                    mContext,
                    getNetworkManager(),
                    ImageMemoryDiskCache.ResourcesType.PROFILE_ICON_BIG,
                    mContact.getId(),
                    imgPhotoIcon
            );
            CacheUtils.setImageWithTypeToImageView(
                    mContext,
                    getNetworkManager(),
                    ImageMemoryDiskCache.ResourcesType.STATUS_ICON,
                    mContact.getStaticPresence(),
                    "white",
                    imgStatusIcon
            );
        } else {
            imgPhotoIcon.setClickable(false);
        }
    }

    /**
     * Replaces the status icon's background with the drawable StatusUtils picks for the code and
     * forces the icon visible; the views must already be bound.
     */
    public void updateStatus(int mobileStatus) {
        imgStatusIcon.setVisibility(View.VISIBLE);
        imgStatusIcon.setBackground(StatusUtils.getDrawableByStatus(mobileStatus, mContext));
    }

    /**
     * Only the view model's contact is replaced before its derived fields are recomputed;
     * mContact, which the favorite and photo handlers use, keeps the instance from the arguments.
     */
    public void updateInformation(Contact contact) {
        mContactViewModel.contact = contact;
        mContactViewModel.setName();
        mContactViewModel.setAddress();
        mContactViewModel.setEmail();
        mContactViewModel.setMobile();
        mContactViewModel.setWork();
    }

    @OnClick(R.id.favorites)
    void clickFavorite() {
        // The CheckBox has already toggled when the click listener runs, so this is the state the
        // user asked for; each failure path sets the box back to its opposite.
        final boolean isNeedSetFavorites = favoritesBox.isChecked();	// New state check
        // Private and regular contacts use different request types, but both send 1 to set and 0
        // to clear the favorite and handle the reply the same way.
        if (mContact.getIsPrivate()) {
            getNetworkManager().execute(
                    new SetPrivateContactFavoriteRequest(mContact.getId(), isNeedSetFavorites ? 1 : 0),
                    new RequestListener<SuccessResponse>() {
                        @Override
                        public void onRequestFailure(Throwable spiceException) {
                            handleFailureResponse(mContext, spiceException);
                            // Puts the checkbox back because the change never reached the server.
                            favoritesBox.setChecked(!isNeedSetFavorites);
                        }

                        @Override
                        public void onRequestSuccess(SuccessResponse successResponse) {
                            // A null response changes nothing: the box keeps its new state and
                            // mContact's favorite flag is not updated.
                            if (successResponse != null) {
                                if (!successResponse.isSuccess()) {
                                    handleSuccessResponse(getActivity(), successResponse);
                                    favoritesBox.setChecked(!isNeedSetFavorites);
                                } else {
                                    // The local contact is updated only after the server confirms,
                                    // and the host is told only when it is a
                                    // ContactDetailsActivity.
                                    mContact.setFavorite(isNeedSetFavorites);
                                    if (getActivity() instanceof ContactDetailsActivity) {
                                        ((ContactDetailsActivity) getActivity()).contactUpdated();
                                    }
                                }
                            }
                        }
                    }
            );
        } else {
            // Same flow as above, sent with the request type for non-private contacts.
            getNetworkManager().execute(
                    new SetContactFavoriteRequest(mContact.getId(), isNeedSetFavorites ? 1 : 0),
                    new RequestListener<SuccessResponse>() {
                        @Override
                        public void onRequestFailure(Throwable spiceException) {
                            handleFailureResponse(mContext, spiceException);
                            favoritesBox.setChecked(!isNeedSetFavorites);
                        }

                        @Override
                        public void onRequestSuccess(SuccessResponse successResponse) {
                            if (successResponse != null) {
                                if (!successResponse.isSuccess()) {
                                    handleSuccessResponse(getActivity(), successResponse);
                                    favoritesBox.setChecked(!isNeedSetFavorites);
                                } else {
                                    mContact.setFavorite(isNeedSetFavorites);
                                    if (getActivity() instanceof ContactDetailsActivity) {
                                        ((ContactDetailsActivity) getActivity()).contactUpdated();
                                    }
                                }
                            }
                        }
                    }
            );
        }
    }

    @OnClick(R.id.photo_icon)
    void clickPhoto() {
        // The three-choice menu appears only for internal contacts when the customer's ACL allows
        // photo admin; everyone else goes straight to the full-size viewer.
        if (!mContact.getIsExternal() && mCustomer.getAcl().isProfilePhotoAdmin()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.pick_photo)
                    .setItems(R.array.photo_destination_array, (dialog, which) -> {
                        switch (which) {
                            case 0:
                                showPhotoDialog();
                                break;
                            case 1:
                                // Capture photo from camera
                                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Without an output URI the camera returns only a small bitmap in
                                // the "data" extra, which the CAPTURE_IMAGE branch of
                                // onActivityResult reads.
                                startActivityForResult(captureIntent, CAPTURE_IMAGE);
                                break;
                            case 2:
                                // Select photo from gallery
                                Intent pickIntent = new Intent(
                                        Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                );
                                startActivityForResult(pickIntent, PICK_IMAGE);
                                break;
                        }
                    }).setCancelable(true);
            builder.create().show();
        } else {
            showPhotoDialog();
        }
    }

    /**
     * Builds the caption from the name parts: first name "A" and last name "B" give "A B", a last
     * name alone gives "B", and the company name is used only when both are empty.
     */
    private void showPhotoDialog() {
        String name = "";
        String profileImage = mContact.getId();
        if (!mContact.getFirstname().isEmpty()) {
            name = mContact.getFirstname();
        }
        if (!mContact.getLastname().isEmpty()) {
            name += (name.isEmpty() ? "" : " ") + mContact.getLastname();
        }
        if (name.isEmpty() && !mContact.getCompanyname().isEmpty()) {
            name = mContact.getCompanyname();
        }

        // The viewer receives the contact id as the image key, plus the caption, under these extra
        // names.
        Intent showPhotoIntent = new Intent(getActivity(), ViewProfileImageActivity.class);
        showPhotoIntent.putExtra("no.phonero.app.PROFILEIMAGE", profileImage);
        showPhotoIntent.putExtra("no.phonero.app.PROFILENAME", name);
        startActivity(showPhotoIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled or empty result shows the warning toast whichever request it came from.
        if (resultCode != Activity.RESULT_OK || data == null) {
            Toast.makeText(getContext(), R.string.photo_capture_warning, Toast.LENGTH_SHORT).show();
            return;
        }

        // Request codes other than the two defined here are ignored.
        switch (requestCode) {
            case CAPTURE_IMAGE:
                if (data.getExtras() != null) {
                    // A missing or zero-byte bitmap is dropped without a toast.
                    Bitmap image = (Bitmap) data.getExtras().get("data");
                    if (image != null && image.getByteCount() > 0) {
                        uploadImage(image);
                    }
                } else {
                    Toast.makeText(getContext(), R.string.photo_capture_warning, Toast.LENGTH_SHORT).show();
                }
                break;
            case PICK_IMAGE:
                if (data.getData() != null) {
                    // The gallery returns a content URI rather than a bitmap, so the URI overload
                    // of uploadImage is used.
                    uploadImage(data.getData());
                } else {
                    Toast.makeText(getContext(), R.string.photo_capture_warning, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void uploadImage(Bitmap bitmap) {
        SetProfilePhotoRequest setProfilePhotoRequest = new SetProfilePhotoRequest(
                mContext, bitmap, mContact.getId());
        uploadImageToServer(setProfilePhotoRequest);
    }

    private void uploadImage(Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (uri.toString().startsWith("content://media/external")) {
                if (!grantReadExternalStoragePermissions(uri)) {
                    // In case we don't have permissions we need to wait for reply first
                    // (Upload will proceed in onRequestPermissionsResult).
                    return;
                }
            }
        }

        SetProfilePhotoRequest setProfilePhotoRequest = new SetProfilePhotoRequest(
                mContext, uri, mContact.getId());
        uploadImageToServer(setProfilePhotoRequest);
    }

    /**
     * The catch covers exceptions thrown while handing the request to executeNetworkRequest;
     * failures reported later arrive in onRequestFailure instead.
     */
    private void uploadImageToServer(SetProfilePhotoRequest setProfilePhotoRequest) {
        try {
            executeNetworkRequest(setProfilePhotoRequest, new RequestListener<SuccessResponse>() {
                @Override
                public void onRequestFailure(Throwable spiceException) {
                    handleFailureResponse(mContext, spiceException);
                }

                @Override
                public void onRequestSuccess(SuccessResponse successResponse) {
                    // On success the header shows the request's bitmap and CacheUtils stores it
                    // under the contact id; a response with isSuccess false changes nothing.
                    if (successResponse.isSuccess()) {
                        Bitmap uploadedImage = setProfilePhotoRequest.getBitmap();
                        imgPhotoIcon.setImageBitmap(uploadedImage);
                        CacheUtils.updateProfileImage(
                                mContext,
                                mContact.getId(),
                                uploadedImage
                        );
                    }
                }
            });
        } catch (Exception e) {
            Timber.e(e, "Exception when trying to upload user photo: %s", e.getMessage());
            Toast.makeText(mContext, R.string.photo_capture_warning, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request code that lets onRequestPermissionsResult recognise the storage permission prompt.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 100;

    /**
     * Kept only in memory while the permission dialog is open, so the upload can resume with the
     * same URI.
     */
    private Uri mImageUri; // Save for request on permissions result.

    /**
     * Checks the READ_EXTERNAL_STORAGE permission and requests it when missing.
     * Returns true if the permission is already granted.
     */
    private boolean grantReadExternalStoragePermissions(Uri imageUri) {
        // Returning false tells uploadImage to stop; the upload restarts from
        // onRequestPermissionsResult once the user answers.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission hasn't been granted. Request permission from the user.
            requestPermissions(
                    new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE
            );
            // Save image for upload it after permission granted.
            mImageUri = imageUri;
            return false;
        } else {
            // Already granted, no need to ask
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other permission request codes are ignored here.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE) {
            // Request for read external storage permission.
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Timber.i("Read external storage permission granted.");
                // Now photo should be readable, upload image now.
                uploadImage(mImageUri);
            } else {
                // When the permission is denied the saved URI is not uploaded and the user sees no
                // message.
                Timber.w("Read external storage permission denied.");
            }
        }
    }
}
