package net.pridedor.sdk.common.ads.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A circle that fills the view's square: filled for TYPE_FILLED, else drawn as a ring.
 */
public class CircleView extends View {

    public static final int TYPE_FILLED = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setType(int type) {
        mPaint.setStyle(type == TYPE_FILLED ? Paint.Style.FILL : Paint.Style.STROKE);
        invalidate();
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f - mPaint.getStrokeWidth() / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
    }
}
