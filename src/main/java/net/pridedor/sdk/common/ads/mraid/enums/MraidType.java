/*
 * MRAID placement types; toString lowercases with Locale.US, giving "inline" under any device
 * locale.
 */
package net.pridedor.sdk.common.ads.mraid.enums;

import java.util.Locale;

public enum MraidType {
    NONE,
    INLINE,
    INTERSTITIAL;

    @Override
    public String toString() {
        return super.toString().toLowerCase(Locale.US);
    }
}
