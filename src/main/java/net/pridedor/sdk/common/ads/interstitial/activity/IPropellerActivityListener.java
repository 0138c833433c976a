/*
 * Events the interstitial activity reports: shown, clicked, closed and failed.
 */
package net.pridedor.sdk.common.ads.interstitial.activity;

public interface IPropellerActivityListener {

    void shown();

    void clicked();

    void closed();

    void failed();

}
