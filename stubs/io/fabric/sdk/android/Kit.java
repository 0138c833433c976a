package io.fabric.sdk.android;

import android.content.Context;

/** Stand-in for a Fabric kit: a part of the Fabric SDK, given the app's context by Fabric.with. */
public abstract class Kit {

    Context context;

    /** The app's context, once Fabric.with has set the kit up; else null. */
    protected Context getContext() {
        return context;
    }
}
