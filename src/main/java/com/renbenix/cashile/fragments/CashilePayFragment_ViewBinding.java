/*
 * Binds the payment fragment's views into its fields and routes their clicks and spinner
 * selections to the fragment's methods. Each view is looked up under source and cast to its
 * field's declared type. Views that get a listener are also kept in private fields so unbind can
 * detach them later. While bound, the fragment holds the views and each listener holds the
 * fragment, so unbind must run once, after the views are no longer needed, to break both links.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;
import com.renbenix.cashile.views.AutoResizeTextViewNew;
import com.renbenix.cashile.views.NoDefaultSpinner;

public class CashilePayFragment_ViewBinding implements Unbinder {
  private CashilePayFragment target;

  /**
   * Each view that gets a listener is kept here as a plain View, only so unbind can clear that
   * listener; views bound solely to fields have no entry.
   */
  private View view2131821253;

  private View view2131821248;

  private View view2131821241;

  private View view2131821171;

  private View view2131821258;

  private View view2131821260;

  private View view2131821261;

  /**
   * Runs on the main thread. Every lookup is required: a missing id or a view of another type
   * throws IllegalStateException, and its message carries the description string naming the field
   * or method.
   */
  @UiThread
  public CashilePayFragment_ViewBinding(final CashilePayFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pay_button, "field 'mPayButton' and method 'actionPay'");
    target.mPayButton = Utils.castView(view, R.id.pay_button, "field 'mPayButton'", ImageButton.class);
    view2131821253 = view;
    // The debouncing listener drops a click that arrives before the main thread runs again after
    // an earlier one. That flag is shared by every such listener, so a fast tap on two bound
    // buttons fires only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionPay();
      }
    });
    target.mVendorsSpinner = Utils.findRequiredViewAsType(source, R.id.vendors_spinner, "field 'mVendorsSpinner'", NoDefaultSpinner.class);
    view = Utils.findRequiredView(source, R.id.add_transfer_to_button, "field 'mAddVendorButon' and method 'addVendor'");
    target.mAddVendorButon = Utils.castView(view, R.id.add_transfer_to_button, "field 'mAddVendorButon'", ImageButton.class);
    view2131821248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVendor();
      }
    });
    target.mEmptySpinnerHint = Utils.findRequiredViewAsType(source, R.id.empty_spinner, "field 'mEmptySpinnerHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.currency_spinner, "field 'mCurrencySpinner' and method 'onCurrencySelected'");
    target.mCurrencySpinner = Utils.castView(view, R.id.currency_spinner, "field 'mCurrencySpinner'", Spinner.class);
    view2131821241 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      // Only the selected position reaches the fragment: picking the third currency calls
      // onCurrencySelected(2), and the row view and id are discarded. A cleared selection is not
      // reported, so the fragment keeps the last position it got.
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onCurrencySelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_currency, "field 'mClaimCurrencySpinner' and method 'onClaimCurrencySelected'");
    target.mClaimCurrencySpinner = Utils.castView(view, R.id.cash_currency, "field 'mClaimCurrencySpinner'", Spinner.class);
    view2131821171 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onClaimCurrencySelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.mCashAmount = Utils.findRequiredViewAsType(source, R.id.cash_amount, "field 'mCashAmount'", TextView.class);
    target.mTermsCheckBox = Utils.findRequiredViewAsType(source, R.id.alert_checkbox, "field 'mTermsCheckBox'", CheckBox.class);
    target.mCredits = Utils.findRequiredViewAsType(source, R.id.credits, "field 'mCredits'", AutoResizeTextViewNew.class);
    // The account, claim-cash and top-up icons get only click methods here; their field is the
    // list built at the end, which looks the same ids up again.
    view = Utils.findRequiredView(source, R.id.account_icon, "method 'openHome'");
    view2131821258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.claim_cash_icon, "method 'openClaimCash'");
    view2131821260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openClaimCash();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_up_icon, "method 'openTopUp'");
    view2131821261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTopUp();
      }
    });
    // The list order is account icon, claim cash, top up, so any fragment code indexing mListTabs
    // depends on it.
    target.mListTabs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.account_icon, "field 'mListTabs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.claim_cash_icon, "field 'mListTabs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.top_up_icon, "field 'mListTabs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CashilePayFragment target = this.target;
    // target is cleared before anything else, so a second unbind fails here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the fragment holds no views of a torn-down layout.
    target.mPayButton = null;
    target.mVendorsSpinner = null;
    target.mAddVendorButon = null;
    target.mEmptySpinnerHint = null;
    target.mCurrencySpinner = null;
    target.mClaimCurrencySpinner = null;
    target.mCashAmount = null;
    target.mTermsCheckBox = null;
    target.mCredits = null;
    target.mListTabs = null;

    // Each listener captured target, so detaching it removes the link from the view back to the
    // fragment. The spinners need the AdapterView cast because they are stored as View.
    view2131821253.setOnClickListener(null);
    view2131821253 = null;
    view2131821248.setOnClickListener(null);
    view2131821248 = null;
    ((AdapterView<?>) view2131821241).setOnItemSelectedListener(null);
    view2131821241 = null;
    ((AdapterView<?>) view2131821171).setOnItemSelectedListener(null);
    view2131821171 = null;
    view2131821258.setOnClickListener(null);
    view2131821258 = null;
    view2131821260.setOnClickListener(null);
    view2131821260 = null;
    view2131821261.setOnClickListener(null);
    view2131821261 = null;
  }
}
