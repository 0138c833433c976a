/*
 * Connects a PaymentRequestFragment to its inflated layout. The constructor finds eight text views
 * and the submit-claim button under the given root view, stores them in the fragment's fields, and
 * wires a debounced click on the button to the fragment's submitClaim. unbind reverses this by
 * nulling each field it set and detaching the click listener, so it is meant to be called once per
 * constructed binding.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class PaymentRequestFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as released and makes a later unbind throw.
   */
  private PaymentRequestFragment target;

  /**
   * Kept apart from the fragment's tvSubmitClaim field so unbind can still remove the click
   * listener after that field has been nulled.
   */
  private View submitClaimBtn;

  @UiThread
  public PaymentRequestFragment_ViewBinding(final PaymentRequestFragment target, View source) {
    this.target = target;

    target.tvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.payment_method_text, "field 'tvPaymentMethod'", TextView.class);
    target.tvAmountClaimed = Utils.findRequiredViewAsType(source, R.id.amount_claimed_text, "field 'tvAmountClaimed'", TextView.class);
    target.tvFeestApplicable = Utils.findRequiredViewAsType(source, R.id.fees_applicable_text, "field 'tvFeestApplicable'", TextView.class);
    target.tvAvailableBalance = Utils.findRequiredViewAsType(source, R.id.available_balance_text, "field 'tvAvailableBalance'", TextView.class);
    target.tvTotalBalance = Utils.findRequiredViewAsType(source, R.id.total_balance_text, "field 'tvTotalBalance'", TextView.class);
    target.tvEarnings = Utils.findRequiredViewAsType(source, R.id.earnings_text, "field 'tvEarnings'", TextView.class);
    target.tvBonus = Utils.findRequiredViewAsType(source, R.id.bonus_text, "field 'tvBonus'", TextView.class);
    target.tvRequestStatus = Utils.findRequiredViewAsType(source, R.id.request_status, "field 'tvRequestStatus'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both so a
    // missing view reports both uses.
    View view = Utils.findRequiredView(source, R.id.submit_claim_btn, "field 'tvSubmitClaim' and method 'submitClaim'");
    target.tvSubmitClaim = Utils.castView(view, R.id.submit_claim_btn, "field 'tvSubmitClaim'", Button.class);
    submitClaimBtn = view;
    // The debouncing listener drops taps that arrive before the previous one has been handled, so
    // rapid repeated taps do not call submitClaim several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClaim();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentRequestFragment target = this.target;
    // A second call would otherwise reach the already-nulled submitClaimBtn; throwing here gives a
    // clear message instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPaymentMethod = null;
    target.tvAmountClaimed = null;
    target.tvFeestApplicable = null;
    target.tvAvailableBalance = null;
    target.tvTotalBalance = null;
    target.tvEarnings = null;
    target.tvBonus = null;
    target.tvRequestStatus = null;
    target.tvSubmitClaim = null;

    // Removing the listener releases the anonymous class, which captures the fragment, from the
    // view.
    submitClaimBtn.setOnClickListener(null);
    submitClaimBtn = null;
  }
}
