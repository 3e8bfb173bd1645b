/*
 * Builds the profile photo upload from a bitmap or an image Uri. loadDataFromNetwork decodes the
 * Uri if needed, JPEG-encodes the image and sends it with the user id as two multipart parts.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Uploads a profile photo as a JPEG multipart part. An image Uri is decoded when the request
 * loads; the bitmap stays available through getBitmap() for the success callback.
 */
public class SetProfilePhotoRequest extends BasePhoneroRequest<SuccessResponse> {

    private Context context;
    private Bitmap bitmap;
    private Uri uri;
    private String userId;

    public SetProfilePhotoRequest(Context context, Bitmap bitmap, String userId) {
        this.context = context;
        this.bitmap = bitmap;
        this.userId = userId;
    }

    public SetProfilePhotoRequest(Context context, Uri uri, String userId) {
        this.context = context;
        this.uri = uri;
        this.userId = userId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // The bitmap constructor skips this step; after decoding, the field keeps the result, so
        // getBitmap returns it and a second load does not decode again.
        if (bitmap == null) {
            // Try-with-resources closes the stream before the null check, and an unreadable Uri
            // throws out of this method.
            try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
            // decodeStream returns null when the data cannot be decoded as an image.
            if (bitmap == null) {
                throw new IllegalArgumentException("Not an image: " + uri);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 90 is on the 0 to 100 scale.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("photo", "photo.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), jpeg.toByteArray()));
        // The user id goes as its own text/plain part next to the photo part.
        return source.setProfilePhoto(RequestBody.create(MediaType.parse("text/plain"), userId), photo);
    }
}
