package com.github.mikephil.charting.animation;

/**
 * Local replacement for MPAndroidChart's (v2) easing of chart animations; the replacement charts
 * draw at once, so an easing names the animation asked for and nothing more.
 */
public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
