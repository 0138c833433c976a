/*
 * Draws a round countdown close button: a black disc, a white digit counting down from 3, a white
 * progress ring, and a close icon that appears when the count reaches zero. A one-shot Timer and
 * then a repeating Timer post FIRST and PROGRESS messages to InnerHandler. The handler moves the
 * work onto its looper thread, where handleMessage advances two counters and updateUI redraws the
 * digit and the ring. Taps on the disc are ignored until the countdown ends, and the first tap
 * after that notifies every registered ICancelViewListener.
 */
package net.pridedor.sdk.common.ads.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import net.pridedor.sdk.common.resources.bitmaps.CloseBitmaps;
import net.pridedor.sdk.internal.utils.DpToPixels;

public class CancelView extends FrameLayout {

    private static final float PROGRESS_STROKE_WIDTH = 2.5f;
    /**
     * FIRST fires 800 ms after construction and PROGRESS then fires every 1000 ms, so the close
     * icon appears about 800 + 3 × 1000 = 3800 ms after the view is built.
     */
    private static final int FIRST_TIMER_INTERVAL = 800;
    private static final int TIMER_INTERVAL = 1000;
    private static final int MAX_PROGRESS = 3;
    private static final int ANIMATION_LENGTH = 300;
    /**
     * Message codes sent by the two timers and dispatched in handleMessage.
     */
    public static final int FIRST = 0;
    public static final int PROGRESS = 1;
    public static final int TEXT_SIZE_DP = 14;
    public static final int CLOSE_IMAGE_SIZE_DP = 16;

    /**
     * Created during field initialisation, so it binds to the looper of the constructing thread.
     * Timer tasks run on timer threads and reach the views only through this handler.
     */
    InnerHandler mHandler = new InnerHandler(this);
    private CircleView mCircleView;
    private TextView mTextView;
    private ImageView mCloseImageView;
    private CircleProgressBar mCircleProgressBar;
    /**
     * mShowProgress counts PROGRESS ticks from 0 to MAX_PROGRESS and drives the digit.
     * mProgressProgress also counts the FIRST tick, so it runs from 0 to 4 and drives the ring.
     */
    private int mShowProgress = 0;// счетчик показов
    private int mProgressProgress = 0;// прогресс анимации
    private Timer mTimer;
    private Timer mFirstTimer;
    private Animator mTextViewAnimator;
    private Animator mCloseImageAnimator;
    private Set<ICancelViewListener> mListeners = new LinkedHashSet<ICancelViewListener>();

    public CancelView(Context context) {
        super(context);
        init(context);
    }

    public CancelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CancelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void handleMessage(Message msg) {
        // Messages queued before a timer was cancelled can still arrive, so this guard drops them
        // once the countdown is done.
        if (!isTimeoutFinished()) {
            switch (msg.what) {
                case FIRST:
                    mProgressProgress++;
                    updateUI(true);
                    stopFirstTimer();
                    // runTimer resets mShowProgress but not mProgressProgress, so the ring keeps
                    // the step gained from FIRST.
                    runTimer();
                    break;
                case PROGRESS:
                    mShowProgress++;
                    mProgressProgress++;
                    updateUI(true);
                    // Trace: three ticks give mShowProgress 1, 2, 3 and ring 2, 3, 4, so the digit
                    // shows 2, 1, 0. On the third tick the ring is full and the digit is replaced
                    // by the close icon.
                    if (mShowProgress == MAX_PROGRESS) {
                        stopTimer();
                        mCloseImageView.setVisibility(View.VISIBLE);
                        mTextView.setVisibility(View.INVISIBLE);
                        startCloseImageAnimator();
                    }
                    break;
            }
        }
    }

    private boolean isTimeoutFinished() {
        return mShowProgress == MAX_PROGRESS;
    }

