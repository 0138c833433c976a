/*
 * Exposes two permission name strings as constants under the nested permission class.
 */
package com.renbenix.cashile;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.renbenix.cashile.permission.C2D_MESSAGE";

        public static final String broadcast = "com.renbenix.cashile.propeller.sdk.broadcast";
    }
}
