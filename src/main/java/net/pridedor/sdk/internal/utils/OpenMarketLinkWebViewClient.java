/*
 * Watches a WebView redirect chain for an app-store link. The first market URL seen is opened in
 * the store and blocked from loading. A timer started in the constructor fires after three seconds
 * and, if no market link has opened by then, opens the last URL loaded instead. The timer thread
 * only posts a message, which the handler handles on the thread that built the client, and the
 * opened flag lets just one of the two paths open a link.
 */
package net.pridedor.sdk.internal.utils;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class OpenMarketLinkWebViewClient extends WebViewClient {

	private static final int EXPIRATION_TIMER_INTERVAL = 3000;
	public static final int EXPIRED = 0;

	boolean opened = false;

	OpenMarketLinkWebViewClient.InnerHandler mHandler = new OpenMarketLinkWebViewClient.InnerHandler(this);
	protected WeakReference<WebView> mWeakWebView;
	String mLastUrl;

	private Timer mExpirationTimer;

	public OpenMarketLinkWebViewClient(String lastUrl, WebView webview) {
		this.mWeakWebView = new WeakReference<>(webview);
		mLastUrl = lastUrl;
		runExpirationTimer();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		boolean result = false;
        // Recorded so the timeout path opens the latest URL in the chain.
        mLastUrl = url;
		if (IntentHelper.isMarketLink(url)) {
			if (!opened) {
				opened = true;
				stopExpirationTimer();
				WebView wv = mWeakWebView.get();
				if (null != wv)
					IntentHelper.openLinkInMarket(url, wv.getContext());
			}
			// Market URLs are always consumed so the WebView never loads them itself, even after a
			// link has already been opened.
			return true;
		}
		return result;
	}

	private void handleMessage(Message msg) {
		switch (msg.what) {
			case EXPIRED:
				stopExpirationTimer();
				if (!opened) {
					opened = true;
					WebView wv = mWeakWebView.get();
					if (null != wv)
						IntentHelper.openLink(mLastUrl, wv.getContext(), true);
				}
				break;
		}
	}

	private static class InnerHandler extends Handler {

		private final WeakReference<OpenMarketLinkWebViewClient> weakTarget;

		public InnerHandler(OpenMarketLinkWebViewClient target) {
			this.weakTarget = new WeakReference<>(target);
		}

		@Override
		public void handleMessage(Message msg) {
			OpenMarketLinkWebViewClient target = weakTarget.get();
			if (null != target)
				target.handleMessage(msg);
		}
	}

	private void runExpirationTimer() {
		stopExpirationTimer();

		mExpirationTimer = new Timer();
		mExpirationTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				mHandler.sendEmptyMessage(EXPIRED);
			}

		}, EXPIRATION_TIMER_INTERVAL);
	}

	private void stopExpirationTimer() {
		if (null != mExpirationTimer) {
			mExpirationTimer.cancel();
			mExpirationTimer.purge();
			mExpirationTimer = null;
			// Dropping a pending EXPIRED message covers the case where the timer fired but the
			// handler has not run yet.
			mHandler.removeMessages(EXPIRED);
		}
	}

}
