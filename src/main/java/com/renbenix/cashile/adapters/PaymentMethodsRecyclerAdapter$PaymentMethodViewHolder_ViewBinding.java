/*
 * Attaches the four row views of a PaymentMethodsRecyclerAdapter.PaymentMethodViewHolder and later
 * detaches them. The constructor finds each child of the source view by resource id and stores it
 * in the matching holder field. unbind then nulls those fields. The row layout must contain all
 * four ids with the expected widget types, and unbind may be called only once per instance.
 */
package com.renbenix.cashile.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class PaymentMethodsRecyclerAdapter$PaymentMethodViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which marks this binding as already
   * cleared.
   */
  private PaymentMethodsRecyclerAdapter.PaymentMethodViewHolder target;

  @UiThread
  public PaymentMethodsRecyclerAdapter$PaymentMethodViewHolder_ViewBinding(
      PaymentMethodsRecyclerAdapter.PaymentMethodViewHolder target, View source) {
    this.target = target;

    // A lookup fails with an exception if the id is absent or the view is not of the given class;
    // the quoted field text is used in that error message.
    target.paymentRadio = Utils.findRequiredViewAsType(source, R.id.payment_radio, "field 'paymentRadio'", CheckBox.class);
    target.paymentMethodLayoutButton = Utils.findRequiredViewAsType(source, R.id.payment_layer_button, "field 'paymentMethodLayoutButton'", ImageView.class);
    target.paymentMethodInfo = Utils.findRequiredViewAsType(source, R.id.payment_method_info, "field 'paymentMethodInfo'", TextView.class);
    target.paymentMethodName = Utils.findRequiredViewAsType(source, R.id.payment_method_name, "field 'paymentMethodName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentMethodsRecyclerAdapter.PaymentMethodViewHolder target = this.target;
    // A second unbind finds target already null and throws here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentRadio = null;
    target.paymentMethodLayoutButton = null;
    target.paymentMethodInfo = null;
    target.paymentMethodName = null;
  }
}
