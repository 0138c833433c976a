package com.nativex.monetization.mraid;

import com.nativex.monetization.enums.NativeXAdPlacement;

/** Stand-in for what NativeX tells of an ad: its placement. */
public class AdInfo {

    private final NativeXAdPlacement placement;

    public AdInfo(NativeXAdPlacement placement) {
        this.placement = placement;
    }

    @Override
    public String toString() {
        return "NativeX ad at " + placement;
    }
}
