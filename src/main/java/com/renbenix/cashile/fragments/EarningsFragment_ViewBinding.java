/*
 * Connects an EarningsFragment to the views of its inflated layout through ButterKnife, and unbind
 * later undoes that connection. The constructor looks up each required view by id and stores it in
 * one of the fragment's fields. It also routes spinner selections and taps on two icons to the
 * fragment's own methods. The three views that carry listeners are kept in this object so unbind
 * can detach them. Unbind must run once for each binding, because a second call throws.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class EarningsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value means this binding has already
   * been released.
   */
  private EarningsFragment target;

  /**
   * Keeps the currency spinner so unbind can remove its item-selected listener after the fragment
   * field has been nulled.
   */
  private View view2131821241;

  private View view2131821321;

  private View view2131821322;

  @UiThread
  public EarningsFragment_ViewBinding(final EarningsFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws if the id is missing from the layout, and the quoted
    // text names the field and method in that error, so layout edits must keep this id.
    view = Utils.findRequiredView(source, R.id.currency_spinner, "field 'mCurrencySpinner' and method 'currencySelected'");
    target.mCurrencySpinner = Utils.castView(view, R.id.currency_spinner, "field 'mCurrencySpinner'", Spinner.class);
    view2131821241 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the selected position reaches the fragment, so currencySelected must map that index
        // back to the spinner's entries itself.
        target.currencySelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.mAvailableBalance = Utils.findRequiredViewAsType(source, R.id.available_balance, "field 'mAvailableBalance'", TextView.class);
    target.mEarningsAvailable = Utils.findRequiredViewAsType(source, R.id.earnings_available, "field 'mEarningsAvailable'", TextView.class);
    target.mActivityBonusAvailable = Utils.findRequiredViewAsType(source, R.id.activity_bonus_available, "field 'mActivityBonusAvailable'", TextView.class);
    target.mEarningCycle = Utils.findRequiredViewAsType(source, R.id.earning_cycle_duration, "field 'mEarningCycle'", TextView.class);
    target.mNextPaymentDay = Utils.findRequiredViewAsType(source, R.id.next_cycle_duration, "field 'mNextPaymentDay'", TextView.class);
    target.mCurrentBalance = Utils.findRequiredViewAsType(source, R.id.current_balance, "field 'mCurrentBalance'", TextView.class);
    target.mCurrentEarnings = Utils.findRequiredViewAsType(source, R.id.current_earnings_available, "field 'mCurrentEarnings'", TextView.class);
    target.mCurrentActivityBonus = Utils.findRequiredViewAsType(source, R.id.current_activity_bonus, "field 'mCurrentActivityBonus'", TextView.class);
    // The transaction icon gets a click handler here and is looked up again for mTabs below, so
    // both refer to the same view.
    view = Utils.findRequiredView(source, R.id.transaction_icon, "method 'actionTransactions'");
    view2131821321 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap starts actionTransactions only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionTransactions();
      }
    });
    view = Utils.findRequiredView(source, R.id.summary_icon, "method 'actionSummery'");
    view2131821322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionSummery();
      }
    });
    // mTabs holds the transaction and summary icons in that order, so index 0 is the transaction
    // icon and index 1 is the summary icon.
    target.mTabs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.transaction_icon, "field 'mTabs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.summary_icon, "field 'mTabs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningsFragment target = this.target;
    // Guards against a second unbind, which would otherwise hit the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before any other step, so the guard above rejects every later call.
    this.target = null;

    target.mCurrencySpinner = null;
    target.mAvailableBalance = null;
    target.mEarningsAvailable = null;
    target.mActivityBonusAvailable = null;
    target.mEarningCycle = null;
    target.mNextPaymentDay = null;
    target.mCurrentBalance = null;
    target.mCurrentEarnings = null;
    target.mCurrentActivityBonus = null;
    target.mTabs = null;

    ((AdapterView<?>) view2131821241).setOnItemSelectedListener(null);
    view2131821241 = null;
    view2131821321.setOnClickListener(null);
    view2131821321 = null;
    view2131821322.setOnClickListener(null);
    view2131821322 = null;
  }
}
