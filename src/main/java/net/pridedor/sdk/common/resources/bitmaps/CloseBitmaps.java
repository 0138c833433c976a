package net.pridedor.sdk.common.resources.bitmaps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * The close button's image, held as PNG data since the SDK ships no resources. The image is a
 * plain placeholder: a white 16 x 16 square, which shows on the button's black circle.
 */
public class CloseBitmaps {

    private static final String CLOSE_PNG_BASE64 =
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAFklEQVR42mP4TyFgGDVg1IBRA4aLAQBdePwurSGpXgAAAABJRU5ErkJggg==";

    public static Bitmap load(Context context) {
        byte[] png = Base64.decode(CLOSE_PNG_BASE64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }
}