    private void init(final Context context) {
        // black circle for background
        mCircleView = new CircleView(context);
        mCircleView.setType(1);
        mCircleView.setColor(Color.BLACK);
        addView(mCircleView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // countdown text
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        int textSize = DpToPixels.dpsToIntPixels(TEXT_SIZE_DP, context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addView(mTextView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutParams textViewLayoutParams = (LayoutParams) mTextView.getLayoutParams();
        textViewLayoutParams.gravity = Gravity.CENTER;

        // closing image
        mCloseImageView = new ImageView(context);
        mCloseImageView.setImageBitmap(CloseBitmaps.load(context));
        int closeImageViewSize = DpToPixels.dpsToIntPixels(CLOSE_IMAGE_SIZE_DP, context);
        addView(mCloseImageView, closeImageViewSize, closeImageViewSize);
        LayoutParams closeImageLayoutParams = (LayoutParams) mCloseImageView.getLayoutParams();
        closeImageLayoutParams.gravity = Gravity.CENTER;

        // circle progressbar
        mCircleProgressBar = new CircleProgressBar(context);
        mCircleProgressBar.setColor(Color.WHITE);
        // The maximum is one above MAX_PROGRESS because the FIRST tick also advances the ring, so
        // FIRST plus three PROGRESS ticks reach 4 of 4.
        mCircleProgressBar.setMax(MAX_PROGRESS + 1);
        mCircleProgressBar.setStrokeWidth(DpToPixels.dpsToFloatPixels(PROGRESS_STROKE_WIDTH, context));
        addView(mCircleProgressBar, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // The countdown starts as soon as the view is constructed, not when it is attached or
        // shown.
        runFirstTimer();

        mCircleView.setOnClickListener(new View.OnClickListener() {

            // Keeps taps from notifying more than once, although notifyCancel is public and can
            // still be called directly.
            boolean canceled;

            @Override
            public void onClick(View view) {
                if (isTimeoutFinished() && !canceled) {
                    canceled = true;
                    notifyCancel();
                }
            }
        });
    }

    private boolean isAnimationSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private void updateUI(boolean animate) {
        boolean useAnimation = animate && isAnimationSupported();

        // The clamp keeps the digit from going negative if mShowProgress ever passes MAX_PROGRESS.
        int showProgress = MAX_PROGRESS - mShowProgress;
        if (showProgress < 0) {
            showProgress = 0;
        }

        mTextView.setText(String.format("%d", showProgress));

        if (useAnimation) {
            startTextAnimator();
        }

        // On platforms without animation support the ring jumps straight to the new value.
        if (useAnimation) {
            mCircleProgressBar.setProgressWithAnimation(mProgressProgress);
        } else {
            mCircleProgressBar.setProgress(mProgressProgress);
        }
    }

    /**
     * Resets to the starting state (digit 3, empty ring, hidden close icon), then schedules the
     * single FIRST message.
     */
    private void runFirstTimer() {
        stopFirstTimer();
        stopTimer();
        mShowProgress = 0;
        mProgressProgress = 0;
        updateUI(false);
        mCloseImageView.setVisibility(View.INVISIBLE);

        mFirstTimer = new Timer();
        mFirstTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(FIRST);
            }
        }, FIRST_TIMER_INTERVAL);
    }

    private void stopFirstTimer() {
        if (mFirstTimer != null) {
            mFirstTimer.cancel();
            // Nulling the field lets both stop methods be called repeatedly, including before any
            // timer has started.
            mFirstTimer.purge();
            mFirstTimer = null;
        }
    }

    private void runTimer() {
        stopTimer();
        mShowProgress = 0;
        updateUI(false);
        mCloseImageView.setVisibility(View.INVISIBLE);

        mTimer = new Timer();
        // The first PROGRESS arrives 1000 ms after FIRST, then one every 1000 ms until the third
        // tick calls stopTimer.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(PROGRESS);
            }
        }, TIMER_INTERVAL, TIMER_INTERVAL);
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    /**
     * The LinkedHashSet keeps registration order and ignores a listener that is added twice.
     */
    public void addListener(ICancelViewListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(ICancelViewListener listener) {
        mListeners.remove(listener);
    }

    public void notifyCancel() {
        for (ICancelViewListener listener : mListeners) {
            listener.cancel();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void stopCloseImageAnimator() {
        if (mCloseImageAnimator != null) {
            mCloseImageAnimator.cancel();
            mCloseImageAnimator = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startCloseImageAnimator() {
        if (isAnimationSupported()) {
            // On platforms without animation support, handleMessage has already made the icon
            // visible, so it appears without the fade-in.
            mCloseImageView.setVisibility(View.VISIBLE);
            stopCloseImageAnimator();
            mCloseImageAnimator = getShowAnimation(mCloseImageView);
            mCloseImageAnimator.start();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void stopTextAnimator() {
        if (mTextViewAnimator != null) {
            mTextViewAnimator.cancel();
            mTextViewAnimator = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startTextAnimator() {
        if (isAnimationSupported()) {
            stopTextAnimator();
            // Each new animator starts from scale and alpha 1, so every tick restores the digit to
            // full size before shrinking it again. Cancelling the previous animator first stops
            // two animators from driving the same properties.
            mTextViewAnimator = getHideAnimation(mTextView);
            mTextViewAnimator.start();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private AnimatorSet getShowAnimation(View v) {
        AnimatorSet result = new AnimatorSet();
        Animator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 0.3f, 1).setDuration(ANIMATION_LENGTH);
        scaleX.setInterpolator(new DecelerateInterpolator());
        Animator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 0.3f, 1).setDuration(ANIMATION_LENGTH);
        scaleY.setInterpolator(new DecelerateInterpolator());
        Animator alpha = ObjectAnimator.ofFloat(v, "alpha", 0, 1).setDuration(ANIMATION_LENGTH);
        result.play(scaleX).with(scaleY).with(alpha);
        return result;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private AnimatorSet getHideAnimation(View v) {
        AnimatorSet result = new AnimatorSet();
        // The duration equals the tick interval, so the digit reaches 30% size just as the next
        // digit replaces it.
        Animator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 1, 0.3f).setDuration(TIMER_INTERVAL);
        Animator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 1, 0.3f).setDuration(TIMER_INTERVAL);
        Animator alpha = ObjectAnimator.ofFloat(v, "alpha", 1, 0.3f).setDuration(TIMER_INTERVAL);
        alpha.setInterpolator(new DecelerateInterpolator());
        result.play(scaleX).with(scaleY).with(alpha);
        return result;
    }

    private static class InnerHandler extends Handler {

        /**
         * A weak reference stops a pending message from keeping a detached view alive. If the view
         * has been collected, the message is dropped.
         */
        private final WeakReference<CancelView> weakTarget;

        public InnerHandler(final CancelView target) {
            this.weakTarget = new WeakReference<CancelView>(target);
        }

        @Override
        public void handleMessage(final Message msg) {
            final CancelView target = weakTarget.get();
            if (target != null) {
                target.handleMessage(msg);
            }
        }
    }

}
