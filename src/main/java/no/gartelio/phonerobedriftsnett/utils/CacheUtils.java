/*
 * Loads presence and profile images into ImageViews through ImageMemoryDiskCache, one cache per
 * ResourcesType, and manages the voicemail cache folder. A cache hit is shown at once. A miss
 * starts a network request whose response is read and decoded on a new thread, stored under the
 * same key, then posted to the main thread for display. A Boolean tag on the view asks for a
 * tinted image, and a String tag must still match the id before a downloaded bitmap is applied.
 * Further helpers replace or clear cache entries and build voicemail file paths under a
 * "Voicemail" subfolder.
 */
package no.gartelio.phonerobedriftsnett.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.network.NetworkManager;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.PresenceIconRequest;
import no.gartelio.phonerobedriftsnett.network.requests.ProfilePhotoRequest;

import okhttp3.ResponseBody;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import timber.log.Timber;

public class CacheUtils {

    private static final String VOICEMAIL_FILE_FOLDER = "Voicemail";
    private static final String VOICEMAIL_FILE_FORMAT = "voicemail_%s";

    /**
     * 5 × 60 000 ms = 300 000 ms.
     */
    public static final long CACHE_EXPIRE_DURATION = DurationInMillis.ONE_MINUTE * 5;
    /**
     * 86 400 000 ms.
     */
    public static final long CACHE_EXPIRE_24_HOUR = DurationInMillis.ONE_DAY;

    public static void setImageWithTypeToImageView(final Context context, NetworkManager networkManager, final ImageMemoryDiskCache.ResourcesType resourcesType, final String id, final ImageView imageView) {
        setImageWithTypeToImageView(context, networkManager, resourcesType, id, null, imageView);
    }

