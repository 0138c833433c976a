package com.startapp.android.publish.adsCommon;

/** Stand-in for a StartApp ad (full-screen or native), as its listeners receive it. */
public abstract class Ad {
}
