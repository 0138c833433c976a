/*
 * Maps a TemplateType to a new native ad view built with the given activity. It returns null when
 * the activity is null, finishing, or (on API 17 and later) destroyed, and also for a null or
 * unmatched type.
 */
package com.dorvinor.android.sdk.nativead.templates;

import android.app.Activity;
import android.os.Build;

public class NativeTemplateFactory {

    public NativeAdView getTemplate(TemplateType templateType, Activity activity) {
        NativeAdView view = null;
        // isDestroyed exists only from API 17, so older devices skip that check.
        if (activity != null && !activity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed())) {
            if (templateType == TemplateType.HORIZONTAL_NARROW_NATIVE_AD) {
                view = new HorizontalNarrow(activity);
            } else if (templateType == TemplateType.HORIZONTAL_MIDDLE_NATIVE_AD) {
                view = new HorizontaMiddle(activity);
            } else if (templateType == TemplateType.HORIZONTAL_WIDE_NATIVE_AD) {
                view = new HorizontalWide(activity);
            } else if (templateType == TemplateType.VERTICAL_WIDE_NATIVE_AD) {
                view = new VerticalWide(activity);
            }
        }
        return view;
    }

    public enum TemplateType {
        HORIZONTAL_NARROW_NATIVE_AD,
        HORIZONTAL_MIDDLE_NATIVE_AD,
        HORIZONTAL_WIDE_NATIVE_AD,
        VERTICAL_WIDE_NATIVE_AD
    }
}
