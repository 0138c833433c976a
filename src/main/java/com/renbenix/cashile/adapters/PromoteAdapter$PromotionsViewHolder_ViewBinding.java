/*
 * Attaches the four views of a PromoteAdapter.PromotionsViewHolder: title, sum text, avatar image
 * and the banner layout. The constructor finds them by id under the source view, and unbind nulls
 * them again. Each id must exist with the stated widget type, and unbind works only once per
 * instance.
 */
package com.renbenix.cashile.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class PromoteAdapter$PromotionsViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already cleared.
   */
  private PromoteAdapter.PromotionsViewHolder target;

  @UiThread
  public PromoteAdapter$PromotionsViewHolder_ViewBinding(PromoteAdapter.PromotionsViewHolder target,
      View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'mTitle'", TextView.class);
    target.mSum = Utils.findRequiredViewAsType(source, R.id.total_amount_sum, "field 'mSum'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.banner_avatar, "field 'mAvatar'", ImageView.class);
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.promo_banner_layer, "field 'mBannerLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoteAdapter.PromotionsViewHolder target = this.target;
    // A repeated unbind throws here instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSum = null;
    target.mAvatar = null;
    target.mBannerLayout = null;
  }
}
