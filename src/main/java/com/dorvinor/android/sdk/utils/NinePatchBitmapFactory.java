package com.dorvinor.android.sdk.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Makes a NinePatchDrawable from a plain bitmap whose 9-patch markers were cut off, by writing the
 * serialized Res_png_9patch chunk in code. The stretch and padding areas are those of the button
 * image in NativeAdView (190x62 without its border): the centre stretches, the rounded ends stay.
 */
public class NinePatchBitmapFactory {

    private static final int NO_COLOR = 0x00000001;

    public static NinePatchDrawable createNinePatchDrawable(Resources res, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] xDivs = {width * 92 / 190, width * 111 / 190};
        int[] yDivs = {height * 29 / 62, height * 31 / 62};
        Rect padding = new Rect(width * 30 / 190, 0, width - width * 161 / 190, 0);

        int colors = (xDivs.length + 1) * (yDivs.length + 1);
        int xDivsOffset = 32;
        int yDivsOffset = xDivsOffset + xDivs.length * 4;
        int colorsOffset = yDivsOffset + yDivs.length * 4;
        ByteBuffer chunk = ByteBuffer.allocate(colorsOffset + colors * 4).order(ByteOrder.nativeOrder());
        chunk.put((byte) 0);
        chunk.put((byte) xDivs.length);
        chunk.put((byte) yDivs.length);
        chunk.put((byte) colors);
        chunk.putInt(xDivsOffset);
        chunk.putInt(yDivsOffset);
        chunk.putInt(padding.left);
        chunk.putInt(padding.right);
        chunk.putInt(padding.top);
        chunk.putInt(padding.bottom);
        chunk.putInt(colorsOffset);
        for (int div : xDivs) {
            chunk.putInt(div);
        }
        for (int div : yDivs) {
            chunk.putInt(div);
        }
        for (int i = 0; i < colors; i++) {
            chunk.putInt(NO_COLOR);
        }
        return new NinePatchDrawable(res, bitmap, chunk.array(), padding, null);
    }
}
