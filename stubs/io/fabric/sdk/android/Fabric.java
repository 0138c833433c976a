package io.fabric.sdk.android;

import android.content.Context;

/** Stand-in for Fabric, the SDK that sets up its kits (Twitter, Digits) with the app's context. */
public class Fabric {

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            kit.context = context.getApplicationContext();
        }
        return new Fabric();
    }
}
