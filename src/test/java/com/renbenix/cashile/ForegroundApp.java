package com.renbenix.cashile;

import com.renbenix.cashile.utils.Utils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The host's part for the device's foreground app, which Android tells through /proc and the JVM
 * host can't: the package a test puts in front (none unless it does).
 */
@Implements(Utils.class)
public class ForegroundApp {

    static String packageName;

    @Implementation
    protected static String getForegroundApp() {
        return packageName;
    }

    @Resetter
    public static void reset() {
        packageName = null;
    }
}
