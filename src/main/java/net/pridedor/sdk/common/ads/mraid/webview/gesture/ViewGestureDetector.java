package net.pridedor.sdk.common.ads.mraid.webview.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a user's tap on the view from a scroll or a press. Each new touch clears the click, and a
 * tap sets it, so the click stands for the user's latest gesture.
 */
public class ViewGestureDetector {

    private final GestureDetector mGestureDetector;
    private UserClickListener mUserClickListener;

    /**
     * @param view the view whose touch events are sent here
     */
    public ViewGestureDetector(Context context, View view) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (mUserClickListener != null) {
                    mUserClickListener.onResetUserClick();
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mUserClickListener != null) {
                    mUserClickListener.onUserClick();
                }
                return true;
            }
        });
    }

    public void setUserClickListener(UserClickListener userClickListener) {
        mUserClickListener = userClickListener;
    }

    public void sendTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
    }

    public interface UserClickListener {
        void onUserClick();

        void onResetUserClick();

        boolean wasClicked();
    }
}
