/*
 * Detects when an otherwise empty view has stayed on screen for one second, and reports that once
 * to its listener. Attachment, drawing and both visibility callbacks all lead into checkIsShown.
 * That method posts a delayed check while the view is shown and cancels pending checks when it is
 * not. The delayed check tests visibility again, so a view hidden before the second ends does not
 * count until a later check succeeds.
 */
package net.pridedor.sdk.common.ads.native_ad;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

class ImpressionShadowView extends View {

    /**
     * Delay in milliseconds that the view must stay shown before an impression counts.
     */
    private static final int TARGET_VISIBILITY_TIME = 1000;

    /**
     * Set once the listener has been told; after that every check does nothing.
     */
    boolean mImpressed = false;
    Handler mHandler = new Handler();

    IImpressionShadowViewListener mListener;

    private ImpressionShadowView(Context context) {
        super(context);
    }

    private ImpressionShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ImpressionShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImpressionShadowView(Context context, IImpressionShadowViewListener listener) {
        super(context);
        mListener = listener;
        // The attach-state listener needs API level 12; on older devices only drawing and
        // visibility changes start checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    checkIsShown();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Drops pending delayed checks so none fires for a detached view.
                    mHandler.removeCallbacksAndMessages(null);
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        checkIsShown();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        checkIsShown();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        checkIsShown();
    }

    private void checkIsShown() {
        if (!mImpressed) {
            if (isShown()) {
                // Each call while shown posts another check, so several draws within a second
                // queue several; the mImpressed test inside lets only the first successful one
                // notify.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (ImpressionShadowView.this) {
                            if (isShown() && !mImpressed) {
                                notifyImpressed();
                                mImpressed = true;
                            }
                        }
                    }
                }, TARGET_VISIBILITY_TIME);
            } else {
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    private void notifyImpressed() {
        if (mListener != null) {
            mListener.impressed(this);
        }
    }

}
