/*
 * Maps MRAID command names sent by ad JavaScript to enum constants, and records for each command
 * the placement types for which requiresClick returns true.
 */
package net.pridedor.sdk.common.ads.mraid.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum MraidJavascriptCommand {
    CLOSE("close"),
    EXPAND("expand", new MraidType[]{MraidType.INLINE}),
    USE_CUSTOM_CLOSE("usecustomclose"),
    OPEN("open", MraidType.values()),
    RESIZE("resize", MraidType.values()),
    SET_ORIENTATION_PROPERTIES("setOrientationProperties"),
    PLAY_VIDEO("playVideo", new MraidType[]{MraidType.INLINE}),
    STORE_PICTURE("storePicture", MraidType.values()),
    CREATE_CALENDAR_EVENT("createCalendarEvent", MraidType.values()),
    UNDEFINED("");

    private final String jsCodeString;
    /**
     * Commands built with the one-argument constructor keep this empty list, so requiresClick is
     * false for every type; EXPAND and PLAY_VIDEO list only INLINE.
     */
    private List<MraidType> requiresClickTypes = Collections.emptyList();

    MraidJavascriptCommand(String jsCodeString) {
        this.jsCodeString = jsCodeString;
    }

    MraidJavascriptCommand(String jsCodeString, MraidType[] requiresClickTypes) {
        this.jsCodeString = jsCodeString;
        this.requiresClickTypes = Arrays.asList(requiresClickTypes);
    }

    /**
     * Linear, case-sensitive search over all constants; a name with no exact match, including
     * null, returns UNDEFINED. Example: "playVideo" gives PLAY_VIDEO, but "playvideo" gives
     * UNDEFINED.
     */
    public static MraidJavascriptCommand convertFromJSCodeString(String string) {
        for (MraidJavascriptCommand command : MraidJavascriptCommand.values()) {
            if (command.jsCodeString.equals(string)) {
                return command;
            }
        }
        return UNDEFINED;
    }

    public String toJavascriptString() {
        return jsCodeString;
    }

    public boolean requiresClick(MraidType mraidType) {
        return requiresClickTypes.contains(mraidType);
    }
}
