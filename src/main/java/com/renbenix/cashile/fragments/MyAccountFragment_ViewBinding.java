/*
 * Binds MyAccountFragment's account text fields, pie chart, stats layout, currency spinner and tab
 * icons to the inflated layout, and forwards clicks and spinner selections to the fragment. Text
 * and layout views become plain fields. The refresh, earn-more and three tab icons get debouncing
 * click listeners, and the spinner gets an item-selected listener. The three tab icons are also
 * gathered into mListTabs, and unbind nulls every field and detaches each listener, throwing if
 * called twice.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;
import com.github.mikephil.charting.charts.PieChart;

public class MyAccountFragment_ViewBinding implements Unbinder {
  private MyAccountFragment target;

  /**
   * The six views that get listeners are kept here so that unbind can detach them after the
   * fragment's fields are cleared.
   */
  private View view2131821242;

  private View view2131821241;

  private View view2131821398;

  private View view2131821260;

  private View view2131821261;

  private View view2131821259;

  @UiThread
  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    View view;
    target.mCredits = Utils.findRequiredViewAsType(source, R.id.credits, "field 'mCredits'", TextView.class);
    target.mAccumulated = Utils.findRequiredViewAsType(source, R.id.accumulated, "field 'mAccumulated'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.account_number, "field 'mPhoneNumber'", TextView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", TextView.class);
    target.mMember = Utils.findRequiredViewAsType(source, R.id.membership, "field 'mMember'", TextView.class);
    target.mBanners = Utils.findRequiredViewAsType(source, R.id.banners, "field 'mBanners'", TextView.class);
    target.mInterstitials = Utils.findRequiredViewAsType(source, R.id.interstitial, "field 'mInterstitials'", TextView.class);
    target.mInstallsSurveys = Utils.findRequiredViewAsType(source, R.id.installs, "field 'mInstallsSurveys'", TextView.class);
    target.mVideosOther = Utils.findRequiredViewAsType(source, R.id.videos, "field 'mVideosOther'", TextView.class);
    target.mReferrals = Utils.findRequiredViewAsType(source, R.id.referrals, "field 'mReferrals'", TextView.class);
    // The chart view must be an MPAndroidChart PieChart, or the type check throws.
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mPieChart'", PieChart.class);
    target.mTodayStats = Utils.findRequiredViewAsType(source, R.id.today_stats, "field 'mTodayStats'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refresh_button, "field 'mRefreshButton' and method 'actionRefresh'");
    target.mRefreshButton = Utils.castView(view, R.id.refresh_button, "field 'mRefreshButton'", ImageButton.class);
    view2131821242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionRefresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.currency_spinner, "field 'mCurrencySpinner' and method 'currencySelected'");
    target.mCurrencySpinner = Utils.castView(view, R.id.currency_spinner, "field 'mCurrencySpinner'", Spinner.class);
    // The spinner is held as a plain View, so it is cast to AdapterView to attach an item-selected
    // listener instead of a click listener.
    view2131821241 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the selected position reaches the fragment, and the row view and id are dropped.
        // For example, choosing the third entry calls currencySelected(2).
        target.currencySelected(p2);
      }

      // Losing the selection is ignored, and currencySelected is not called.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.mAccumulatedDate = Utils.findRequiredViewAsType(source, R.id.credits_date, "field 'mAccumulatedDate'", TextView.class);
    target.mNoEarningsLabel = Utils.findRequiredViewAsType(source, R.id.no_earnings_label, "field 'mNoEarningsLabel'", TextView.class);
    target.mStatsLayout = Utils.findRequiredViewAsType(source, R.id.stats_layout, "field 'mStatsLayout'", LinearLayout.class);
    target.mVerifyButton = Utils.findRequiredViewAsType(source, R.id.verify_link, "field 'mVerifyButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.earn_more_button, "field 'mEarnMore' and method 'actionOpenVideo'");
    target.mEarnMore = Utils.castView(view, R.id.earn_more_button, "field 'mEarnMore'", ImageButton.class);
    view2131821398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionOpenVideo();
      }
    });
    // The three tab icons get no single-view fields here. Only their listeners are attached,
    // calling actionClaimCashTab, actionTopUpTab and actionPayTab.
    view = Utils.findRequiredView(source, R.id.claim_cash_icon, "method 'actionClaimCashTab'");
    view2131821260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClaimCashTab();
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
    // The same three icons are looked up again and stored as a list in the fixed order claim cash,
    // top up, wallet. Index 0 is the claim-cash icon and index 2 the wallet icon.
    target.mListTabs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.claim_cash_icon, "field 'mListTabs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.top_up_icon, "field 'mListTabs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.wallet_icon, "field 'mListTabs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountFragment target = this.target;
    // target doubles as the already-unbound flag, because the first call sets it to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCredits = null;
    target.mAccumulated = null;
    target.mName = null;
    target.mPhoneNumber = null;
    target.mEmail = null;
    target.mMember = null;
    target.mBanners = null;
    target.mInterstitials = null;
    target.mInstallsSurveys = null;
    target.mVideosOther = null;
    target.mReferrals = null;
    target.mPieChart = null;
    target.mTodayStats = null;
    target.mRefreshButton = null;
    target.mCurrencySpinner = null;
    target.mAccumulatedDate = null;
    target.mNoEarningsLabel = null;
    target.mStatsLayout = null;
    target.mVerifyButton = null;
    target.mEarnMore = null;
    // mListTabs is nulled as a whole, and the icons in it are released along with the list.
    target.mListTabs = null;

    // Listeners are removed in the order they were attached. The spinner is cast back to
    // AdapterView because it was stored as a plain View and holds an item-selected listener rather
    // than a click listener.
    view2131821242.setOnClickListener(null);
    view2131821242 = null;
    ((AdapterView<?>) view2131821241).setOnItemSelectedListener(null);
    view2131821241 = null;
    view2131821398.setOnClickListener(null);
    view2131821398 = null;
    view2131821260.setOnClickListener(null);
    view2131821260 = null;
    view2131821261.setOnClickListener(null);
    view2131821261 = null;
    view2131821259.setOnClickListener(null);
    view2131821259 = null;
  }
}
