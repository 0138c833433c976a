/*
 * Shows the user's earnings: balances, earnings, activity bonus and payment cycle dates in the
 * currency picked in a spinner. On view creation the spinner is filled from the activity's
 * currency list, or with just "USD" when there is none, and any earnings response already cached
 * in the application is shown at once. Picking a currency records the position on the activity and
 * requests fresh earnings; the response is stored in the application and setTextViews then reads
 * it back from there. Two icons switch to the transactions and summary screens, and the pending
 * request is cancelled when the view is destroyed.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.EarningsResponseModel;
import com.renbenix.cashile.utils.MainServiceGenerator;
import com.renbenix.cashile.utils.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EarningsFragment extends Fragment {

    private static final String LOG_TAG = "EarningsFragment";
    private CashileActivity mActivity;
    private CashileApplication mApp;
    Unbinder mUnbinder;
    private View mFragmentView;
    /**
     * Holds the response last rendered by setTextViews, read from the application cache.
     */
    EarningsResponseModel model;

    @BindViews({R.id.transaction_icon, R.id.summary_icon})
    List<ImageView> mTabs;

    @BindView(R.id.currency_spinner)
    Spinner mCurrencySpinner;

    @BindView(R.id.current_earnings_available)
    TextView mCurrentEarnings;

    @BindView(R.id.next_cycle_duration)
    TextView mNextPaymentDay;

    @BindView(R.id.earning_cycle_duration)
    TextView mEarningCycle;

    @BindView(R.id.current_balance)
    TextView mCurrentBalance;

    @BindView(R.id.available_balance)
    TextView mAvailableBalance;

    @BindView(R.id.earnings_available)
    TextView mEarningsAvailable;

    @BindView(R.id.activity_bonus_available)
    TextView mActivityBonusAvailable;

    @BindView(R.id.current_activity_bonus)
    TextView mCurrentActivityBonus;

    private Subscription earningsSub;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        mApp = CashileApplication.getInstance();
        // Assumes the host activity is a CashileActivity; any other host throws
        // ClassCastException.
        mActivity = (CashileActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        mFragmentView = inflater.inflate(R.layout.fragment_earnings, container, false);
        mUnbinder = ButterKnife.bind(this, mFragmentView);

        mActivity.getToolbarTitle().setText(getString(R.string.earnings_title));
        // Must run before setTextViews, which prefixes every amount with the spinner's selected
        // item; with no adapter that item is null and the toString() calls in setTextViews would
        // throw.
        refreshUserInfo();
        if (mApp.getEarningsResponse() != null) {
            setTextViews();
        }

        return mFragmentView;
    }

    @OnClick(R.id.transaction_icon)
    public void actionTransactions() {
        Log.d(LOG_TAG, "actionTransactions");
        mActivity.replaceFragment(new TransactionsFragment());

    }

    @OnClick(R.id.summary_icon)
    public void actionSummery() {
        Log.d(LOG_TAG, "actionSummery");
        mActivity.replaceFragment(new SummaryFragment());
    }

    @SuppressWarnings("unused")
    @OnItemSelected(R.id.currency_spinner)
    public void currencySelected(int position) {
        // A Spinner also reports its initial selection once an adapter is set, so creating the
        // view normally starts a request through here.
        Log.d(LOG_TAG, "currencySelected");
        if (mCurrencySpinner.getSelectedItem().equals("USD")) { //There is a tricky check here. For the first time the drop down list is empty and without going through the server
            mActivity.setAvailableUserCurrency(position);                 //we set USD as default currency so there will be no issues displaying the first values.
            getUserEarnings("USD");
            mActivity.showProgressDialog();
        } else {
            // Same steps as the USD branch, except the currency sent is read from the application
            // after the activity has recorded the new position.
            mActivity.setAvailableUserCurrency(position);
            getUserEarnings(mApp.getAvailableUserCurrency());
            mActivity.showProgressDialog();
        }
    }

    public void getUserEarnings(String currency) {
        Log.d(LOG_TAG, "getUserEarnings");
        if (Utils.dialogCheck(mActivity, EarningsFragment.this)) {
            mActivity.showProgressDialog();
        }
        CashileAPI.Transactions client = MainServiceGenerator.createService(CashileAPI.Transactions.class, getContext());
        // The currency is sent with a "USD" prefix, e.g. "EUR" becomes "USDEUR" and "USD" becomes
        // "USDUSD".
        Observable<EarningsResponseModel> mEarningsObservable = client.getEarningsInfo(mApp.getToken(), "USD" + currency);

        earningsSub = mEarningsObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(earningsResponseModel -> {
                    Log.d(LOG_TAG, "getUserEarnings - onNext");
                    // One response is expected, so the subscription ends itself as soon as it
                    // arrives.
                    earningsSub.unsubscribe();
                    // A null response leaves the screen and the cached earnings unchanged.
                    if (earningsResponseModel != null) {
                        // Stored before rendering because setTextViews reads the model from the
                        // application, not from this callback.
                        mApp.setEarningsResponse(earningsResponseModel);
                        setTextViews();
                        if (Utils.dialogCheck(mActivity, EarningsFragment.this)) {
                            mActivity.dismissProgressDialog();
                        }
                    }

                }, throwable -> {
                    Log.d(LOG_TAG, "getUserEarnings - onError");
                    earningsSub.unsubscribe();
                    if (Utils.dialogCheck(mActivity, EarningsFragment.this)) {
                        mActivity.dismissProgressDialog();
                    }
                }, () -> Log.d(LOG_TAG, "getUserEarnings - onCompleted"));
    }

    /**
     * Each amount is formatted with "#0.00" and prefixed by the selected currency, e.g. 12.5 with
     * EUR gives "EUR 12.50" and 0.456 with USD gives "USD 0.46".
     */
    public void setTextViews() {
        Log.d(LOG_TAG, "setTextViews");
        model = mApp.getEarningsResponse();
        mAvailableBalance.setText(mCurrencySpinner.getSelectedItem() + " " + new DecimalFormat("#0.00").format(model.getAvailableBalance()));
        mEarningsAvailable.setText(mCurrencySpinner.getSelectedItem() + " " + new DecimalFormat("#0.00").format(model.getEarnings()));
        mActivityBonusAvailable.setText(mCurrencySpinner.getSelectedItem() + " " + new DecimalFormat("#0.00").format(model.getActivityBonus()));
        SimpleDateFormat cycleFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);

        // The three dates arrive as epoch milliseconds and are shown as a two-digit day, English
        // short month name and four-digit year; a null value throws here.
        Date start = new Date(model.getStartPaymentDate().longValue());
        Date next = new Date(model.getNextPaymentDate().longValue());
        Date last = new Date(model.getPaymentDate().longValue());

        String startPaymentDate = cycleFormat.format(start);
        String nextPaymentDate = cycleFormat.format(next);
        String paymentDate = cycleFormat.format(last);

        // The cycle runs from the start date to the next payment date, while the next-payment
        // label shows getPaymentDate.
        String earningsCycle = startPaymentDate + " - " + nextPaymentDate;

        mEarningCycle.setText(earningsCycle);
        mNextPaymentDay.setText(paymentDate);
        mCurrentBalance.setText(mCurrencySpinner.getSelectedItem() + " " + new DecimalFormat("#0.00").format(model.getCurrentBalance()));
        // Current earnings and current activity bonus always show zero, prefixed with the selected
        // currency.
        mCurrentEarnings.setText(mCurrencySpinner.getSelectedItem().toString().concat(" 0.00"));
        mCurrentActivityBonus.setText(mCurrencySpinner.getSelectedItem().toString().concat(" 0.00"));

    }

    public void refreshUserInfo() {
        Log.d(LOG_TAG, "refreshUserInfo");
        if (mActivity.getAvailableCurrencyArray() != null) {
            ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(mActivity,
                    android.R.layout.simple_spinner_dropdown_item, mActivity.getAvailableCurrencyArray());
            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCurrencySpinner.setAdapter(currencyAdapter);
            // The list comes from the activity, and the selection moves to the user's currency in
            // that list when it is there.
            int userCurrencyIndex = Arrays.asList(mActivity.getAvailableCurrencyArray()).indexOf(mApp.getUserCurrency());
            // indexOf gives -1 when the user's currency is not in the list, and the spinner then
            // keeps its first entry.
            if (userCurrencyIndex >= 0) {
                mCurrencySpinner.setSelection(userCurrencyIndex);
            }
        } else {
            // A single "USD" entry gives the spinner a selection, which currencySelected and
            // setTextViews both read.
            String[] currency = new String[1];
            currency[0] = "USD";
            ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(mActivity,
                    android.R.layout.simple_spinner_dropdown_item, currency);
            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCurrencySpinner.setAdapter(currencyAdapter);
        }
    }

    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        // Cancelled before unbinding so a late response cannot call setTextViews on view fields
        // that unbind has cleared.
        if (earningsSub != null) {
            earningsSub.unsubscribe();
        }
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
