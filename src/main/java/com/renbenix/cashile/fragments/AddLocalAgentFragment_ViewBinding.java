/*
 * Connects AddLocalAgentFragment to its inflated view with ButterKnife. Each required view is
 * found in source and stored in the fragment's fields. Clicks on the add and cancel buttons are
 * forwarded to actionAdd and actionCancel, and currency spinner selections go to currencySelected.
 * The three views that carry listeners are also held here so unbind can remove them. unbind may
 * run once after construction; it nulls every field it set and detaches each listener.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class AddLocalAgentFragment_ViewBinding implements Unbinder {
  private AddLocalAgentFragment target;

  private View addButtonView;

  private View cancelButtonView;

  private View currencySpinnerView;

  @UiThread
  public AddLocalAgentFragment_ViewBinding(final AddLocalAgentFragment target, View source) {
    this.target = target;

    View view;
    // A single lookup feeds both the button field and its click listener; the description is used
    // in the error raised if add_local_button is missing from source.
    view = Utils.findRequiredView(source, R.id.add_local_button, "field 'mAddButton' and method 'actionAdd'");
    target.mAddButton = Utils.castView(view, R.id.add_local_button, "field 'mAddButton'", Button.class);
    addButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls actionAdd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_local_button, "field 'mCancelButton' and method 'actionCancel'");
    target.mCancelButton = Utils.castView(view, R.id.cancel_local_button, "field 'mCancelButton'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCancel();
      }
    });
    target.mAccountNumberEditText = Utils.findRequiredViewAsType(source, R.id.account_local_number, "field 'mAccountNumberEditText'", EditText.class);
    target.mAccountAgentEditText = Utils.findRequiredViewAsType(source, R.id.account_local_bank, "field 'mAccountAgentEditText'", EditText.class);
    // The country spinner gets no listener, so only its field is set and unbind has nothing to
    // detach for it.
    target.mCountrySpinner = Utils.findRequiredViewAsType(source, R.id.country_spinner_local, "field 'mCountrySpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.currency_spinner_local, "field 'mCurrencySpinner' and method 'currencySelected'");
    target.mCurrencySpinner = Utils.castView(view, R.id.currency_spinner_local, "field 'mCurrencySpinner'", Spinner.class);
    currencySpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is forwarded. currencySelected itself skips repeats by using the
        // spinner's tag.
        target.currencySelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLocalAgentFragment target = this.target;
    // Clearing this.target first makes a second call fail here instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddButton = null;
    target.mCancelButton = null;
    target.mAccountNumberEditText = null;
    target.mAccountAgentEditText = null;
    target.mCountrySpinner = null;
    target.mCurrencySpinner = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    ((AdapterView<?>) currencySpinnerView).setOnItemSelectedListener(null);
    currencySpinnerView = null;
  }
}
