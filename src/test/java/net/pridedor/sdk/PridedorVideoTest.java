package net.pridedor.sdk;

import static net.pridedor.sdk.PridedorTestSupport.find;
import static net.pridedor.sdk.PridedorTestSupport.runUntil;
import static net.pridedor.sdk.PridedorTestSupport.serverUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.VideoView;

import net.pridedor.sdk.common.ads.interstitial.activity.IPropellerActivityListener;
import net.pridedor.sdk.common.ads.interstitial.activity.PropellerVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** P3: the video interstitial plays full screen and reports how it went. */
public class PridedorVideoTest extends PridedorTestSupport {

    private final List<String> events = new ArrayList<>();
    private final String videoUrl = serverUrl() + "video/coinrush.mp4";

    private PropellerVideoActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        PropellerVideoActivity.start(app, videoUrl, new IPropellerActivityListener() {
            public void shown() { events.add("shown"); }
            public void clicked() { events.add("clicked"); }
            public void closed() { events.add("closed"); }
            public void failed() { events.add("failed"); }
        });
        return Robolectric.buildActivity(PropellerVideoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void videoPlaysFullScreenAndClosesWhenItEnds() throws Exception {
        PropellerVideoActivity activity = start();
        ShadowVideoView video = shadowOf(find(activity.getWindow().getDecorView(), VideoView.class));
        assertEquals(videoUrl, video.getVideoURIString());
        runUntil(() -> events.contains("shown"));

        video.getOnCompletionListener().onCompletion(null);
        runUntil(() -> events.contains("closed"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoWithoutNetworkFails() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PropellerVideoActivity activity = start();
        runUntil(() -> events.contains("failed"));
        assertEquals(Arrays.asList("failed"), events);
        assertTrue(activity.isFinishing());
    }
}
