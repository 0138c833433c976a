/*
 * Connects SummaryFragment to its inflated layout. The constructor finds each required view,
 * stores it in the fragment's fields, and routes spinner selections and icon clicks to the
 * fragment's handler methods. It keeps its own references to the listened views so that unbind can
 * detach their listeners. unbind may run only once.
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

public class SummaryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SummaryFragment target;

  /**
   * The currency spinner, kept so unbind can remove its item-selected listener.
   */
  private View view2131821241;

  /**
   * The earnings icon here and the transactions icon in the next field, kept so unbind can remove
   * their click listeners.
   */
  private View view2131821320;

  private View view2131821321;

  @UiThread
  public SummaryFragment_ViewBinding(final SummaryFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.currency_spinner, "field 'mCurrencySpinner' and method 'currencySelected'");
    target.mCurrencySpinner = Utils.castView(view, R.id.currency_spinner, "field 'mCurrencySpinner'", Spinner.class);
    view2131821241 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the selected position is forwarded; currencySelected compares it with the spinner's
        // tag.
        target.currencySelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.mCredits = Utils.findRequiredViewAsType(source, R.id.credits, "field 'mCredits'", TextView.class);
    view = Utils.findRequiredView(source, R.id.earnings_icon, "method 'actionEarningsTab'");
    view2131821320 = view;
    // The debouncing listener filters repeated rapid clicks before calling the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionEarningsTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.transaction_icon, "method 'actionTransactionsTab'");
    view2131821321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionTransactionsTab();
      }
    });
    // The same two icons are looked up again to fill the list field.
    target.mListTabs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.earnings_icon, "field 'mListTabs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.transaction_icon, "field 'mListTabs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryFragment target = this.target;
    // A second unbind throws instead of clearing already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrencySpinner = null;
    target.mCredits = null;
    target.mListTabs = null;

    ((AdapterView<?>) view2131821241).setOnItemSelectedListener(null);
    view2131821241 = null;
    view2131821320.setOnClickListener(null);
    view2131821320 = null;
    view2131821321.setOnClickListener(null);
    view2131821321 = null;
  }
}
