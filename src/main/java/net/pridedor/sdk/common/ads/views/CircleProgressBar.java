package net.pridedor.sdk.common.ads.views;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to max.
 */
public class CircleProgressBar extends View {

    private static final int ANIMATION_LENGTH = 300;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress = 0;

    public CircleProgressBar(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        mPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * Public so that the animator can set it by name.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setProgressWithAnimation(int progress) {
        ObjectAnimator.ofInt(this, "progress", mProgress, progress).setDuration(ANIMATION_LENGTH).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mPaint.getStrokeWidth() / 2f;
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
    }
}
