package net.pridedor.sdk.common.ads.mraid.enums;

import java.util.Locale;

/**
 * The ad's MRAID view state, sent to the page under its MRAID name.
 */
public enum MraidState {
    DEFAULT;

    public String getJSCommand() {
        return name().toLowerCase(Locale.US);
    }
}
