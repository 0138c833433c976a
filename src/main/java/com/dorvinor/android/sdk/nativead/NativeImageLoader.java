package com.dorvinor.android.sdk.nativead;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * Loads native ad images into views through one memory cache shared by every template.
 */
public class NativeImageLoader {

    private static NativeImageLoader instance;

    // An eighth of the heap, counted in kilobytes.
    private final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount() / 1024;
                }
            };

    public interface LoadImageListener {
        void onLoadFailed();
    }

    public static synchronized NativeImageLoader getInstance() {
        if (instance == null) {
            instance = new NativeImageLoader();
        }
        return instance;
    }

    public Bitmap getBitmapFromMemCache(String url) {
        return memoryCache.get(url);
    }

    public void addBitmapToMemoryCache(String url, Bitmap bitmap) {
        memoryCache.put(url, bitmap);
    }

    /** A null url counts as empty: nothing is loaded and no failure is reported. */
    public void load(ImageView imageView, String url, LoadImageListener listener) {
        new LoadImageAsync(imageView, url == null ? "" : url, listener)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
