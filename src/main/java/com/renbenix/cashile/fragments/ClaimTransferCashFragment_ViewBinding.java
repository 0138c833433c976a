/*
 * Binds the claim/transfer fragment's spinners, labels, radio buttons, tab icons and action
 * buttons to its fields and routes their events to its methods. Field-only views are looked up and
 * cast; views with listeners are also stored privately so unbind can detach them. The two currency
 * spinners report only the selected position, and the two radio buttons share one click method
 * that receives the tapped button. unbind clears the fields and then the listeners, breaking the
 * links in each direction between the fragment and its views.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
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

public class ClaimTransferCashFragment_ViewBinding implements Unbinder {
  private ClaimTransferCashFragment target;

  private View view2131821241;

  private View view2131821171;

  private View view2131821272;

  private View view2131821273;

  private View view2131821258;

  private View view2131821261;

  private View view2131821259;

  private View view2131821253;

  private View view2131821277;

  /**
   * Main thread only. Each lookup is required and type-checked, throwing IllegalStateException
   * that names the field or method if an id is missing or holds another view type.
   */
  @UiThread
  public ClaimTransferCashFragment_ViewBinding(final ClaimTransferCashFragment target, View source) {
    this.target = target;

    View view;
    // Bound as fields only; no selection events from mActionSpinner reach the fragment through
    // this class.
    target.mActionSpinner = Utils.findRequiredViewAsType(source, R.id.action_spinner, "field 'mActionSpinner'", Spinner.class);
    target.mEmptySpinnerHint = Utils.findRequiredViewAsType(source, R.id.empty_spinner, "field 'mEmptySpinnerHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.currency_spinner, "field 'mCurrencySpinner' and method 'currencySelected'");
    target.mCurrencySpinner = Utils.castView(view, R.id.currency_spinner, "field 'mCurrencySpinner'", Spinner.class);
    view2131821241 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      // Only the position is passed, so choosing the first entry calls currencySelected(0).
      // onNothingSelected is empty, so a cleared selection is never reported.
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.currencySelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_currency, "field 'mClaimCurrencySpinner' and method 'claimCurrencySelected'");
    target.mClaimCurrencySpinner = Utils.castView(view, R.id.cash_currency, "field 'mClaimCurrencySpinner'", Spinner.class);
    view2131821171 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.claimCurrencySelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.mCashAmount = Utils.findRequiredViewAsType(source, R.id.cash_amount, "field 'mCashAmount'", TextView.class);
    target.mTermsCheckBox = Utils.findRequiredViewAsType(source, R.id.alert_checkbox, "field 'mTermsCheckBox'", CheckBox.class);
    target.mFeesLabel = Utils.findRequiredViewAsType(source, R.id.fees, "field 'mFeesLabel'", TextView.class);
    target.mActionLabel = Utils.findRequiredViewAsType(source, R.id.action_label, "field 'mActionLabel'", TextView.class);
    target.mActionToLabel = Utils.findRequiredViewAsType(source, R.id.action_to_label, "field 'mActionToLabel'", TextView.class);
    // The radio group is bound without a listener; choice changes arrive here only through the two
    // button clicks below.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.claim_radio, "field 'mClaimRadio' and method 'onRadioButtonClicked'");
    target.mClaimRadio = Utils.castView(view, R.id.claim_radio, "field 'mClaimRadio'", RadioButton.class);
    view2131821272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to RadioButton and throws IllegalStateException if it
        // is another type. Since both radios call the same method, the fragment tells them apart
        // by the button passed; a tap on transfer_radio passes mTransferRadio.
        target.onRadioButtonClicked((RadioButton) Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer_radio, "field 'mTransferRadio' and method 'onRadioButtonClicked'");
    target.mTransferRadio = Utils.castView(view, R.id.transfer_radio, "field 'mTransferRadio'", RadioButton.class);
    view2131821273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked((RadioButton) Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0));
      }
    });
    target.mCredits = Utils.findRequiredViewAsType(source, R.id.credits, "field 'mCredits'", TextView.class);
    // The tab icons and the pay and add buttons have click methods only; their fields come from
    // the lists at the end, which look the same ids up again.
    view = Utils.findRequiredView(source, R.id.account_icon, "method 'actionHomeTab'");
    view2131821258 = view;
    // A click landing before the main thread runs again after an earlier debounced click is
    // dropped. A quick double tap on pay_button therefore calls actionFinishOperation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionHomeTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_up_icon, "method 'actionTopUpTab'");
    view2131821261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionTopUpTab();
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
    view = Utils.findRequiredView(source, R.id.pay_button, "method 'actionFinishOperation'");
    view2131821253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionFinishOperation();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_button, "method 'actionAddPayment'");
    view2131821277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionAddPayment();
      }
    });
    // mListButtons holds pay then add, and mListTabs holds account, top up, wallet. Code that
    // indexes these lists depends on this order.
    target.mListButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.pay_button, "field 'mListButtons'", ImageButton.class),
        Utils.findRequiredViewAsType(source, R.id.add_button, "field 'mListButtons'", ImageButton.class));
    target.mListTabs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.account_icon, "field 'mListTabs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.top_up_icon, "field 'mListTabs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.wallet_icon, "field 'mListTabs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ClaimTransferCashFragment target = this.target;
    // Throws if the bindings were already cleared; target is nulled at once so this check catches
    // any second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fifteen fields are nulled so the fragment holds no views of a destroyed layout.
    target.mActionSpinner = null;
    target.mEmptySpinnerHint = null;
    target.mCurrencySpinner = null;
    target.mClaimCurrencySpinner = null;
    target.mCashAmount = null;
    target.mTermsCheckBox = null;
    target.mFeesLabel = null;
    target.mActionLabel = null;
    target.mActionToLabel = null;
    target.mRadioGroup = null;
    target.mClaimRadio = null;
    target.mTransferRadio = null;
    target.mCredits = null;
    target.mListButtons = null;
    target.mListTabs = null;

    ((AdapterView<?>) view2131821241).setOnItemSelectedListener(null);
    view2131821241 = null;
    ((AdapterView<?>) view2131821171).setOnItemSelectedListener(null);
    view2131821171 = null;
    // Clearing each listener, whether spinner or click, drops an anonymous object that captured
    // target, so the views no longer keep the fragment reachable.
    view2131821272.setOnClickListener(null);
    view2131821272 = null;
    view2131821273.setOnClickListener(null);
    view2131821273 = null;
    view2131821258.setOnClickListener(null);
    view2131821258 = null;
    view2131821261.setOnClickListener(null);
    view2131821261 = null;
    view2131821259.setOnClickListener(null);
    view2131821259 = null;
    view2131821253.setOnClickListener(null);
    view2131821253 = null;
    view2131821277.setOnClickListener(null);
    view2131821277 = null;
  }
}
