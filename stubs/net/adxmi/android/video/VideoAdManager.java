package net.adxmi.android.video;

import android.app.Activity;
import android.content.Context;

import standin.StandInActivity;

/**
 * Stand-in for Adxmi's video ads, an ad network that can't be had here. A request always gets a
 * video; showVideo() opens a screen saying what it stands for, and closing it completes the video.
 * Showing without a video requested fails; after onDestroy() nothing is reported.
 */
public class VideoAdManager {

    private static final VideoAdManager INSTANCE = new VideoAdManager();

    private boolean requested;
    private VideoAdListener listener;

    public static VideoAdManager getInstance(Context context) {
        return INSTANCE;
    }

    public void requestVideoAd(final VideoAdRequestListener listener) {
        requested = true;
        StandInActivity.post(listener::onRequestSucceed);
    }

    public void showVideo(Activity activity, VideoAdListener listener) {
        this.listener = listener;
        if (!requested) {
            StandInActivity.post(listener::onVideoPlayFail);
            return;
        }
        requested = false;
        StandInActivity.show(activity, "Adxmi stand-in video", new StandInActivity.Events() {
            @Override
            public void closed() {
                VideoAdListener current = VideoAdManager.this.listener;
                if (current != null) {
                    current.onVideoPlayComplete();
                    current.onVideoCallback(true);
                }
            }
        });
    }

    public void onDestroy() {
        listener = null;
    }
}
