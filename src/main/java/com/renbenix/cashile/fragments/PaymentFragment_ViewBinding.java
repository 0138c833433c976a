/*
 * Connects PaymentFragment's annotated view fields and handlers to the views of an inflated
 * layout, and undoes that in unbind. The constructor looks up each id in source and assigns the
 * matching fragment field. It attaches listeners that forward touches and clicks to the fragment's
 * handler methods, and keeps each listened view in its own field. The fragment calls unbind from
 * onDestroyView; unbind nulls the fragment's view fields and detaches every listener, and a second
 * call throws IllegalStateException.
 */
package com.renbenix.cashile.fragments;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class PaymentFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; setting it to null marks the bindings as cleared.
   */
  private PaymentFragment target;

  /**
   * This field and the five like it hold the views that received listeners, so unbind can detach
   * each listener later.
   */
  private View view2131821496;

  private View view2131821235;

  private View view2131821236;

  private View view2131821488;

  private View view2131821490;

  private View view2131821489;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public PaymentFragment_ViewBinding(final PaymentFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is absent
    // from source.
    view = Utils.findRequiredView(source, R.id.paypal_layout, "field 'mPayPalLayout' and method 'actionOpenPaypal'");
    target.mPayPalLayout = Utils.castView(view, R.id.paypal_layout, "field 'mPayPalLayout'", RelativeLayout.class);
    view2131821496 = view;
    // The touch listener forwards the raw MotionEvent and returns the handler's result, so
    // actionOpenPaypal decides whether the event is consumed. Unlike the clicks, it is not
    // debounced.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.actionOpenPaypal(p1);
      }
    });
    target.mPayPalInfo = Utils.findRequiredViewAsType(source, R.id.payment_method_info, "field 'mPayPalInfo'", TextView.class);
    target.mPaymentRadio = Utils.findRequiredViewAsType(source, R.id.payment_radio, "field 'mPaymentRadio'", CheckBox.class);
    target.mPayPalButton = Utils.findRequiredViewAsType(source, R.id.payment_layer_button, "field 'mPayPalButton'", ImageView.class);
    target.mNoBanksLabel = Utils.findRequiredViewAsType(source, R.id.none_banks_label, "field 'mNoBanksLabel'", TextView.class);
    target.mNoPayPalLabel = Utils.findRequiredViewAsType(source, R.id.none_paypal_label, "field 'mNoPayPalLabel'", TextView.class);
    target.mBanksRecycler = Utils.findRequiredViewAsType(source, R.id.banks_recycler, "field 'mBanksRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.apps_icon, "method 'actionAppsTab'");
    view2131821235 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionAppsTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_profile_icon, "method 'actionProfileTab'");
    view2131821236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionProfileTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_method_button, "method 'actionAddPayment'");
    view2131821488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionAddPayment();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_method_button, "method 'actionDeletePayment'");
    view2131821490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionDeletePayment();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_method_button, "method 'actionUpdatePayment'");
    view2131821489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionUpdatePayment();
      }
    });
    // The same three buttons are looked up again for the list field, in the order the @BindViews
    // annotation gives them.
    target.mListButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.add_method_button, "field 'mListButtons'", ImageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.delete_method_button, "field 'mListButtons'", ImageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.update_method_button, "field 'mListButtons'", ImageButton.class));
    target.mListTabs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.apps_icon, "field 'mListTabs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.my_profile_icon, "field 'mListTabs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentFragment target = this.target;
    // A second unbind fails here rather than touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayPalLayout = null;
    target.mPayPalInfo = null;
    target.mPaymentRadio = null;
    target.mPayPalButton = null;
    target.mNoBanksLabel = null;
    target.mNoPayPalLabel = null;
    target.mBanksRecycler = null;
    target.mListButtons = null;
    target.mListTabs = null;

    // The anonymous listeners capture target, so removing them keeps the views from holding the
    // fragment after unbind.
    view2131821496.setOnTouchListener(null);
    view2131821496 = null;
    view2131821235.setOnClickListener(null);
    view2131821235 = null;
    view2131821236.setOnClickListener(null);
    view2131821236 = null;
    view2131821488.setOnClickListener(null);
    view2131821488 = null;
    view2131821490.setOnClickListener(null);
    view2131821490 = null;
    view2131821489.setOnClickListener(null);
    view2131821489 = null;
  }
}
