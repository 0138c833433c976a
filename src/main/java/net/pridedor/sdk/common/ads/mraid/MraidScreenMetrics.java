package net.pridedor.sdk.common.ads.mraid;

import android.content.Context;
import android.graphics.Rect;

/**
 * Screen, root view and ad positions as the MRAID page reads them, in density-independent pixels.
 * The setters take screen pixels.
 */
public class MraidScreenMetrics {

    private final float mDensity;
    private final Rect mScreenRectDips = new Rect();
    private final Rect mRootViewRectDips = new Rect();
    private final Rect mCurrentAdRectDips = new Rect();
    private final Rect mDefaultAdRectDips = new Rect();

    public MraidScreenMetrics(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    void setScreenSize(int width, int height) {
        setDips(mScreenRectDips, 0, 0, width, height);
    }

    void setRootViewPosition(int x, int y, int width, int height) {
        setDips(mRootViewRectDips, x, y, width, height);
    }

    void setCurrentAdPosition(int x, int y, int width, int height) {
        setDips(mCurrentAdRectDips, x, y, width, height);
    }

    void setDefaultAdPosition(int x, int y, int width, int height) {
        setDips(mDefaultAdRectDips, x, y, width, height);
    }

    private void setDips(Rect rect, int x, int y, int width, int height) {
        rect.set(Math.round(x / mDensity), Math.round(y / mDensity),
                Math.round((x + width) / mDensity), Math.round((y + height) / mDensity));
    }

    public Rect getScreenRectDips() {
        return mScreenRectDips;
    }

    public Rect getRootViewRectDips() {
        return mRootViewRectDips;
    }

    public Rect getCurrentAdRectDips() {
        return mCurrentAdRectDips;
    }

    public Rect getDefaultAdRectDips() {
        return mDefaultAdRectDips;
    }
}
