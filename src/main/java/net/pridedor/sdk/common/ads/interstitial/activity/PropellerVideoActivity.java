/*
 * Plays a single video from a URL full screen inside a ClosableLayout and reports the outcome
 * through notify methods inherited from BaseActivity. start packs the URL into an Intent extra,
 * and onCreate reads it back. onCreate then wires the completion and error listeners, starts
 * playback, builds the layout, and calls notifyShown only when IsOnlineHelper reports a
 * connection. Completion and the close button both call notifyClosed and then finish. A playback
 * error, a setup exception or no network each call notifyFailed and then finish. onPause and
 * onResume pause and restart the VideoView, and onDestroy abandons audio focus.
 */
package net.pridedor.sdk.common.ads.interstitial.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import net.pridedor.sdk.common.ads.views.ClosableLayout;
import net.pridedor.sdk.common.ads.views.IClosableLayoutListener;
import net.pridedor.sdk.internal.common.BaseActivity;
import net.pridedor.sdk.internal.utils.IsOnlineHelper;
import net.pridedor.sdk.internal.utils.PropellerLog;

public class PropellerVideoActivity extends BaseActivity {
    /**
     * Prefixing the extra keys with the class name keeps them apart from extras that other
     * components put into the same Intent.
     */
    private final static String EXTRA_PREFIX = PropellerVideoActivity.class.getName();
    public final static String EXTRA_VIDEO_URL = EXTRA_PREFIX + ".video_url";
    private String mVideoUrl;

    private ClosableLayout mClosableLayout;
    private VideoView mVideoView;

    /**
     * Static entry point: the URL travels as the EXTRA_VIDEO_URL extra, and the listener is passed
     * on to BaseActivity's start overload.
     */
    public static void start(Context context, String videoUrl,
            IPropellerActivityListener propellerActivityListener) {
        Intent videoIntent = new Intent(context, PropellerVideoActivity.class);
        videoIntent.putExtra(EXTRA_VIDEO_URL, videoUrl);

        start(context, videoIntent, propellerActivityListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoUrl = getIntent().getStringExtra(EXTRA_VIDEO_URL);

        mClosableLayout = new ClosableLayout(this, new IClosableLayoutListener() {
            @Override
            public void closeClicked() {
                PropellerVideoActivity.this.notifyClosed();
                PropellerVideoActivity.this.finish();
            }
        });

        mVideoView = new VideoView(this);
        // The close button is hidden here, and nothing in this class shows it again.
        mClosableLayout.showCloseButton(false);

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                PropellerVideoActivity.this.notifyClosed();
                PropellerVideoActivity.this.finish();
            }
        });

        // Returns true, so the error is marked as handled and VideoView's own error handling
        // does not run.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                PropellerVideoActivity.this.notifyFailed();
                PropellerVideoActivity.this.finish();
                return true;
            }
        });

        // setVideoURI and start are wrapped so that a malformed or null URL leads to notifyFailed
        // and finish instead of an exception escaping onCreate.
        try {
            mVideoView.setVideoURI(Uri.parse(mVideoUrl));
            mVideoView.start();
        } catch (Exception ex) {
            ex.printStackTrace();
            notifyFailed();
            finish();
        }

        mVideoViewContainer = new RelativeLayout(this);
        RelativeLayout.LayoutParams adViewLayout =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adViewLayout.addRule(RelativeLayout.CENTER_IN_PARENT);

        mVideoViewContainer.addView(mVideoView, adViewLayout);

        mClosableLayout.addView(mVideoViewContainer);
        setContentView(mClosableLayout);

        // notifyShown depends only on connectivity at this point, not on whether the video has
        // actually begun playing.
        if (IsOnlineHelper.isOnline(this)) {
            notifyShown();
        } else {
            PropellerLog.log("No network available.");
            notifyFailed();
            finish();
        }
    }

    RelativeLayout mVideoViewContainer;

    @Override
    protected void onDestroy() {
        // Audio focus is abandoned with a null listener, and any exception is printed so that
        // teardown continues.
        super.onDestroy();
        try {
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                am.abandonAudioFocus(null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Pausing before super.onPause stops playback as soon as the activity leaves the
        // foreground.
        mVideoView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so on first launch start is called a second
        // time on a view that onCreate already started.
        mVideoView.start();
        super.onResume();
    }
}
