/*
 * Attaches the ten views of a TransactionsRecyclerAdapter.TransactionViewHolder, from the
 * touchable layer through the text fields to the amount image and amount text. The constructor
 * finds each by id under the source view and stores it in the holder. unbind nulls every field.
 * The holder's constructor installs a touch listener right after binding, so these fields must be
 * filled before that listener is set.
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

public class TransactionsRecyclerAdapter$TransactionViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null after unbind, which is how a second unbind is detected.
   */
  private TransactionsRecyclerAdapter.TransactionViewHolder target;

  @UiThread
  public TransactionsRecyclerAdapter$TransactionViewHolder_ViewBinding(
      TransactionsRecyclerAdapter.TransactionViewHolder target, View source) {
    this.target = target;

    // The touchable row background; the holder attaches its press listener to this view.
    target.transactionLayerButton = Utils.findRequiredViewAsType(source, R.id.transaction_layer_button, "field 'transactionLayerButton'", RelativeLayout.class);
    target.transactionTime = Utils.findRequiredViewAsType(source, R.id.transaction_time, "field 'transactionTime'", TextView.class);
    target.transactionIcon = Utils.findRequiredViewAsType(source, R.id.transaction_icon, "field 'transactionIcon'", ImageView.class);
    target.transactionDate = Utils.findRequiredViewAsType(source, R.id.transaction_date, "field 'transactionDate'", TextView.class);
    target.transactionType = Utils.findRequiredViewAsType(source, R.id.transaction_type, "field 'transactionType'", TextView.class);
    target.transactionStatus = Utils.findRequiredViewAsType(source, R.id.transaction_status, "field 'transactionStatus'", TextView.class);
    target.transactionAppointment = Utils.findRequiredViewAsType(source, R.id.transaction_appointment, "field 'transactionAppointment'", TextView.class);
    target.transactionId = Utils.findRequiredViewAsType(source, R.id.transaction_id, "field 'transactionId'", TextView.class);
    // Image behind the amount whose resource the press handler swaps between two drawables.
    target.transactionAmountButton = Utils.findRequiredViewAsType(source, R.id.transaction_amount_button, "field 'transactionAmountButton'", ImageView.class);
    target.mTransactionAmount = Utils.findRequiredViewAsType(source, R.id.transaction_amount, "field 'mTransactionAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionsRecyclerAdapter.TransactionViewHolder target = this.target;
    // Throws on a repeated unbind, so each binding instance is cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transactionLayerButton = null;
    target.transactionTime = null;
    target.transactionIcon = null;
    target.transactionDate = null;
    target.transactionType = null;
    target.transactionStatus = null;
    target.transactionAppointment = null;
    target.transactionId = null;
    target.transactionAmountButton = null;
    target.mTransactionAmount = null;
  }
}
