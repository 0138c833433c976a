/*
 * Exposes the SDK's release name and build code as string constants.
 */
package com.dorvinor.android.sdk;

public class Version {

    public final static String NAME = "0.5.0";
    public final static String CODE = "31";
}
