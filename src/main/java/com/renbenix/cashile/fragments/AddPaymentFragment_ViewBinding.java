/*
 * Binding for AddPaymentFragment: the constructor assigns the three radio buttons and the button
 * list from the inflated layout and sends the add and cancel buttons' clicks to
 * actionAddPaymentMethod and actionCancelPaymentMethod. unbind nulls those fragment fields and
 * removes both click listeners, and it can run only once.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class AddPaymentFragment_ViewBinding implements Unbinder {
  private AddPaymentFragment target;

  /**
   * The two clickable buttons, kept so unbind can detach their listeners.
   */
  private View view2131821189;

  private View view2131821188;

  @UiThread
  public AddPaymentFragment_ViewBinding(final AddPaymentFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not a RadioButton.
    target.mBankRadio = Utils.findRequiredViewAsType(source, R.id.bank_radio, "field 'mBankRadio'", RadioButton.class);
    target.mPayPalRadio = Utils.findRequiredViewAsType(source, R.id.paypal_radio, "field 'mPayPalRadio'", RadioButton.class);
    target.mLocalAgentRadio = Utils.findRequiredViewAsType(source, R.id.local_radio, "field 'mLocalAgentRadio'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.add_vendor_button, "method 'actionAddPaymentMethod'");
    view2131821189 = view;
    // Debounced, so a rapid second tap is ignored until the listener's posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionAddPaymentMethod();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_vendor_button, "method 'actionCancelPaymentMethod'");
    view2131821188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCancelPaymentMethod();
      }
    });
    // The list reuses the same two button views that received click listeners.
    target.mButtonsList = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.add_vendor_button, "field 'mButtonsList'", ImageButton.class), Utils.findRequiredViewAsType(source, R.id.cancel_vendor_button, "field 'mButtonsList'", ImageButton.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPaymentFragment target = this.target;
    // A second unbind throws; clearing target first drops this binding's reference to the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBankRadio = null;
    target.mPayPalRadio = null;
    target.mLocalAgentRadio = null;
    target.mButtonsList = null;

    view2131821189.setOnClickListener(null);
    view2131821189 = null;
    view2131821188.setOnClickListener(null);
    view2131821188 = null;
  }
}
