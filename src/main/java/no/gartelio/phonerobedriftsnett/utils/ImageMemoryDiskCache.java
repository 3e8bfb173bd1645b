package no.gartelio.phonerobedriftsnett.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Image cache with one memory part and one folder in the app's cache directory per resource type.
 * Reads look in memory first, then on disk; writes go to both.
 */
public class ImageMemoryDiskCache {

    public enum ResourcesType {
        PROFILE_ICON,
        PROFILE_ICON_BIG,
        STATUS_ICON
    }

    /**
     * A quarter of an eighth of the heap per type, in KiB.
     */
    private static final int MEMORY_SIZE_KB = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8 / 4);

    private static final Map<File, ImageMemoryDiskCache> CACHES = new HashMap<>();

    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(MEMORY_SIZE_KB) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount() / 1024;
        }
    };
    private final File directory;

    private ImageMemoryDiskCache(File directory) {
        this.directory = directory;
    }

    /**
     * The same cache is returned for a type (and cache folder) each time, so all screens share it.
     */
    public static synchronized ImageMemoryDiskCache open(Context context, ResourcesType type) throws IOException {
        File directory = new File(context.getCacheDir(), type.name().toLowerCase());
        ImageMemoryDiskCache cache = CACHES.get(directory);
        if (cache == null) {
            if (!directory.isDirectory() && !directory.mkdirs()) {
                throw new IOException("Cannot create cache folder " + directory);
            }
            cache = new ImageMemoryDiskCache(directory);
            CACHES.put(directory, cache);
        }
        return cache;
    }

    private File file(String key) {
        return new File(directory, Md5Utils.MD5(key));
    }

    /**
     * Returns null when the key is in neither memory nor on disk.
     */
    public Bitmap getBitmap(String key) {
        Bitmap bitmap = memory.get(key);
        if (bitmap == null) {
            File file = file(key);
            if (file.isFile()) {
                bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap != null) {
                    memory.put(key, bitmap);
                }
            }
        }
        return bitmap;
    }

    public void put(String key, Bitmap bitmap) throws IOException {
        memory.put(key, bitmap);
        try (OutputStream out = new FileOutputStream(file(key))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Stores the image bytes as they are.
     */
    public void put(String key, InputStream data) throws IOException {
        File file = file(key);
        FileUtils.copyInputStreamToFile(data, file);
        memory.remove(key);
    }

    public void clear() throws IOException {
        memory.evictAll();
        FileUtils.cleanDirectory(directory);
    }

    public void clear(String key) {
        memory.remove(key);
        FileUtils.deleteQuietly(file(key));
    }
}
