package com.lantano.adsmobusi;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * The screen of a {@link LantanoAd} (full screen by its theme in the manifest): plays the ad's
 * video, with a "Learn more" button (the ad's click) and a "Close" button.
 */

public class LantanoAdActivity extends Activity {

    private LantanoAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = LantanoAd.showing;
        if (ad == null) {
            finish();
            return;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView video = new VideoView(this);
        video.setVideoURI(Uri.parse(ad.adInfo.videoUrl));
        video.setOnCompletionListener(player -> ad.completed());
        video.setOnErrorListener((player, what, extra) -> {
            ad.failed("Video error " + what + "/" + extra);
            finish();
            return true;
        });
        root.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(view -> finish());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        Button learnMore = new Button(this);
        learnMore.setText("Learn more");
        learnMore.setOnClickListener(view -> ad.clicked(this));
        root.addView(learnMore, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        setContentView(root);
        video.start();
        if (savedInstanceState == null) {
            ad.opened();
        }
    }

    @Override
    protected void onDestroy() {
        if (ad != null && isFinishing()) {
            ad.closed();
        }
        super.onDestroy();
    }
}
