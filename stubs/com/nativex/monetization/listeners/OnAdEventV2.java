package com.nativex.monetization.listeners;

import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.mraid.AdInfo;

/** Stand-in for NativeX's listener of ad events. */
public interface OnAdEventV2 {
    void onEvent(AdEvent event, AdInfo info, String message);
}
