/*
 * Connects the views of a top-up screen to TopUpFragmentNew: it looks up each view by id, stores
 * it in the fragment's fields, and forwards clicks, spinner selections and radio check changes to
 * the fragment's methods. The constructor does all the wiring at once and must run on the UI
 * thread with the inflated layout as source. Views that carry a listener are also kept in private
 * fields so unbind can remove those listeners. unbind then clears the fragment's fields, detaches
 * every listener and drops the target, and may be called only once.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class TopUpFragmentNew_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private TopUpFragmentNew target;

  /**
   * Each view field holds a view whose listener this binding set, so unbind can remove that
   * listener without another lookup.
   */
  private View view2131821253;

  private View view2131821609;

  private View view2131821189;

  private View view2131821241;

  private View view2131821199;

  private View view2131821611;

  private View view2131821614;

  private View view2131821615;

  private View view2131821612;

  private View view2131821258;

  private View view2131821260;

  private View view2131821259;

  @UiThread
  public TopUpFragmentNew_ViewBinding(final TopUpFragmentNew target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pay_button, "field 'mTopUpButton' and method 'actionTopUp'");
    target.mTopUpButton = Utils.castView(view, R.id.pay_button, "field 'mTopUpButton'", ImageButton.class);
    view2131821253 = view;
    // DebouncingOnClickListener drops clicks that arrive before its reset runs on the next frame,
    // so a quick double tap starts only one top-up.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionTopUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.contacts_spinner, "field 'mContactsSpinner' and method 'contactSelected'");
    target.mContactsSpinner = Utils.castView(view, R.id.contacts_spinner, "field 'mContactsSpinner'", Spinner.class);
    view2131821609 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.contactSelected(p2);
      }

      // Clearing the selection does not notify the fragment, so its last chosen contact remains in
      // effect.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.add_vendor_button, "field 'mAddContactButton' and method 'actionAddContact'");
    target.mAddContactButton = Utils.castView(view, R.id.add_vendor_button, "field 'mAddContactButton'", ImageButton.class);
    view2131821189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionAddContact();
      }
    });
    // Bound as a field only; no listener, so it has no matching view field to clean up.
    target.mEmptySpinnerHint = Utils.findRequiredViewAsType(source, R.id.empty_spinner, "field 'mEmptySpinnerHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.currency_spinner, "field 'mCurrencySpinner' and method 'currencySelected'");
    target.mCurrencySpinner = Utils.castView(view, R.id.currency_spinner, "field 'mCurrencySpinner'", Spinner.class);
    view2131821241 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.currencySelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // The method name ammountSelected is kept exactly as the fragment declares it.
    view = Utils.findRequiredView(source, R.id.amount_spinner, "field 'mAmountSpinner' and method 'ammountSelected'");
    target.mAmountSpinner = Utils.castView(view, R.id.amount_spinner, "field 'mAmountSpinner'", Spinner.class);
    view2131821199 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.ammountSelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.mTermsCheckBox = Utils.findRequiredViewAsType(source, R.id.alert_checkbox, "field 'mTermsCheckBox'", CheckBox.class);
    // The view with id spacer is bound as the mLimitsTopUp TextView.
    target.mLimitsTopUp = Utils.findRequiredViewAsType(source, R.id.spacer, "field 'mLimitsTopUp'", TextView.class);
    // The view with id contacts_mobile is bound as the operators spinner, and its selections go to
    // operatorSelected.
    view = Utils.findRequiredView(source, R.id.contacts_mobile, "field 'mOperatorsSpinner' and method 'operatorSelected'");
    target.mOperatorsSpinner = Utils.castView(view, R.id.contacts_mobile, "field 'mOperatorsSpinner'", Spinner.class);
    view2131821611 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.operatorSelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.top_up_mobile_radio, "field 'mTopUpMobileRadio' and method 'topUpMobileChecked'");
    target.mTopUpMobileRadio = Utils.castView(view, R.id.top_up_mobile_radio, "field 'mTopUpMobileRadio'", RadioButton.class);
    view2131821614 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.topUpMobileChecked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_up_data_radio, "field 'mTopUpDataRadio' and method 'topUpDataChecked'");
    target.mTopUpDataRadio = Utils.castView(view, R.id.top_up_data_radio, "field 'mTopUpDataRadio'", RadioButton.class);
    view2131821615 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.topUpDataChecked(p1);
      }
    });
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.top_up_radio_group, "field 'mRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.contacts_data, "field 'mDataSpinner' and method 'dataSelected'");
    target.mDataSpinner = Utils.castView(view, R.id.contacts_data, "field 'mDataSpinner'", Spinner.class);
    view2131821612 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.dataSelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.mCredits = Utils.findRequiredViewAsType(source, R.id.credits, "field 'mCredits'", TextView.class);
    target.mAmountInput = Utils.findRequiredViewAsType(source, R.id.amount_sum, "field 'mAmountInput'", EditText.class);
    // The tab icons are bound only for clicks here; the same ids are looked up again below for
    // mListTabs.
    view = Utils.findRequiredView(source, R.id.account_icon, "method 'actionMyAccountTab'");
    view2131821258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionMyAccountTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.claim_cash_icon, "method 'actionClaimCashTab'");
    view2131821260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClaimCashTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_icon, "method 'actionPayTab'");
    view2131821259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionPayTab();
      }
    });
    // List order is account, claim cash, wallet, so the fragment can find a tab icon by index, for
    // example 2 for the wallet icon.
    target.mListTabs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.account_icon, "field 'mListTabs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.claim_cash_icon, "field 'mListTabs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.wallet_icon, "field 'mListTabs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    TopUpFragmentNew target = this.target;
    // A second unbind fails at once instead of trying to clear the views and listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views of a layout that is being torn
    // down.
    target.mTopUpButton = null;
    target.mContactsSpinner = null;
    target.mAddContactButton = null;
    target.mEmptySpinnerHint = null;
    target.mCurrencySpinner = null;
    target.mAmountSpinner = null;
    target.mTermsCheckBox = null;
    target.mLimitsTopUp = null;
    target.mOperatorsSpinner = null;
    target.mTopUpMobileRadio = null;
    target.mTopUpDataRadio = null;
    target.mRadioGroup = null;
    target.mDataSpinner = null;
    target.mCredits = null;
    target.mAmountInput = null;
    target.mListTabs = null;

    // Setting each listener to null releases the anonymous listener, which holds a reference to
    // the fragment.
    view2131821253.setOnClickListener(null);
    view2131821253 = null;
    ((AdapterView<?>) view2131821609).setOnItemSelectedListener(null);
    view2131821609 = null;
    view2131821189.setOnClickListener(null);
    view2131821189 = null;
    ((AdapterView<?>) view2131821241).setOnItemSelectedListener(null);
    view2131821241 = null;
    ((AdapterView<?>) view2131821199).setOnItemSelectedListener(null);
    view2131821199 = null;
    ((AdapterView<?>) view2131821611).setOnItemSelectedListener(null);
    view2131821611 = null;
    ((CompoundButton) view2131821614).setOnCheckedChangeListener(null);
    view2131821614 = null;
    ((CompoundButton) view2131821615).setOnCheckedChangeListener(null);
    view2131821615 = null;
    ((AdapterView<?>) view2131821612).setOnItemSelectedListener(null);
    view2131821612 = null;
    view2131821258.setOnClickListener(null);
    view2131821258 = null;
    view2131821260.setOnClickListener(null);
    view2131821260 = null;
    view2131821259.setOnClickListener(null);
    view2131821259 = null;
  }
}
