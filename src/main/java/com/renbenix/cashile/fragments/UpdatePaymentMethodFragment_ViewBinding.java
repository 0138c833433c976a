/*
 * Connects the fragment's bound fields and handlers to the views of the inflated layout, then
 * releases them again. The constructor looks up each id in source, stores the typed view on the
 * target, and attaches click listeners for the two buttons and an item-selected listener for the
 * currency spinner. The three view fields keep those listener views so that unbind can detach
 * them. unbind nulls every field and listener, and it can run only once.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class UpdatePaymentMethodFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and that null doubles as the guard against a second unbind.
   */
  private UpdatePaymentMethodFragment target;

  /**
   * These views carry listeners, so they are kept until unbind can clear the listeners.
   */
  private View view2131821623;
  private View view2131821622;
  private View view2131821171;

  @UiThread
  public UpdatePaymentMethodFragment_ViewBinding(final UpdatePaymentMethodFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, and it appears in the error raised
    // when the required view cannot be found.
    view = Utils.findRequiredView(source, R.id.update_account_button, "field 'mUpdateButton' and method 'actionUpdate'");
    target.mUpdateButton = Utils.castView(view, R.id.update_account_button, "field 'mUpdateButton'", ImageButton.class);
    view2131821623 = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself, which limits
    // double taps on update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_account_button, "field 'mCancelButton' and method 'actionCancel'");
    target.mCancelButton = Utils.castView(view, R.id.cancel_account_button, "field 'mCancelButton'", ImageButton.class);
    view2131821622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCancel();
      }
    });
    target.mAccountNameEditText = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'mAccountNameEditText'", EditText.class);
    target.mAccountNumberEditText = Utils.findRequiredViewAsType(source, R.id.account_number, "field 'mAccountNumberEditText'", EditText.class);
    target.mBankNameEditText = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'mBankNameEditText'", EditText.class);
    target.mSortCodeEditText = Utils.findRequiredViewAsType(source, R.id.sort_code, "field 'mSortCodeEditText'", EditText.class);
    target.mIbanSwiftEditText = Utils.findRequiredViewAsType(source, R.id.iban_swift, "field 'mIbanSwiftEditText'", EditText.class);
    target.mBranchNameEditText = Utils.findRequiredViewAsType(source, R.id.branch_name, "field 'mBranchNameEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cash_currency, "field 'mCashCurrencySpinner' and method 'cashCurrencySelected'");
    target.mCashCurrencySpinner = Utils.castView(view, R.id.cash_currency, "field 'mCashCurrencySpinner'", Spinner.class);
    view2131821171 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.cashCurrencySelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.mCountrySpinner = Utils.findRequiredViewAsType(source, R.id.country, "field 'mCountrySpinner'", Spinner.class);
    target.mPaypalMailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'mPaypalMailEditText'", EditText.class);
    target.updateBankFields = Utils.findRequiredViewAsType(source, R.id.update_bank_fields, "field 'updateBankFields'", LinearLayout.class);
    target.contactLabelTextView = Utils.findRequiredViewAsType(source, R.id.add_contact_label, "field 'contactLabelTextView'", TextView.class);
    target.selectLabelTextView = Utils.findRequiredViewAsType(source, R.id.select_label, "field 'selectLabelTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePaymentMethodFragment target = this.target;
    // A second call throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUpdateButton = null;
    target.mCancelButton = null;
    target.mAccountNameEditText = null;
    target.mAccountNumberEditText = null;
    target.mBankNameEditText = null;
    target.mSortCodeEditText = null;
    target.mIbanSwiftEditText = null;
    target.mBranchNameEditText = null;
    target.mCashCurrencySpinner = null;
    target.mCountrySpinner = null;
    target.mPaypalMailEditText = null;
    target.updateBankFields = null;
    target.contactLabelTextView = null;
    target.selectLabelTextView = null;

    // Detaching the listeners stops the views from holding closures that reference the fragment.
    view2131821623.setOnClickListener(null);
    view2131821623 = null;
    view2131821622.setOnClickListener(null);
    view2131821622 = null;
    ((AdapterView<?>) view2131821171).setOnItemSelectedListener(null);
    view2131821171 = null;
  }
}
