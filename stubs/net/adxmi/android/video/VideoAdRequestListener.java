package net.adxmi.android.video;

/** Stand-in for Adxmi's listener of a video ad request. */
public interface VideoAdRequestListener {
    void onRequestSucceed();

    void onRequestFail(int failCode);
}
