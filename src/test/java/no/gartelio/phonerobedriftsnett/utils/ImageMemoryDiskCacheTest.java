/*
 * Stores a 4×4 PNG under two keys in the profile icon cache of ImageMemoryDiskCache, then checks
 * it through fresh open() calls. Another cache of the same type finds a key, while a cache of
 * another type does not. The profile_icon folder in the cache directory holds one file per key.
 * clear(key) removes one entry and clear() removes the rest.
 */
package no.gartelio.phonerobedriftsnett.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/** Images are kept per type on disk, found again by key, and cleared one by one or all. */
@RunWith(RobolectricTestRunner.class)
public class ImageMemoryDiskCacheTest {

    @Test
    public void keepsAndClearsImagesPerType() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The bitmap is compressed once, and each put below gets its own stream over the same
        // bytes, because reading a stream uses it up.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);

        ImageMemoryDiskCache profiles = ImageMemoryDiskCache.open(context, ImageMemoryDiskCache.ResourcesType.PROFILE_ICON);
        profiles.put("42", new ByteArrayInputStream(png.toByteArray()));
        profiles.put("43", new ByteArrayInputStream(png.toByteArray()));

        // Opened anew, so the bitmap has to be found again by type and key rather than through the
        // profiles object.
        assertNotNull(ImageMemoryDiskCache.open(context, ImageMemoryDiskCache.ResourcesType.PROFILE_ICON).getBitmap("42"));
        assertNull(ImageMemoryDiskCache.open(context, ImageMemoryDiskCache.ResourcesType.STATUS_ICON).getBitmap("42"));
        assertEquals(2, new File(context.getCacheDir(), "profile_icon").list().length);

        profiles.clear("42");
        assertNull(profiles.getBitmap("42"));
        assertNotNull(profiles.getBitmap("43"));
        profiles.clear();
        assertNull(profiles.getBitmap("43"));
    }
}
