/*
 * Common base for placement configs: holds the placement ID, a random per-instance config ID and a
 * weak Activity reference, and leaves the creative type and listener to subclasses.
 */
package com.dorvinor.android.sdk.configs;

import android.app.Activity;

import com.dorvinor.android.sdk.listeners.EventAdListener;
import com.dorvinor.android.sdk.models.CreativeType;

import java.lang.ref.WeakReference;
import java.util.UUID;

public abstract class DorvinorPlacementConfig {
    String placementId;
    /**
     * Generated once per instance, so two configs for the same placement still get different IDs.
     */
    private String configId = UUID.randomUUID().toString();
    protected WeakReference<Activity> activity;

    public final String getPlacementId() {
        return placementId;
    }
    public final String getConfigId() {
        return configId;
    }


    public WeakReference<Activity> getActivity() {
        return activity;
    }

    public abstract CreativeType getCreativeType();

    public abstract EventAdListener getListener();
}
