package net.pridedor.sdk;

import static net.pridedor.sdk.PridedorTestSupport.find;
import static net.pridedor.sdk.PridedorTestSupport.hits;
import static net.pridedor.sdk.PridedorTestSupport.runUntil;
import static net.pridedor.sdk.PridedorTestSupport.serverUrl;
import static net.pridedor.sdk.PridedorTestSupport.showInterstitial;
import static net.pridedor.sdk.PridedorTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import net.pridedor.sdk.common.ads.interstitial.activity.PropellerActivity;
import net.pridedor.sdk.common.ads.mraid.webview.PropellerWebView;
import net.pridedor.sdk.common.ads.views.CancelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** P4 and P6: MRAID commands from the interstitial's page, the picture download among them. */
@Config(shadows = PridedorTestSupport.LoadingWebView.class)
public class PridedorMraidTest extends PridedorTestSupport {

    private final List<String> events = new ArrayList<>();
    private PropellerActivity activity;
    private PropellerWebView webView;

    @Before
    public void showAd() throws Exception {
        activity = showInterstitial(events).get();
        webView = find(activity.getWindow().getDecorView(), PropellerWebView.class);
    }

    /** What the MRAID script does for a command: navigate to its mraid: URL. */
    private void send(String command) {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mraid://" + command);
    }

    @Test
    public void pageCommandsChangeAndCloseTheInterstitial() throws Exception {
        // The MRAID state the page got once loaded ends with its ready event
        assertEquals("javascript:propellerSdkMraid.notifyReadyEvent();", shadowOf(webView).getLastLoadedUrl());
        send("usecustomclose?shouldUseCustomClose=true");
        assertEquals(View.GONE, find(webView.getRootView(), CancelView.class).getVisibility());
        send("setOrientationProperties?allowOrientationChange=false&forceOrientation=landscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        send("close");
        runUntil(() -> events.contains("closed"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageStoresAPictureDownloadedFromTheServer() throws Exception {
        touch(webView, 10, 10, 10, 10);
        send("storePicture?uri=" + Uri.encode(serverUrl() + "image/coinrush"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        File picture = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), picture.getParentFile());
        assertTrue(picture.getName().matches("\\d+_coinrush.*"));
        assertEquals(320, BitmapFactory.decodeFile(picture.getPath()).getWidth());
        assertEquals(1, hits("image/coinrush"));
    }

    @Test
    public void pageOpensLinksOnlyAfterTheUsersTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String link = serverUrl() + "click/coinrush";
        send("open?url=" + Uri.encode(link));
        touch(webView, 10, 10, 10, 300); // a scroll is no tap
        send("open?url=" + Uri.encode(link));
        runUntil(() -> true);
        assertFalse(events.contains("clicked"));
        assertNull(shadowOf(app).getNextStartedActivity());

        touch(webView, 10, 10, 10, 10);
        send("open?url=" + Uri.encode(link));
        runUntil(() -> events.contains("clicked"));
        assertEquals(link, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void pictureThatCannotBeDownloadedIsReportedToUserAndPage() throws Exception {
        touch(webView, 10, 10, 10, 10);
        send("storePicture?uri=" + Uri.encode(serverUrl() + "image/nothing"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error downloading and saving image file.", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("notifyErrorEvent(\"storePicture\""));
    }
}
