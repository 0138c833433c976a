package net.adxmi.android.video;

/** Stand-in for Adxmi's listener of a video ad played. */
public interface VideoAdListener {
    void onVideoPlayFail();

    void onVideoPlayComplete();

    void onVideoCallback(boolean completeEffect);

    void onVideoPlayInterrupt();
}
