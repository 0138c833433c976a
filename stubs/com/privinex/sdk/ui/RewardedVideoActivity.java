package com.privinex.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.privinex.sdk.rest.video.RewardVideoListener;

/**
 * Stand-in for the Privinex rewarded video screen (an outside ad service that can't be had here).
 * loadVideoData always finds a video (onSuccess, on the main thread, later); the screen shows which
 * wall the video stands for, counts as watched to its end (onRerwarded) and tells onClosed when it
 * closes.
 */
public class RewardedVideoActivity extends Activity {

    private static RewardVideoListener listener;

    public static Intent getIntentForRewardedVideo(Context context, String publisherId, String wallId, String subId) {
        return new Intent(context, RewardedVideoActivity.class)
                .putExtra("publisherId", publisherId)
                .putExtra("wallId", wallId)
                .putExtra("subId", subId);
    }

    public static void loadVideoData(RewardVideoListener listener, Intent intent, Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(intent));
    }

    public static void showVideo(Intent intent, Activity activity, RewardVideoListener listener) {
        RewardedVideoActivity.listener = listener;
        activity.startActivity(intent);
    }

    private RewardVideoListener shownTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Privinex rewarded video, wall " + getIntent().getStringExtra("wallId") + " (stand-in)\npublisher "
                + getIntent().getStringExtra("publisherId") + ", user " + getIntent().getStringExtra("subId")
                + "\nThe video has played to its end.");
        setContentView(text);
        shownTo = listener;
        listener = null;
        if (shownTo != null && savedInstanceState == null) {
            shownTo.onRerwarded();
        }
    }

    @Override
    protected void onDestroy() {
        if (shownTo != null && isFinishing()) {
            shownTo.onClosed();
        }
        super.onDestroy();
    }
}
