/*
 * Callbacks a native ad sends to each of its listeners as it loads, fails, is first shown, has its
 * link opened, or expires.
 */
package net.pridedor.sdk.common.ads.native_ad;

import net.pridedor.sdk.internal.server.response.impl.ErrorResponse;

public interface IPropellerNativeAdListener {
    void loaded(PropellerNativeAd ad);

    void failed(PropellerNativeAd ad, ErrorResponse errorResponse);

    void shown(PropellerNativeAd ad);

    void clickUrlOpened(PropellerNativeAd ad);

    void expired(PropellerNativeAd ad);
}
