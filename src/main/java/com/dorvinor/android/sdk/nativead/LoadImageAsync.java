/*
 * Shows a remote image in an ImageView, checking NativeImageLoader's memory cache first and
 * downloading only on a miss. onPreExecute decides on the UI thread, doInBackground fetches and
 * decodes, and onPostExecute caches and sets the bitmap. Each task tags the view with its own
 * random ID, so a task whose view was meanwhile taken by a newer task leaves the view alone.
 */
package com.dorvinor.android.sdk.nativead;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.dorvinor.android.sdk.logger.SdkErrorLogger;
import com.dorvinor.android.sdk.models.ErrorType;
import com.dorvinor.android.sdk.utils.ApiException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class LoadImageAsync extends AsyncTask<Void, Void, Bitmap> {

    private ImageView imageView;
    private String imageUrl;
    private NativeImageLoader.LoadImageListener listener;
    /**
     * cached and needLoad are set only in onPreExecute. An empty URL leaves both false, so no
     * download runs and no failure is reported.
     */
    private boolean cached;
    private boolean needLoad;
    private String id;

    public LoadImageAsync(ImageView imageView, String imageUrl, NativeImageLoader.LoadImageListener listener) {
        this.imageView = imageView;
        this.imageUrl = imageUrl;
        this.listener = listener;
        this.needLoad = false;
        this.cached = false;
    }

    @Override
    protected void onPreExecute() {
        // imageUrl must not be null. An empty one is only logged, and the view is neither tagged
        // nor changed.
        if (imageUrl.isEmpty()) {
            SdkErrorLogger.logD("image url is empty");
        } else {
            Bitmap cachedBitmap = NativeImageLoader.getInstance().getBitmapFromMemCache(imageUrl);
            if (cachedBitmap != null) {
                imageView.setImageBitmap(cachedBitmap);
                cached = true;
            } else {
                needLoad = true;
            }
            // A new ID overwrites any earlier task's tag on the same view, so only the last task
            // started for a view may set its image.
            id = UUID.randomUUID().toString();
            imageView.setTag(id);
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        if (!needLoad) {
            return null;
        }

        InputStream stream = null;
        BufferedInputStream buffer = null;
        Bitmap result = null;

        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            stream = connection.getInputStream();
            // Any status other than 200 is logged and yields null, and the finally block still
            // closes the stream.
            int statusCode = connection.getResponseCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                Exception exception = new ApiException("Load image status code =" + statusCode);
                SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, exception);
                return null;
            }

            // Decodes through an 8192-byte buffer. decodeStream returns null for data it cannot
            // decode, and onPostExecute treats that like a failed download.
            buffer = new BufferedInputStream(stream, 8192);
            result = BitmapFactory.decodeStream(buffer);
        } catch (Exception exception) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, exception);
        } finally {
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException e) {
                    SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, e);
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, e);
                }
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            // Adds the bitmap only if the URL has no entry yet, so a bitmap already cached by
            // another task for the same URL is kept.
            if (NativeImageLoader.getInstance().getBitmapFromMemCache(imageUrl) == null) {
                NativeImageLoader.getInstance().addBitmapToMemoryCache(imageUrl, bitmap);
            }
            // The view may have been reused for another image in the meantime
            String imageViewId = (String) imageView.getTag();
            if (imageViewId.equals(id)) {
                imageView.setImageBitmap(bitmap);
            }
        } else {
            // A null bitmap after a cache hit is expected, because the download was skipped.
            // onLoadFailed therefore fires only for a real miss with a non-empty URL.
            if (!cached) {
                if (!imageUrl.isEmpty() && listener != null) {
                    listener.onLoadFailed();
                }
            }
        }
    }
}
