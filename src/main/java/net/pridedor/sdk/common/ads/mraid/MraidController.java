package net.pridedor.sdk.common.ads.mraid;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.widget.FrameLayout;

import java.net.URI;

import net.pridedor.sdk.common.ads.mraid.common.Utils;
import net.pridedor.sdk.common.ads.mraid.enums.MraidOrientation;
import net.pridedor.sdk.common.ads.mraid.enums.MraidState;
import net.pridedor.sdk.common.ads.mraid.enums.MraidType;
import net.pridedor.sdk.common.ads.mraid.webview.IPropellerWebViewListener;
import net.pridedor.sdk.common.ads.mraid.webview.PropellerWebView;

/**
 * Runs an interstitial's MRAID web view inside an activity: it sends the page its initial MRAID
 * state once loaded, reports an opened link as the ad's click, applies the page's orientation
 * properties, and maps the activity's pause, resume and destroy onto the view.
 */
public class MraidController {

    private final Activity mActivity;
    private final PropellerWebView mPropellerWebView;
    private final FrameLayout mAdContainer;

    public MraidController(Activity activity, String html, boolean browser, IPropellerWebViewListener listener) {
        mActivity = activity;
        mPropellerWebView = PropellerWebView.create(activity, html, browser, MraidType.INTERSTITIAL, listener);
        mPropellerWebView.addListener(new InnerPropellerWebViewListener());
        mAdContainer = new FrameLayout(activity);
        mAdContainer.addView(mPropellerWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public View getAdContainer() {
        return mAdContainer;
    }

    public void loadJavascript(String javascript) {
        mPropellerWebView.injectJavaScript(javascript);
    }

    public void pause(boolean isFinishing) {
        mPropellerWebView.onPauseVideo(isFinishing);
    }

    public void resume() {
        mPropellerWebView.onResumeVideo();
    }

    public void destroy() {
        mAdContainer.removeView(mPropellerWebView);
        mPropellerWebView.destroy();
    }

    private void notifyInitialState() {
        boolean telephony = mActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        mPropellerWebView.notifyPlacementType(MraidType.INTERSTITIAL);
        mPropellerWebView.notifyViewState(MraidState.DEFAULT);
        mPropellerWebView.notifySupports(telephony, telephony, true, true, true);
        mPropellerWebView.notifyScreenMetrics(getScreenMetrics());
        mPropellerWebView.notifyViewability(mPropellerWebView.isVisible());
        mPropellerWebView.notifyReady();
    }

    private MraidScreenMetrics getScreenMetrics() {
        MraidScreenMetrics metrics = new MraidScreenMetrics(mActivity);
        DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
        metrics.setScreenSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
        View root = mActivity.findViewById(android.R.id.content);
        int[] location = new int[2];
        if (root != null) {
            root.getLocationOnScreen(location);
            metrics.setRootViewPosition(location[0], location[1], root.getWidth(), root.getHeight());
        }
        // An interstitial stays where it was laid out, so its default position is its current one.
        mPropellerWebView.getLocationOnScreen(location);
        metrics.setCurrentAdPosition(location[0], location[1], mPropellerWebView.getWidth(), mPropellerWebView.getHeight());
        metrics.setDefaultAdPosition(location[0], location[1], mPropellerWebView.getWidth(), mPropellerWebView.getHeight());
        return metrics;
    }

    /**
     * A forced orientation wins; otherwise a page that forbids changes keeps the current one.
     */
    private void applyOrientation(boolean allowOrientationChange, MraidOrientation forceOrientation) {
        if (forceOrientation != MraidOrientation.NONE) {
            mActivity.setRequestedOrientation(forceOrientation.getActivityInfoOrientation());
        } else if (allowOrientationChange) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            mActivity.setRequestedOrientation(Utils.getScreenOrientation(mActivity));
        }
    }

    private class InnerPropellerWebViewListener implements IPropellerWebViewListener {

        @Override
        public void loaded(View view) {
            notifyInitialState();
        }

        @Override
        public void failed(String string) {
        }

        @Override
        public void shown() {
        }

        @Override
        public void clicked() {
        }

        @Override
        public void closed() {
        }

        @Override
        public void visibilityChanged(boolean isVisible) {
            mPropellerWebView.notifyViewability(isVisible);
        }

        @Override
        public boolean jsAlert(String message, JsResult result) {
            return false;
        }

        @Override
        public boolean consoleMessage(ConsoleMessage consoleMessage) {
            return false;
        }

        @Override
        public void resize(int width, int height, int offsetX, int offsetY, int closeGravity, boolean allowOffscreen) {
        }

        @Override
        public void expand(URI uri, boolean shouldUseCustomClose) {
        }

        @Override
        public void useCustomClose(boolean shouldUseCustomClose) {
        }

        @Override
        public void setOrientationProperties(boolean allowOrientationChange, MraidOrientation forceOrientation) {
            applyOrientation(allowOrientationChange, forceOrientation);
        }

        /**
         * The page opens the ad's link: that is the user's click on the ad.
         */
        @Override
        public void open(String url) {
            mPropellerWebView.notifyClicked();
        }

        @Override
        public void playVideo(String url) {
        }

        @Override
        public void storePicture(String url) {
        }
    }
}
