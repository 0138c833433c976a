/*
 * Shows a confirmation screen for removing one payment method, identified by the account number
 * and payment type taken from the fragment arguments. The delete button starts a single API
 * request that runs on the io scheduler and reports back on the main thread, while cancel simply
 * goes back. A result of 1 pops this screen and opens a new PaymentFragment, and any other result
 * or a failed call shows a snackbar. The subscription is kept in a field so onDestroyView can
 * cancel a request still in flight before the view bindings are released.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.DeleteContactResponse;
import com.renbenix.cashile.utils.MainServiceGenerator;
import com.renbenix.cashile.utils.Utils;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeletePaymentMethodFragment extends Fragment {

    private final static String LOG_TAG = "DeletePaymentMethod";
    private Unbinder mUnbinder;
    private CashileApplication mApp;
    private CashileActivity mActivity;
    /**
     * Set by deletePaymentMethod and unsubscribed by either callback once it fires, or by
     * onDestroyView if the view goes first.
     */
    private Subscription deletePaymentSub;

    private String mAccountNumber;
    private String mPaymentType;

    @BindViews({R.id.delete_button, R.id.cancel_button})
    List<ImageButton> mListButtons;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");

        mApp = CashileApplication.getInstance();
        // Assumes the host activity is a CashileActivity; any other host throws ClassCastException
        // here.
        mActivity = (CashileActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be supplied when the fragment is created, or getArguments() is null and
        // this throws; a missing key yields null, which is passed to the API as is.
        mAccountNumber = getArguments().getString("account_key");
        mPaymentType = getArguments().getString("payment_type_key");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        View mFragmentView = inflater.inflate(R.layout.fragment_delete_payment_method, container, false);
        mUnbinder = ButterKnife.bind(this, mFragmentView);

        mActivity.getToolbarTitle().setText("");

        Log.d(LOG_TAG, "onCreateView ends");
        return mFragmentView;
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        // The null check covers a view destroyed before delete was ever pressed; cancelling first
        // keeps a late response from driving navigation after the view is gone.
        if (deletePaymentSub != null && !deletePaymentSub.isUnsubscribed()) {
            deletePaymentSub.unsubscribe();
        }
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.delete_button)
    public void actionDelete() {
        Log.d(LOG_TAG, "actionDelete");
        deletePaymentMethod();
    }

    @OnClick(R.id.cancel_button)
    public void actionCancel() {
        Log.d(LOG_TAG, "actionCancel");
        mActivity.onBackPressed();
    }

    public void deletePaymentMethod() {
        Log.d(LOG_TAG, "deletePaymentMethod");
        // The progress dialog is shown only when dialogCheck returns true, and the same check
        // guards every dismissal below.
        if (Utils.dialogCheck(mActivity, DeletePaymentMethodFragment.this)) {
            mActivity.showProgressDialog();
        }
        CashileAPI.Payment client = MainServiceGenerator.createService(CashileAPI.Payment.class, mActivity);

        Observable<DeleteContactResponse> mDeletePaymentObservable = client.deletePaymentMethod(mApp.getToken(), mAccountNumber, mPaymentType);

        deletePaymentSub = mDeletePaymentObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deleteContactResponse -> {
                    Log.d(LOG_TAG, "deletePaymentMethod - onNext");
                    // The request produces a single response, so the subscription ends itself as
                    // soon as it arrives.
                    deletePaymentSub.unsubscribe();
                    // Only a result of exactly 1 counts as success; 0 or any other value takes the
                    // error branch.
                    if (deleteContactResponse.getResult() == 1) {
                        // Pops this confirmation screen first, then shows a new PaymentFragment in
                        // its place.
                        mActivity.onBackPressed();
                        mActivity.replaceFragment(new PaymentFragment());

                        if (Utils.dialogCheck(mActivity, DeletePaymentMethodFragment.this)) {
                            mActivity.dismissProgressDialog();
                        }
                    } else {
                        if (Utils.dialogCheck(mActivity, DeletePaymentMethodFragment.this)) {
                            mActivity.dismissProgressDialog();
                            Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), getString(R.string.request_error_message), Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    }
                }, throwable -> {
                    // Network or parsing failures land here and show request_failure_message,
                    // unlike the request_error_message used when the server answers with a non-1
                    // result.
                    Log.d(LOG_TAG, "deletePaymentMethod - onError");
                    deletePaymentSub.unsubscribe();
                    if (Utils.dialogCheck(mActivity, DeletePaymentMethodFragment.this)) {
                        mActivity.dismissProgressDialog();
                        Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), getString(R.string.request_failure_message), Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                }, () -> Log.d(LOG_TAG, "deletePaymentMethod - onCompleted"));

    }
}
