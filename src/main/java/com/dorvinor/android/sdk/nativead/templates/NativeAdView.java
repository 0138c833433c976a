/*
 * Provides the click, impression and rating handling shared by the native ad card views. It holds
 * the context, the activity and an off-screen WebView, and subclasses call its services from
 * onBind. sendImpression reports an ad once per NativeAd over HTTP on a background thread.
 * onNativeClick shows a spinner dialog on the activity field and hands the click URL to a
 * RedirectLinkHandler. The progressBarIsVisible flag is shared between a 6-second timeout and the
 * store-redirect listener, so whichever fires first dismisses the dialog and the other does
 * nothing.
 */
package com.dorvinor.android.sdk.nativead.templates;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dorvinor.android.sdk.DorvinorSdkHelper;
import com.dorvinor.android.sdk.logger.SdkErrorLogger;
import com.dorvinor.android.sdk.models.ErrorType;
import com.dorvinor.android.sdk.models.NativeAd;
import com.dorvinor.android.sdk.ui.DorvinorWebViewClient;
import com.dorvinor.android.sdk.utils.RedirectLinkHandler;
import com.dorvinor.android.sdk.utils.TargetLink;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class NativeAdView extends LinearLayout {
    /**
     * Encoded image that the Activity constructor of HorizontalWide passes to
     * Utils.getNinePatchDrawable to build the button background.
     */
    protected String bitmapString = "iVBORw0KGgoAAAANSUhEUgAAAMAAAABACAYAAABMbHjfAAAABHNCSVQICAgIfAhkiAAABYlJREFU\n" +
            "eJzt3d9rFFcUB/DvududWBACfehjwZjSoggm0UDEktKnPkiLwmyTTTYIhYZCoX3R/8AX+yQtDRYK\n" +
            "YjZZuguVFos+CUFhISZxQZRKo4E+lUILAUGzw87pw85udpNssj9n9sf38xSyM3cO4Zzsnbl37hVQ\n" +
            "ELSJbUkT2+o5Lf/j2cmR/r4tGc+JHhPFIAQnvY+OAXiz1denjvAKwFMAgCKjgvWQytOtPl1KRVY3\n" +
            "W3hdbUkBxG6OHnFN7qICHwMYbcU1qGcsC3DXuKEb8zPLG01uu7kFMBUfiariSwjONrNdIgCA4oEI\n" +
            "5hamVxeb1WLDBWAn7VDYef45VC4BGGxCUEQHWYfot0746E+pSCrXQDuNFUB04dQoVK8DxX49kZ8y\n" +
            "EJldnFpZrvP8+grATh63ws6hq1B8XeeFiZpHcM0Jv76cijzJ1nhm7QUwPT886IqkwP/61F4yRtWO\n" +
            "x9bWazintgKYXDw9Lq77K4D+2mIj8sWmGvNpIvpwqcrj1VTb8lR8+Ly47h0w+al99Yvr3pmKD5+v\n" +
            "9oSqvgGm50994or+AiBUd2hE/skZlQvx2MpvBxx3cBdo8ubwR2LkNjhqS53llbp6LjGzdm+fY/Yv\n" +
            "AO+GdwXs9lBn2jSqp/a5Ma58D2Anj1ve0x4mP3WqflckZSePW5UOqFgAYefQVfBRJ3W+k14u72nP\n" +
            "LtDk4tCYuOY+eNNL3SGnBh8moqsPdvx+dxfITtohcc0PYPJT9wiJi+/spL0rp3cVQNjZuAh2faj7\n" +
            "nPRyu0xZF8hO2qFw9sUf4KxO6k7rjjXwfskM0vIukJV98RmY/NS9Br0cLyorAIV85W88RP7amePF\n" +
            "LpA36PWn/yER+cuovusNjm13gVQkFmBMRL4pzfXtAsi/wE7U9UpzXQDATo69Fc5m/wGf/VNvyDmW\n" +
            "9XYqkv7XAEBoKzsGJj/1jpCX8/kukIhw4It6SiHn8wUA971gwyHyVyHnvZtgw8Ev6jH5nDcAoNB3\n" +
            "gg2GyF+FnH8D+dfCXgYcD5GvxHvRqzAOcDjAWIiCcBjIFwDXl6delAW2vwHYBaJe8xIo3gSjlZsQ\n" +
            "ELWjTaA4DiB/BRsLkd/kb6DYBXJrWVCUqAvkc97rAplnwQZD5K9CzucLQDUTbDhE/irkvAGAXJ+V\n" +
            "BtDIVjNEnSTn5Xy+AFKR9H8AVgMNicg/GS/nt98IE+BucPEQ+UeA3ws/bxeA6nww4RD5qzTXiwWQ\n" +
            "f0te0sGEROQXSZcul162LpBAv/c/ICL/7MzxsgLIWgM/A2j2dvRE7WLDy/GisgJIRVI5iFzxNyYi\n" +
            "n4hc2bmz/K7VoZ3wkRsAODBG3Sbj5XaZChtkjJwVF/dbHhKRT9Tgg6o2yACARHT1AQTXfIiLqPUU\n" +
            "c3skP4B99ghzwq8vg10h6nwZp+/1N5U+rFgAqciTrFGZAF+Woc61aVQmUpEn2UoHVCwAAIjHVp6p\n" +
            "qxfgvT9J1EGy6uqFeGxl36n++xYAACRm1u4JdAKcLUqdIyfQiQN2iQdQRQEAwML02i2BTIDfBNT+\n" +
            "sgKZWJheu1XNwTUtiTK5eHpcXPc2uI4QtaeXasy5RPThUpXH7/0YtJJE9OGSUR0Cnw5R+8kY1aEa\n" +
            "kh9AlV2gUvHY2rpjWWegmKv1XKKWUMw5lnWmdJZntRpaFW5ycWhMXHMdwIlG2iGq02M17mwi+qje\n" +
            "afy1dYF2SkQfpR1rYAiis+AsUvLPBkRnHWtgqIHkB9DEdUHtpB0KO89jUPMFoGPNapdom6Qh7o9O\n" +
            "+Oj8zlmdddKWLIwbuzl6xDW5i95ufKOtuAb1jGUB7ho3dGN+ZrnZvYzWFEApOznS37cl4znBCYEO\n" +
            "In+/EALAfcmoVAb5wdbHClkPKR5v9elSKrLayqk4rS+AgwII+PrUPgLJxf8B4TLCJOYRQd8AAAAA\n" +
            "SUVORK5CYII=\n";
    protected Activity activity;
    protected Context context;
    /**
     * Dialog from the most recent click, closed by either the timeout or the store-redirect
     * listener.
     */
    ProgressDialog progress;
    protected WebView webView;
    private RedirectLinkHandler redirectLinkHandler;
    /**
     * True from showing the dialog until its first dismissal, which lets the later of the two
     * dismissers skip.
     */
    private boolean progressBarIsVisible;

    public NativeAdView(Context context) {
        super(context);
        // Stored before initWebView, which builds the WebView from this field.
        this.context = context;
        initWebView();
        progressBarIsVisible = false;
    }

    protected void onNativeClick(NativeAd nativeAd) {
        // Without a non-empty click URL, a tap shows no dialog and starts no redirect.
        if (nativeAd.getClickUrl() != null && !nativeAd.getClickUrl().isEmpty()) {
            progress = ProgressDialog.show(activity, "", "", true);
            // The dialog's content is replaced by a large indeterminate spinner on a transparent
            // window, so only the spinner is visible.
            ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
            bar.setIndeterminate(true);
            bar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            progress.setContentView(bar);
            progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Set before the redirect starts, so the listener from initWebView can dismiss the
            // dialog when a store redirect is reported.
            progressBarIsVisible = true;
            redirectLinkHandler.redirectLink(nativeAd.getClickUrl());
            // Hide the progress dialog if no store redirect happened in time
            Handler handler = new Handler(Looper.getMainLooper());
            // Posted to the main looper so the dismissal runs on the UI thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressBarIsVisible) {
                        progress.dismiss();
                        progressBarIsVisible = false;
                    }
                }
            }, 6000);
        }
    }

    protected void sendImpression(final NativeAd nativeAd) {
        // Both flags live on the NativeAd. Rebinding the same ad while a request is pending, or
        // after one succeeded, sends nothing. A failed request clears only the in-progress flag,
        // so the next bind retries.
        if (!nativeAd.isImpressionSend() && !nativeAd.isImpressionSendInProcessing()) {
            // Set on the calling thread before the task starts, so a quick second bind is already
            // blocked.
            nativeAd.setImpressionSendInProcessing(true);
            // THREAD_POOL_EXECUTOR lets impressions from several cards run in parallel instead of
            // queuing on AsyncTask's serial default.
            new AsyncTask<String, Void, Integer>() {
                @Override
                protected Integer doInBackground(String... params) {
                    Integer responseCode;
                    HttpURLConnection conn = null;
                    try {
                        URL url = new URL(params[0]);
                        // The stored session token is sent as a request header when non-empty. A
                        // 200 response carrying a token replaces the stored one.
                        String header = DorvinorSdkHelper.getHeader();
                        conn = (HttpURLConnection) url.openConnection();
                        if (!header.isEmpty()) {
                            conn.setRequestProperty("Dorvinor-Session-Token", header);
                        }
                        conn.setRequestMethod("GET");
                        conn.setConnectTimeout(30000);
                        responseCode = conn.getResponseCode();
                        if (responseCode == 200) {
                            header = conn.getHeaderField("Dorvinor-Session-Token");
                            if (header != null && !header.isEmpty()) {
                                DorvinorSdkHelper.setHeader(header);
                            }
                        }
                    } catch (IOException e) {
                        // Any IOException, including MalformedURLException for a bad impression
                        // URL, is logged and mapped to 404, so onPostExecute treats it as a
                        // failure.
                        SdkErrorLogger.trackError(ErrorType.CONNECTION_ERROR, e);
                        responseCode = 404;
                    } finally {
                        // conn stays null when parsing or opening the URL failed before it was
                        // assigned.
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                    return responseCode;

                }

                @Override
                protected void onPostExecute(Integer responseCode) {
                    // Runs on the main thread. Any code other than 200 leaves the impression
                    // unsent.
                    if (responseCode == 200) {
                        nativeAd.setImpressionSend(true);
                    }
                    nativeAd.setImpressionSendInProcessing(false);
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, nativeAd.getImpUrl());
        }
    }

    /**
     * Subclasses fill the card from the ad and wire up sendImpression and onNativeClick
     * themselves.
     */
    public abstract void onBind(NativeAd nativeAd);

    /**
     * The rating is divided by 20, mapping 0 to 100 onto 0 to 5 stars, so "90" gives 4.5. A null
     * string throws, and one that is not a number shows as no stars.
     */
    protected static float stars(String rating) {
        try {
            return (Float.parseFloat(rating) / 2) / 10;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected void initWebView() {
        // Invisible 1x1 web view used to follow click redirects
        webView = new WebView(context);
        ViewGroup.LayoutParams webViewParams = new FrameLayout.LayoutParams(1, 1);
        webView.setLayoutParams(webViewParams);
        webView.getSettings().setAllowContentAccess(true);
        // The handler gets this WebView and an empty activity reference. Besides the timeout, its
        // store-redirect callback is the only path that closes the click dialog.
        DorvinorWebViewClient webViewClient = new DorvinorWebViewClient(null, webView, null);
        redirectLinkHandler = new RedirectLinkHandler(webView, new WeakReference<Activity>(null));
        redirectLinkHandler.setOnStoreRedirectListener(new TargetLink.OnStoreRedirectListener() {
            @Override
            public void onStoreRedirected() {
                if (progressBarIsVisible) {
                    progress.dismiss();
                    progressBarIsVisible = false;
                }
            }
        });
        webView.setWebViewClient(webViewClient);
    }
}
