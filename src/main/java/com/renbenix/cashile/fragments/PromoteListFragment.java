/*
 * Shows the user's promotion campaigns and lets them delete one, refresh the list by swiping, open
 * the screen for adding a campaign, and pay for a campaign through PayPal. Creating the view
 * starts the PayPal service and fetches the campaigns on an IO thread. Results come back on the
 * main thread and go to initViews, which either fills the recycler or shows the empty-state text.
 * removeCampaign and doPayment are public, and the adapter is given this fragment. doPayment
 * stores the chosen campaign in promoteToPay so that onActivityResult can report the confirmed
 * payment to the server.
 */
package com.renbenix.cashile.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.adapters.CuestomPromotionsAdapter;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.promote.AvailablePromote;
import com.renbenix.cashile.model.promote.TransactionDto;
import com.renbenix.cashile.utils.CheckNull;
import com.renbenix.cashile.utils.PromoteServiceGenerator;
import com.renbenix.cashile.utils.Utils;
import com.renbenix.cashile.utils.VerticalSpaceItemDecoration;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PromoteListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String LOG_TAG = "PromoteListFragment";
    @BindView(R.id.promotions_recycler) RecyclerView mListRecycler;
    @BindView(R.id.add_promote) ImageButton mAddPromote;
    @BindView(R.id.no_campaigns) TextView mNoCampaigns;
    @BindView(R.id.promote_swipe_refresh) SwipeRefreshLayout mSwipePromotion;
    @BindString(R.string.my_promo) String mMyPromo;
    /**
     * A new adapter is built by each initViews call that gets a non-empty list, and removeCampaign
     * removes rows through it, so it stays null until the first non-empty list arrives.
     */
    private CuestomPromotionsAdapter adapter;
    private DefaultItemAnimator animator;
    private LinearLayoutManager mLayoutManager;
    private Unbinder mUnbinder;
    private CashileActivity mActivity;
    private CashileApplication mApp;
    /**
     * Both removeCampaign and the transaction report in onActivityResult assign this field. Each
     * new request overwrites the handle, so onDestroyView only cancels the latest one.
     */
    private Subscription promoteSub;
    private Subscription promoteFeed;
    private Subscription refreshSub;
    /**
     * Set by doPayment before PaymentActivity opens; onActivityResult reads its campaign id and
     * price when PayPal returns.
     */
    private AvailablePromote promoteToPay;

    //////PAYPAL/////////
    private static PayPalConfiguration config = new PayPalConfiguration()
            // Mock environment (no network); sandbox or live would be used otherwise
            .environment("mock")
            .clientId("YOUR_PAYPAL_CLIENT_ID");

    /**
     * Caches the application singleton and the host activity. The cast requires the host to be a
     * CashileActivity and throws ClassCastException otherwise.
     */
    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        mApp = CashileApplication.getInstance();
        mActivity = (CashileActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        final View mFragmentView = inflater.inflate(R.layout.fragment_promos, container, false);
        // Fills the bound view and string fields; the lines below read mMyPromo and
        // mSwipePromotion, so they must run after this.
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        mActivity.getToolbarTitle().setText(mMyPromo);
        mApp.setFragmentOpen("home");
        mSwipePromotion.setOnRefreshListener(this);

        // The service must be running before doPayment can start a payment; onDestroy stops it.
        initPayPal();
        initPromotes();

        return mFragmentView;
    }

    private void initPromotes() {
        Log.d(LOG_TAG, "initPromotes");
        if(Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }
        CashileAPI.Promote promoteAPI = PromoteServiceGenerator.createService(CashileAPI.Promote.class, getContext());
        Observable<ArrayList<AvailablePromote>> availablePromoteObservable = promoteAPI.getMyPromotes();
        // Runs the request on the IO scheduler and delivers results on the main thread, because
        // initViews touches views. On error the dialog is dismissed and the inflated views stay as
        // they were.
        promoteFeed = availablePromoteObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(availablePromote -> {
                    Log.d(LOG_TAG, "initPromotes - onNext");
                    if(Utils.dialogCheck(mActivity, this)) {
                        mActivity.dismissProgressDialog();
                    }
                    initViews(availablePromote);
                }, throwable -> {
                    Log.d(LOG_TAG, "getMyPromotes - onError " + throwable.getMessage());
                    if(Utils.dialogCheck(mActivity, this)) {
                        mActivity.dismissProgressDialog();
                    }
                }, () -> {
                    Log.d(LOG_TAG, "initPromotes - onCompleted");
                });
    }

    /**
     * Hands the shared static config to PayPalService; doPayment passes the same config to
     * PaymentActivity.
     */
    private void initPayPal() {
        Intent intent = new Intent(mActivity, PayPalService.class);

        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);

        mActivity.startService(intent);
    }

    /**
     * Each call with items builds a new layout manager, adapter and animator and replaces the old
     * ones, so a refresh rebuilds the whole list.
     */
    private void initViews(ArrayList<AvailablePromote> availablePromote) {
        Log.d(LOG_TAG, "initViews");
        if(!availablePromote.isEmpty()) {
            mLayoutManager = new LinearLayoutManager(getContext());
            adapter = new CuestomPromotionsAdapter(this, availablePromote);
            animator = new DefaultItemAnimator();
            animator.setAddDuration(500);
            animator.setMoveDuration(500);
            mListRecycler.setItemAnimator(animator);
            mListRecycler.setLayoutManager(mLayoutManager);
            // The decoration is added only while no adapter is set, which means only on the first
            // non-empty list. For example, a load of 3 items adds it, and a later refresh with 4
            // items skips it, so the 40 spacing is not stacked again.
            if(mListRecycler.getAdapter() == null) {
                mListRecycler.addItemDecoration(new VerticalSpaceItemDecoration(40));
            }
            mListRecycler.setAdapter(adapter);
            mListRecycler.setVisibility(View.VISIBLE);
            mNoCampaigns.setVisibility(View.GONE);
        }
        else {
            mListRecycler.setVisibility(View.GONE);
            mNoCampaigns.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns the host cached in onAttach; it is null before the fragment is attached.
     */
    public CashileActivity getmActivity() {
        return mActivity;
    }

    @OnClick(R.id.add_promote)
    public void actionAddPromote() {
        mActivity.replaceFragment(new AddPromoteFragment());
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        // Any subscription is null if its request never started, so CheckNull skips it. All
        // are cancelled before unbind so no callback reaches cleared views.
        CheckNull.check(promoteSub, s -> s.unsubscribe());
        CheckNull.check(promoteFeed, f -> f.unsubscribe());
        CheckNull.check(refreshSub, r -> r.unsubscribe());
        // Clears the bound view fields. Each onCreateView creates a new Unbinder, so this runs
        // once per view.
        mUnbinder.unbind();
        super.onDestroyView();
    }


    @Override
    public void onResume(){
        Log.d(LOG_TAG, "onResume");
        super.onResume();

    }

    /**
     * Deletes the campaign on the server and removes the row at position only after success. The
     * position is captured when the delete is requested, so it refers to the list as it was then.
     * On error the list is unchanged and a Snackbar shows the request error text. Both Snackbars
     * are anchored on the activity's drawer layout.
     */
    public void removeCampaign(long campaignId, int position) {
        Log.d(LOG_TAG, "removeCampaign");
        CashileAPI.Promote promoteAPI = PromoteServiceGenerator.createService(CashileAPI.Promote.class, getContext());
        Observable<ResponseBody> observable = promoteAPI.deleteById(campaignId);
        promoteSub = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    Log.d(LOG_TAG, "removeCampaign - onNext");
                    adapter.remove(position);
                    Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),"Campaign deleted", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }, throwable -> {
                    Log.d(LOG_TAG, "removeCampaign - onError " + throwable.getMessage());
                    Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), getString(R.string.request_error_message), Snackbar.LENGTH_LONG);
                    snackbar.show();
                }, () -> {
                    Log.d(LOG_TAG, "removeCampaign - onCompleted");
                });
    }

    /**
     * Sends the same request as initPromotes but shows no progress dialog, because the swipe
     * indicator already shows progress. The indicator is stopped on success and on failure, and a
     * failed refresh leaves the previous list showing.
     */
    @Override
    public void onRefresh() {
        Log.d(LOG_TAG, "onRefresh");
        CashileAPI.Promote promoteAPI = PromoteServiceGenerator.createService(CashileAPI.Promote.class, getContext());
        Observable<ArrayList<AvailablePromote>> availablePromoteObservable = promoteAPI.getMyPromotes();
        refreshSub = availablePromoteObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(availablePromote -> {
                    Log.d(LOG_TAG, "getMyPromotes - onNext");
                    initViews(availablePromote);
                    mSwipePromotion.setRefreshing(false);
                }, throwable -> {
                    Log.d(LOG_TAG, "getMyPromotes - onError " + throwable.getMessage());
                    mSwipePromotion.setRefreshing(false);
                }, () -> {
                    Log.d(LOG_TAG, "getMyPromotes - onCompleted");
                });
    }

    /**
     * Charges the campaign price as a USD sale. The price is converted to BigDecimal, and the
     * description is "Campaign " followed by the name, so a campaign named Spring is shown as
     * "Campaign Spring".
     */
    public void doPayment(AvailablePromote data) {
        promoteToPay = data;
        PayPalPayment thingToBuy = new PayPalPayment(new BigDecimal(data.getPrice()), "USD", "Campaign " + data.getName(),
                PayPalPayment.PAYMENT_INTENT_SALE);

        Intent intent = new Intent(mActivity, PaymentActivity.class);

        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);

        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);

        // onActivityResult does not compare requestCode against 1221, so any result that reaches
        // this fragment is handled by resultCode alone.
        startActivityForResult(intent, 1221);
    }

    @Override
    public void onDestroy() {
        // Stop service when done
        mActivity.stopService(new Intent(mActivity, PayPalService.class));
        super.onDestroy();
    }

    /**
     * Only RESULT_OK with a confirmation sends anything to the server. Cancelled and invalid
     * results are just logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            PaymentConfirmation confirm = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
            if (confirm != null) {
                try {
                    // The confirmation is logged as JSON indented by 4 spaces before the request
                    // is built. If the JSON conversion throws, the catch skips the server report.
                    Log.d(LOG_TAG, confirm.toJSONObject().toString(4));
                    CashileAPI.Promote promoteAPI = PromoteServiceGenerator.createService(CashileAPI.Promote.class, getContext());
                    // The DTO carries the campaign id and price of promoteToPay, the app's user id
                    // and the PayPal payment id from the proof of payment. The server response is
                    // only logged.
                    Observable<ResponseBody> transactionObservable = promoteAPI.sendTransactionCallback(new TransactionDto(promoteToPay.getCampaignId(), mApp.getUserId_2(), confirm.getProofOfPayment().getPaymentId(), promoteToPay.getPrice()));
                    promoteSub = transactionObservable
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(responseBody -> {
                                Log.d(LOG_TAG, "sendTransactionCallback - onNext");
                            }, throwable -> {
                                Log.d(LOG_TAG, "sendTransactionCallback - onError " + throwable.getMessage());
                            }, () -> {
                                Log.d(LOG_TAG, "sendTransactionCallback - onCompleted");
                            });
                } catch (JSONException e) {
                    Log.e(LOG_TAG, "an extremely unlikely failure occurred: ", e);
                }
            }
        }
        else if (resultCode == Activity.RESULT_CANCELED) {
            Log.d(LOG_TAG, "The user payment canceled.");

        }
        else if (resultCode == PaymentActivity.RESULT_PAYMENT_INVALID) {
            Log.d(LOG_TAG, "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