    public static void setImageWithTypeToImageView(final Context context, NetworkManager networkManager, final ImageMemoryDiskCache.ResourcesType resourcesType, final String id, final String status, final ImageView imageView) {
        // A null or empty id returns early and leaves the view showing whatever it had.
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // Only the two profile types get the default photo as a placeholder, and it stays until a
        // download replaces it. Other types keep their current image meanwhile.
        if (resourcesType == ImageMemoryDiskCache.ResourcesType.PROFILE_ICON || resourcesType == ImageMemoryDiskCache.ResourcesType.PROFILE_ICON_BIG) {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_photo));
        }

        try {
            final String key;
            // Each status variant gets its own cache entry, e.g. id "42" with status "busy" uses
            // key "42-busy".
            if (status == null) {
                key = id;
            } else {
                key = id + "-" + status;
            }

            final ImageMemoryDiskCache cache = ImageMemoryDiskCache.open(context, resourcesType);
            Bitmap bitmap = cache.getBitmap(key);
            if (bitmap != null) {
                final Object tagObject = imageView.getTag();
                // A Boolean tag carries the highlight flag: true shows a tinted copy and false
                // shows the bitmap unchanged.
                if (tagObject instanceof Boolean) {
                    final Boolean tag = (Boolean) tagObject;
                    setBitmapToImage(imageView, bitmap, tag);
                } else {
                    imageView.setImageBitmap(bitmap);
                }
            } else {
                RequestListener<ResponseBody> imageListener = new RequestListener<ResponseBody>() {
                    @Override
                    public void onRequestSuccess(final ResponseBody response) {
                        // Reading the body, decoding and writing to the cache run on a new thread.
                        // Only the final view update goes back to the main thread through
                        // setBitmap.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The body is buffered into a byte array so the same bytes can be
                                // both decoded and saved to the cache.
                                byte[] data = null;
                                Bitmap bitmap = null;
                                try (InputStream is = response.byteStream()) {
                                    final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    IOUtils.copy(is, baos);
                                    data = baos.toByteArray();
                                    baos.close();

                                    final ByteArrayInputStream bis = new ByteArrayInputStream(data);
                                    bitmap = BitmapFactory.decodeStream(bis);
                                    bis.close();
                                } catch (Exception e) {
                                    Timber.e(e, "Error copying response stream");
                                }

                                // If reading or decoding failed, nothing is cached and the view is
                                // not touched.
                                if (bitmap == null) {
                                    return;
                                }

                                // A failed cache write is only logged, and the decoded bitmap is
                                // still shown.
                                try {
                                    final ByteArrayInputStream saveStream = new ByteArrayInputStream(data);
                                    cache.put(key, saveStream);
                                } catch (Exception e) {
                                    Timber.e(e, "Error caching image");
                                }

                                // Android views must be changed on the main thread, so the update
                                // is posted there.
                                setBitmap(imageView, bitmap, id);
                            }
                        });
                        thread.start();
                    }

                    @Override
                    public void onRequestFailure(Throwable error) {
                        Timber.w("Error loading image");
                    }
                };

                // Status icons are fetched as presence icons, with the status if one was given.
                // Every other type is fetched as a profile photo at size 100 for PROFILE_ICON and
                // 500 otherwise.
                if (resourcesType.equals(ImageMemoryDiskCache.ResourcesType.STATUS_ICON)) {
                    if (status == null) {
                        networkManager.execute(new PresenceIconRequest(id), imageListener);
                    } else {
                        networkManager.execute(new PresenceIconRequest(id, status), imageListener);
                    }
                } else {
                    int size = 500;
                    if (resourcesType == ImageMemoryDiskCache.ResourcesType.PROFILE_ICON) {
                        size = 100;
                    }
                    networkManager.execute(new ProfilePhotoRequest(id, size), imageListener);
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Exception caught when trying to work with cache");
        }
    }

    /**
     * Posts the bitmap to the view on the main looper. With a String tag the image is applied only
     * if the tag still equals this id. A view whose tag was changed to another id while the
     * download ran keeps its image.
     */
    private static void setBitmap(final ImageView imageView, final Bitmap bitmap, final String id) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final Object tagObject = imageView.getTag();
                if (tagObject instanceof Boolean) {
                    final boolean tag = (boolean) tagObject;
                    setBitmapToImage(imageView, bitmap, tag);
                } else if (tagObject instanceof String) {
                    if (imageView.getTag().equals(id)) {
                        imageView.setImageBitmap(bitmap);
                    }
                } else {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Puts the same bitmap into both the small and the big profile caches, first clearing the
     * existing entry for the id in each. Any exception is logged, and an error in the first cache
     * skips the second.
     */
    public static void updateProfileImage(final Context context, final String id, final Bitmap bitmap) {
        try {
            final ImageMemoryDiskCache cache = ImageMemoryDiskCache.open(context, ImageMemoryDiskCache.ResourcesType.PROFILE_ICON);
            clearSingleFile(context, ImageMemoryDiskCache.ResourcesType.PROFILE_ICON, id);
            cache.put(id, bitmap);

            final ImageMemoryDiskCache bigCache = ImageMemoryDiskCache.open(context, ImageMemoryDiskCache.ResourcesType.PROFILE_ICON_BIG);
            clearSingleFile(context, ImageMemoryDiskCache.ResourcesType.PROFILE_ICON_BIG, id);
            bigCache.put(id, bitmap);
        } catch (Exception e) {
            Timber.e(e, "Exception caught when trying to work with cache");
        }
    }

    /**
     * One try block covers the loop, so an exception for one type stops the loop and later types
     * are not cleared.
     */
    public static void clearAllCaches(final Context context) {
        try {
            ImageMemoryDiskCache.ResourcesType[] resourcesTypes = ImageMemoryDiskCache.ResourcesType.values();
            for (ImageMemoryDiskCache.ResourcesType type : resourcesTypes) {
                final ImageMemoryDiskCache cache = ImageMemoryDiskCache.open(context, type);
                cache.clear();
            }
        } catch (Exception e) {
            Timber.e(e, "Exception caught when trying to clean cache");
        }
    }

    public static void clearCache(final Context context, ImageMemoryDiskCache.ResourcesType resourcesType) {
        try {
            final ImageMemoryDiskCache cache = ImageMemoryDiskCache.open(context, resourcesType);
            cache.clear();
        } catch (Exception e) {
            Timber.e(e, "Exception caught when trying to clean cache");
        }
    }

    public static void clearSingleFile(Context context, ImageMemoryDiskCache.ResourcesType resourcesType, final String id) {
        try {
            final ImageMemoryDiskCache cache = ImageMemoryDiskCache.open(context, resourcesType);
            cache.clear(id);
        } catch (Exception e) {
            Timber.e(e, "Exception caught when trying to clean single file in cache");
        }
    }

    /**
     * A highlighted image is shown as a tinted copy and an unhighlighted one as is.
     */
    private static void setBitmapToImage(ImageView imageView, Bitmap bitmap, boolean highlighted) {
        if (highlighted) {
            int color = Color.parseColor("#7FC1FF");
            changeBitmapColor(bitmap, imageView, color);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    private static void changeBitmapColor(Bitmap sourceBitmap, ImageView userImage, int color) {
        // The copy is one pixel narrower and one pixel shorter than the source. It is set on the
        // view before the filtered draw, so the view shows the same bitmap object that the canvas
        // then draws onto.
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth() - 1, sourceBitmap.getHeight() - 1);
        Paint paint = new Paint();
        // LightingColorFilter multiplies each colour channel by the matching channel of color and
        // adds 1.
        ColorFilter filter = new LightingColorFilter(color, 1); //lighten
        paint.setColorFilter(filter);
        userImage.setImageBitmap(resultBitmap);

        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(resultBitmap, 0, 0, paint);
    }

    //********************************************************************************//
    //            Below are methods for handling voicemail cache files                //
    //********************************************************************************//

    private static File getVoicemailCacheDir(File cacheDir) {
        // Voicemail files live in cacheDir/Voicemail, and a file for uri "abc" is named
        // "voicemail_abc".
        return new File(cacheDir, VOICEMAIL_FILE_FOLDER);
    }

    private static String getVoicemailCacheFileName(String uri) {
        return String.format(VOICEMAIL_FILE_FORMAT, uri);
    }

    /**
     * Builds the same path as getVoicemailCacheFile and reports whether that file exists.
     */
    public static boolean isVoicemailCacheFileExist(File cacheDir, String uri) {
        File cacheFile = new File(getVoicemailCacheDir(cacheDir), String.format(VOICEMAIL_FILE_FORMAT, uri));
        return cacheFile.exists();
    }

    public static File getVoicemailCacheFile(File cacheDir, String uri) {
        return new File(getVoicemailCacheDir(cacheDir), getVoicemailCacheFileName(uri));
    }

    public static String getVoicemailCacheFilePath(File cacheDir, String uri) {
        File cacheFile = new File(getVoicemailCacheDir(cacheDir), String.format(VOICEMAIL_FILE_FORMAT, uri));
        return cacheFile.getAbsolutePath();
    }

    /**
     * Deletes the contents of the Voicemail folder but keeps the folder itself.
     */
    public static void clearVoicemailCache(File cacheDir) throws IOException {
        FileUtils.cleanDirectory(getVoicemailCacheDir(cacheDir));
    }

    /**
     * Each unit is built from the one before it, e.g. ONE_WEEK = 1000 × 60 × 60 × 24 × 7 = 604 800
     * 000 ms.
     */
    public interface DurationInMillis {
        public static final long ONE_SECOND = 1000;
        public static final long ONE_MINUTE = ONE_SECOND * 60;
        public static final long ONE_HOUR = ONE_MINUTE * 60;
        public static final long ONE_DAY = ONE_HOUR * 24;
        public static final long ONE_WEEK = ONE_DAY * 7;

        public static final long ALWAYS_RETURNED = 0;
        public static final long ALWAYS_EXPIRED = -1;
    }
}
