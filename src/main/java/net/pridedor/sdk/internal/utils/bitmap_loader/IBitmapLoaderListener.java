/*
 * Callback pair through which BitmapLoader reports each download's outcome.
 */
package net.pridedor.sdk.internal.utils.bitmap_loader;

import android.graphics.Bitmap;

public interface IBitmapLoaderListener {

    public void loaded(Bitmap bitmap);

    public void failed(String error);

}
