/*
 * Wires AddBankAccountFragment to its layout through ButterKnife. The constructor looks up each
 * required view in source, stores it in the fragment's fields and attaches listeners that forward
 * spinner selections and button clicks to the fragment's methods. The currency spinner and both
 * buttons are also kept in this object so that unbind can detach their listeners. unbind must come
 * after construction and may run only once; it clears the fragment's view fields and the listeners
 * so that none of them outlive the view hierarchy.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class AddBankAccountFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private AddBankAccountFragment target;

  private View currencySpinnerView;

  private View cancelBankButtonView;

  private View addBankButtonView;

  @UiThread
  public AddBankAccountFragment_ViewBinding(final AddBankAccountFragment target, View source) {
    this.target = target;

    View view;
    target.mAccountNameEditText = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'mAccountNameEditText'", EditText.class);
    target.mAccountNumberEditText = Utils.findRequiredViewAsType(source, R.id.account_number, "field 'mAccountNumberEditText'", EditText.class);
    target.mBankNameEditText = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'mBankNameEditText'", EditText.class);
    target.mSortCodeEditText = Utils.findRequiredViewAsType(source, R.id.sort_code, "field 'mSortCodeEditText'", EditText.class);
    target.mIbanSwiftEditText = Utils.findRequiredViewAsType(source, R.id.iban_swift, "field 'mIbanSwiftEditText'", EditText.class);
    target.mBranchNameEditText = Utils.findRequiredViewAsType(source, R.id.branch_name, "field 'mBranchNameEditText'", EditText.class);
    // One lookup serves both the field and the listener, so the description names both; it appears
    // in the error raised if cash_currency is absent from source.
    view = Utils.findRequiredView(source, R.id.cash_currency, "field 'mCashCurrencySpinner' and method 'onCurrencySelected'");
    target.mCashCurrencySpinner = Utils.castView(view, R.id.cash_currency, "field 'mCashCurrencySpinner'", Spinner.class);
    currencySpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the selected position reaches the fragment; the parent, row view and row id are
        // dropped.
        target.onCurrencySelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.mCountrySpinner = Utils.findRequiredViewAsType(source, R.id.country, "field 'mCountrySpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.cancel_bank_button, "method 'actionCancelAccount'");
    cancelBankButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls actionCancelAccount
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCancelAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_bank_button, "method 'actionAddAccount'");
    addBankButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionAddAccount();
      }
    });
    // mButtons is looked up again by id, so it holds the same add and cancel views that carry the
    // click listeners above, with add first.
    target.mButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.add_bank_button, "field 'mButtons'", ImageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.cancel_bank_button, "field 'mButtons'", ImageButton.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankAccountFragment target = this.target;
    // this.target is cleared before anything else, so a second unbind fails here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountNameEditText = null;
    target.mAccountNumberEditText = null;
    target.mBankNameEditText = null;
    target.mSortCodeEditText = null;
    target.mIbanSwiftEditText = null;
    target.mBranchNameEditText = null;
    target.mCashCurrencySpinner = null;
    target.mCountrySpinner = null;
    target.mButtons = null;

    ((AdapterView<?>) currencySpinnerView).setOnItemSelectedListener(null);
    currencySpinnerView = null;
    cancelBankButtonView.setOnClickListener(null);
    cancelBankButtonView = null;
    addBankButtonView.setOnClickListener(null);
    addBankButtonView = null;
  }
}
