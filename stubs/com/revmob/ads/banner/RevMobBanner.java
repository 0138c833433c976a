package com.revmob.ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.revmob.RevMobAdsListener;

import standin.StandInActivity;

/**
 * Stand-in for RevMob's banner, an ad network that can't be had here: a view saying what it
 * stands for, hidden until show(); it loads as soon as it is made, and a tap on it is a click.
 */
public class RevMobBanner extends TextView {

    private final RevMobAdsListener listener;

    public RevMobBanner(Activity activity, final RevMobAdsListener listener) {
        super(activity);
        this.listener = listener;
        setText("RevMob stand-in banner");
        setVisibility(View.GONE);
        setOnClickListener(view -> listener.onRevMobAdClicked());
        StandInActivity.post(listener::onRevMobAdReceived);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        listener.onRevMobAdDisplayed();
    }
}
