package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the YouTube Android Player API's player fragment, which needs the YouTube app on
 * the device. Its view is a TextView that tells which video it plays or holds paused; the player
 * is handed to the listener once that view exists.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private YouTubePlayer.OnInitializedListener listener;
    private TextView screen;
    private String videoId;
    private boolean playing;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(getContext());
        show();
        return screen;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener != null) {
            listener.onInitializationSuccess(this, new YouTubePlayer() {
                @Override
                public void loadVideo(String id) {
                    videoId = id;
                    playing = true;
                    show();
                }

                @Override
                public void pause() {
                    playing = false;
                    show();
                }
            }, savedInstanceState != null);
        }
    }

    @Override
    public void onDestroyView() {
        screen = null;
        super.onDestroyView();
    }

    private void show() {
        if (screen != null) {
            screen.setText("YouTube player stand-in: " + (videoId == null ? "no video"
                    : (playing ? "playing video " : "paused video ") + videoId));
        }
    }
}
