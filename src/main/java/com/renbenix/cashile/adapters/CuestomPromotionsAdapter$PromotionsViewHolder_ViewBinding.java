/*
 * Binds the fourteen view fields of CuestomPromotionsAdapter.PromotionsViewHolder to views inside
 * a promotion card, and clears them again. The constructor is reached through ButterKnife.bind in
 * the holder's constructor, which finds this class by the holder's binary name plus _ViewBinding.
 * It looks up each id under the source view and casts the result to the field's type. unbind
 * releases the holder and nulls every field. The holder reference is the only state and doubles as
 * the flag that binding is still live.
 */
package com.renbenix.cashile.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class CuestomPromotionsAdapter$PromotionsViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are in place; unbind sets it to null and uses that null to detect
   * a second call.
   */
  private CuestomPromotionsAdapter.PromotionsViewHolder target;

  @UiThread
  public CuestomPromotionsAdapter$PromotionsViewHolder_ViewBinding(
      CuestomPromotionsAdapter.PromotionsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent under
    // source or the view has another class. A card layout lacking any of these ids therefore fails
    // when the holder is created rather than when a field is first used.
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status_promo, "field 'mStatusView'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'mTitle'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.card_amount, "field 'mAmount'", TextView.class);
    target.mSum = Utils.findRequiredViewAsType(source, R.id.total_amount_sum, "field 'mSum'", TextView.class);
    target.mPerInstall = Utils.findRequiredViewAsType(source, R.id.card_per_install_amount, "field 'mPerInstall'", TextView.class);
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.promo_banner_layer, "field 'mBannerLayout'", RelativeLayout.class);
    target.mBuyBtn = Utils.findRequiredViewAsType(source, R.id.buy_btn, "field 'mBuyBtn'", Button.class);
    target.mStatusReview = Utils.findRequiredViewAsType(source, R.id.review_status, "field 'mStatusReview'", TextView.class);
    target.mEditActive = Utils.findRequiredViewAsType(source, R.id.edit_btn_active, "field 'mEditActive'", ImageButton.class);
    target.mDeleteActive = Utils.findRequiredViewAsType(source, R.id.delete_btn_active, "field 'mDeleteActive'", ImageButton.class);
    target.mPendingLayout = Utils.findRequiredViewAsType(source, R.id.pending_buttons, "field 'mPendingLayout'", LinearLayout.class);
    target.mActiveLayout = Utils.findRequiredViewAsType(source, R.id.active_buttons, "field 'mActiveLayout'", LinearLayout.class);
    target.mPendingEdit = Utils.findRequiredViewAsType(source, R.id.edit_btn_pending, "field 'mPendingEdit'", ImageButton.class);
    target.mPendingDelete = Utils.findRequiredViewAsType(source, R.id.delete_btn_pending, "field 'mPendingDelete'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is read and cleared before the fields are nulled, so a second unbind reaches
    // the exception instead of running again.
    CuestomPromotionsAdapter.PromotionsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the card's views.
    target.mStatusView = null;
    target.mTitle = null;
    target.mAmount = null;
    target.mSum = null;
    target.mPerInstall = null;
    target.mBannerLayout = null;
    target.mBuyBtn = null;
    target.mStatusReview = null;
    target.mEditActive = null;
    target.mDeleteActive = null;
    target.mPendingLayout = null;
    target.mActiveLayout = null;
    target.mPendingEdit = null;
    target.mPendingDelete = null;
  }
}
