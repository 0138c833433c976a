/*
 * Binding for AddPayPalAccountFragment: the constructor finds each required view in the inflated
 * layout, stores it in the fragment's fields and wires the currency spinner and both buttons to
 * the fragment's handler methods, and unbind undoes all of it. Views that received a listener are
 * also kept in this object's own fields, so unbind can detach the listeners after the fragment's
 * fields are cleared.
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

public class AddPayPalAccountFragment_ViewBinding implements Unbinder {
  private AddPayPalAccountFragment target;

  /**
   * Views given a listener, kept only so unbind can remove it.
   */
  private View view2131821171;

  private View view2131821175;

  private View view2131821174;

  @UiThread
  public AddPayPalAccountFragment_ViewBinding(final AddPayPalAccountFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.mAccountNameEditText = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'mAccountNameEditText'", EditText.class);
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEditText'", EditText.class);
    target.mAccountNumberEditText = Utils.findRequiredViewAsType(source, R.id.account_number_et, "field 'mAccountNumberEditText'", EditText.class);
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
    view = Utils.findRequiredView(source, R.id.add_bank_button, "method 'actionAddPayPal'");
    view2131821175 = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a fast
    // double tap calls actionAddPayPal once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionAddPayPal();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_bank_button, "method 'actionCancel'");
    view2131821174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCancel();
      }
    });
    // The list reuses the two button views already bound for clicks.
    target.mButtonsList = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.add_bank_button, "field 'mButtonsList'", ImageButton.class), Utils.findRequiredViewAsType(source, R.id.cancel_bank_button, "field 'mButtonsList'", ImageButton.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPayPalAccountFragment target = this.target;
    // A second unbind fails fast; target is cleared before the fields so this binding no longer
    // refers to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountNameEditText = null;
    target.mEmailEditText = null;
    target.mAccountNumberEditText = null;
    target.mCashCurrencySpinner = null;
    target.mCountrySpinner = null;
    target.mButtonsList = null;

    ((AdapterView<?>) view2131821171).setOnItemSelectedListener(null);
    view2131821171 = null;
    view2131821175.setOnClickListener(null);
    view2131821175 = null;
    view2131821174.setOnClickListener(null);
    view2131821174 = null;
  }
}
