/*
 * Shows the about screen with an embedded YouTube player that loads a fixed video once
 * initialized, plus a button that shows or hides the player's container. onAttach stores the host
 * activity, which onCreateView needs for the toolbar title, so attach must come first.
 * onCreateView binds views, starts player initialization and places the player fragment into the
 * bound container through the child fragment manager. onPause pauses the player reference set on
 * success, and onDestroyView releases the bindings.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

public class AboutFragment extends Fragment {

    @BindView(R.id.youtube_fragment)
    FrameLayout mVideoLayout;
    @BindView(R.id.play_video)
    ImageView mImageButton;

    private CashileActivity mActivity;
    private Unbinder mUnbinder;
    private CashileApplication mApp;
    private static final String LOG_TAG = "AboutFragment";
    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    public static final String VIDEO_ID = "NY_9NsPBRMg";

    /**
     * Stays null until initialization succeeds on a fresh start, which is why onPause checks it.
     */
    private YouTubePlayer youTubePlayer;

    /**
     * 0 means the next click shows the player container; 1 means the next click hides it.
     */
    int clickCount = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG,"onAttach");
        mApp = CashileApplication.getInstance();
        // Throws ClassCastException if the host is not a CashileActivity.
        mActivity = (CashileActivity) getActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(youTubePlayer != null) {
            youTubePlayer.pause();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG,"onCreateView");
        View mFragmentView = inflater.inflate(R.layout.fragment_about,container,false);
        mUnbinder = ButterKnife.bind(this, mFragmentView);

        mActivity.getToolbarTitle().setText(getString(R.string.faq_title));

        YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        youTubePlayerFragment.initialize(API_KEY, new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                Log.d(LOG_TAG, "onInitializationSuccess");
                // For a restored player, nothing is stored or loaded here.
                if (!wasRestored) {
                    youTubePlayer = player;
                    youTubePlayer.loadVideo(VIDEO_ID);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                Log.d(LOG_TAG, "onInitializationFailure");
            }
        });

        // The child fragment manager ties the player fragment's lifecycle to this fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.youtube_fragment, youTubePlayerFragment)
                .commit();

        return mFragmentView;
    }

    @OnClick(R.id.play_video)
    public void actionPlayVideo(){
        Log.d(LOG_TAG,"actionPlayVideo");

        // Example: the first click, with 0, makes the container VISIBLE and sets 1; the next click
        // makes it GONE and sets 0 again.
        switch (clickCount) {
            case 0:

                mVideoLayout.setVisibility(View.VISIBLE);
                clickCount = 1;
                Log.d(LOG_TAG,"actionPlayVideo - show");
                break;
            case 1:
                mVideoLayout.setVisibility(View.GONE);
                clickCount = 0;
                Log.d(LOG_TAG,"actionPlayVideo - hide");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields before the view is torn down.
        mUnbinder.unbind();
        super.onDestroyView();
    }


}
