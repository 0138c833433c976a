/*
 * Callbacks an interstitial sends to its listeners over its load, show and expiry cycle; each
 * passes the interstitial itself, and failed also passes the error response.
 */
package net.pridedor.sdk.common.ads.interstitial;

import net.pridedor.sdk.internal.server.response.impl.ErrorResponse;

public interface IPropellerInterstitialListener {

    void expired(PropellerInterstitial propellerInterstitial);

    void loaded(PropellerInterstitial propellerInterstitial);

    void failed(PropellerInterstitial propellerInterstitial, ErrorResponse response);

    void shown(PropellerInterstitial propellerInterstitial);

    void clicked(PropellerInterstitial propellerInterstitial);

    void closed(PropellerInterstitial propellerInterstitial);
}
