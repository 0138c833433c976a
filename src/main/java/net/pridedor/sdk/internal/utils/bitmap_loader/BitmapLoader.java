/*
 * Downloads images from URLs on a small thread pool and hands each result back through a Handler,
 * so listener callbacks run off the worker threads. getInstance lazily creates one shared loader.
 * Each loadImage call queues a task that opens an HTTP connection, decodes the stream into a
 * Bitmap, and posts loaded, or posts failed on an Exception or OutOfMemoryError.
 */
package net.pridedor.sdk.internal.utils.bitmap_loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.pridedor.sdk.internal.utils.PropellerLog;

public class BitmapLoader {

    /**
     * volatile so the double-checked read in getInstance sees a fully constructed loader.
     */
    private static volatile BitmapLoader instance = null;

    private Context mContext;
    /**
     * Created on the thread that runs the constructor, so its posts run on that thread's looper.
     */
    InnerHandler mHandler;

    private final ThreadPoolExecutor mThreadPool;
    private final BlockingQueue<Runnable> mBlockingQueue;
    private static final int KEEP_ALIVE_TIME = 1;
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

    private BitmapLoader(Context context) {
        mContext = context;
        mHandler = new InnerHandler(this);
        mBlockingQueue = new LinkedBlockingQueue<Runnable>();
        // Two core and two maximum threads with an unbounded queue, so at most two downloads run
        // at once and the rest wait in FIFO order.
        mThreadPool = new ThreadPoolExecutor(2, 2, KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT, mBlockingQueue);
        mHandler = new InnerHandler(this);
    }

    /**
     * Only the first call's context is used, reduced to its application context so no activity is
     * retained; later context arguments are ignored.
     */
    public static BitmapLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (BitmapLoader.class) {
                if (instance == null) {
                    instance = new BitmapLoader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Returns immediately; the listener is called later on the handler's thread.
     */
    public void loadImage(final String imageUrl, final IBitmapLoaderListener listener) {
        Runnable command = new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                    System.setProperty("http.keepAlive", "false");
                }

                HttpURLConnection c = null;
                try {
                    URL url = new URL(imageUrl);
                    c = (HttpURLConnection) url.openConnection();
                    c.setDoInput(true);
                    InputStream is = c.getInputStream();
                    // decodeStream returns null when the data can't be decoded, so loaded then
                    // receives null instead of failed being called.
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.loaded(bitmap);
                        }
                    });
                } catch (final Exception e) {
                    // getMessage may be null, so failed can receive null.
                    final String error = e.getMessage();
                    PropellerLog.log(error);
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.failed(error);
                        }
                    });
                } catch (final OutOfMemoryError e) {
                    final String error = e.getMessage();
                    PropellerLog.log(error);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.failed(error);
                        }
                    });
                } finally {
                    // c stays null if the URL is malformed or openConnection throws.
                    if (c != null) {
                        c.disconnect();
                    }
                }
            }
        };

        mThreadPool.execute(command);
    }

    public Context getContext() {
        return mContext;
    }

    private static class InnerHandler extends Handler {

        private final WeakReference<BitmapLoader> weakTarget;

        public InnerHandler(BitmapLoader target) {
            weakTarget = new WeakReference<BitmapLoader>(target);
        }

    }

}
