/*
 * Shows the user's transaction log, current credit total and a currency picker, with earnings and
 * summary tabs that swap in other fragments. onAttach caches the application and host activity,
 * and onCreateView binds views, sets the toolbar title, asks the activity for the balance and
 * starts a network request for the log using the app token. The request runs on an IO thread and
 * delivers on the main thread, where results are converted into mTransactions, the recycler is
 * built, and the balance and currency spinner are refreshed. onDestroyView cancels any request
 * still running so its callbacks do not touch views that are being unbound.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.renbenix.cashile.adapters.TransactionsRecyclerAdapter;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.CashileTransaction;
import com.renbenix.cashile.model.TransactionResponseModel;
import com.renbenix.cashile.utils.MainServiceGenerator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransactionsFragment extends Fragment {

    private static final String LOG_TAG = "TransactionsFragment";

    /**
     * Cast from getActivity() in onAttach, so this fragment may only be hosted by a
     * CashileActivity.
     */
    private CashileActivity mActivity;
    private CashileApplication mApp;
    private Unbinder mUnbinder;
    private TransactionsRecyclerAdapter mRecyclerAdapter;
    /**
     * Filled by the network callback and passed to the recycler adapter; items are only ever
     * appended.
     */
    private List<CashileTransaction> mTransactions = new ArrayList<CashileTransaction>();

    @BindView(R.id.transactions_recycler)
    RecyclerView mContactsRecycler;
    @BindView(R.id.currency_spinner)
    Spinner mCurrencySpinner;
    @BindView(R.id.credits)
    TextView mCredits;
    @BindViews({R.id.earnings_icon, R.id.summary_icon})
    List<ImageView> mListTabs;

    /**
     * Kept so onDestroyView can cancel a request still in flight.
     */
    private Subscription transactionstSub;

    public TransactionsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        mApp = CashileApplication.getInstance();
        // Cached here because onCreateView calls methods on the activity before any result
        // arrives.
        mActivity = (CashileActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        View mFragmentView = inflater.inflate(R.layout.fragment_transactions, container, false);
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        mActivity.getToolbarTitle().setText(getString(R.string.transactions_title));
        mActivity.getAvailableBalance(mApp.getAvailableUserCurrency());
        // The tag holds position 0, which currencySelected uses to ignore selection events at
        // position 0.
        mCurrencySpinner.setTag(0);
        initTransactions();
        return mFragmentView;
    }

    @OnClick(R.id.earnings_icon)
    public void actionEarnings() {
        Log.d(LOG_TAG, "actionEarnings");
        mActivity.replaceFragment(new EarningsFragment());
    }

    @OnClick(R.id.summary_icon)
    public void actionSummary() {
        Log.d(LOG_TAG, "actionSummary");
        mActivity.replaceFragment(new SummaryFragment());
    }

    @OnItemSelected(R.id.currency_spinner)
    public void currencySelected(int position) {
        Log.d(LOG_TAG, "currencySelected");
        if ((Integer) mCurrencySpinner.getTag() != position) {
            mActivity.setAvailableUserCurrency(position);
            mActivity.getAvailableBalance(mApp.getAvailableUserCurrency());
        }
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        // The progress dialog is dismissed only when a request was still running, because the
        // completed paths dismiss it themselves.
        if (transactionstSub != null && !transactionstSub.isUnsubscribed()) {
            transactionstSub.unsubscribe();
            mActivity.dismissProgressDialog();
        }
        // Unbinding after cancelling ensures no callback reaches mCredits or the recycler once
        // their fields are cleared.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    private void initTransactions() {
        Log.d(LOG_TAG, "initTransactions");
        // The dialog stays up until onNext or onError runs, or the view is destroyed.
        mActivity.showProgressDialog();

        CashileAPI.Transactions tranactions =
                MainServiceGenerator.createService(CashileAPI.Transactions.class, mActivity);
        // The request is authenticated by passing the token kept in the application.
        Observable<List<TransactionResponseModel>> transactionsObservable = tranactions.getTransactionsLog(mApp.getToken());

        transactionstSub = transactionsObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TransactionResponseModel>>() {
                    @Override
                    public void onCompleted() {
                        Log.d(LOG_TAG, "initTransactions - onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(LOG_TAG, "initTransactions - onError");
                        // On failure the recycler is still built, showing whatever mTransactions
                        // already holds, and the balance and currency views are refreshed.
                        transactionstSub.unsubscribe();
                        mActivity.dismissProgressDialog();
                        initRecyclerView();

                    }

                    @Override
                    public void onNext(List<TransactionResponseModel> transactionResponseModels) {
                        Log.d(LOG_TAG, "initTransactions - onNext");
                        // Unsubscribing after the first list means only one list is handled per
                        // request.
                        transactionstSub.unsubscribe();
                        mActivity.dismissProgressDialog();
                        for (TransactionResponseModel transactionM : transactionResponseModels) {
                            // Each model becomes one CashileTransaction with its amount converted
                            // to a double; items are appended in the order the server returned
                            // them.
                            mTransactions.add(new CashileTransaction(
                                    transactionM.getTransactionTime(),
                                    transactionM.getTransactionId(),
                                    transactionM.getTransactionType(),
                                    transactionM.getTransactionStatus(),
                                    transactionM.getTransactionAppointment(),
                                    transactionM.getTransactionAmount().doubleValue(),
                                    transactionM.getImageUrl()
                            ));
                        }
                        initRecyclerView();

                    }
                });
    }

    private void initRecyclerView() {
        Log.d(LOG_TAG, "initRecyclerView");

        // The layout manager and adapter are replaced each time this runs, so the list always
        // reflects the current mTransactions.
        mContactsRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerAdapter = new TransactionsRecyclerAdapter(mActivity, this, mTransactions);
        mContactsRecycler.setAdapter(mRecyclerAdapter);
        refreshUserInfo();
    }

    /**
     * Public so the adapter, which receives this fragment, can call it to update the credit
     * display.
     */
    public void refreshUserInfo() {
        Log.d(LOG_TAG, "refreshUserInfo");

        // Initialize balance
        double totalBalance = 0.00;
        // Credits are bonus plus balance; with no balance loaded yet they stay 0. Example: bonus 3
        // and balance 12.5 give 15.5, shown as "15.50" by the "####0.00" pattern, and 0 is shown
        // as "0.00".
        if (mActivity.getDefaultAvailableBalance() != null)
            totalBalance = mActivity.getDefaultAvailableBalance().getUserAvailableBonus() +
                    mActivity.getDefaultAvailableBalance().getUserAvailableBalance();
        mCredits.setText(new DecimalFormat("####0.00").format(totalBalance));

        if (mActivity.getAvailableCurrencyArray() != null) {
            ArrayAdapter<String> currencyAdapter =
                    new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item,
                            mActivity.getAvailableCurrencyArray());
            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCurrencySpinner.setAdapter(currencyAdapter);

        } else {
            // Without loaded currencies the spinner falls back to a single "USD" entry, and a long
            // Snackbar reports the failure.
            String[] currency = new String[]{"USD"};
            ArrayAdapter<String> currencyAdapter =
                    new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item, currency);
            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCurrencySpinner.setAdapter(currencyAdapter);
            Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),
                    mActivity.getString(R.string.fail_load_currencies_message),
                    Snackbar.LENGTH_LONG);
            snackbar.show();
        }

    }
}
