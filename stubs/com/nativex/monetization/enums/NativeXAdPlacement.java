package com.nativex.monetization.enums;

/** Stand-in for NativeX's ad placements (where in the app an ad shows). */
public enum NativeXAdPlacement {
    Game_Launch,
    Level_Failed
}
