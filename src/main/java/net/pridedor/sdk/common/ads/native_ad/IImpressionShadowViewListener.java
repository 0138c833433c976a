/*
 * Callback a shadow view uses to report its single impression.
 */
package net.pridedor.sdk.common.ads.native_ad;

import android.view.View;

public interface IImpressionShadowViewListener {
    void impressed(View view);
}
