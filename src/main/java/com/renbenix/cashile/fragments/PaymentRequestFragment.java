/*
 * Shows the authorized payment request screen. It inflates the layout, binds the text views for
 * status and amounts, and sets the toolbar title. The submit button hands control to the
 * activity's initMyAccountFragmentNew. The bound text views are not filled by any code here, and
 * the lifecycle overrides other than onAttach, onCreateView and onDestroyView only log before
 * calling super. The Unbinder created in onCreateView is released in onDestroyView.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;

public class PaymentRequestFragment extends Fragment {

    public static final String LOG_TAG = "PaymentRequestFragment";

    CashileApplication mApp;

    private CashileActivity mActivity;

    private View mFragmentView;

    Unbinder mUnbinder;

    @BindView(R.id.request_status)
    TextView tvRequestStatus;

    @BindView(R.id.earnings_text)
    TextView tvEarnings;

    @BindView(R.id.amount_claimed_text)
    TextView tvAmountClaimed;

    @BindView(R.id.bonus_text)
    TextView tvBonus;

    @BindView(R.id.fees_applicable_text)
    TextView tvFeestApplicable;

    @BindView(R.id.total_balance_text)
    TextView tvTotalBalance;

    @BindView(R.id.payment_method_text)
    TextView tvPaymentMethod;

    @BindView(R.id.available_balance_text)
    TextView tvAvailableBalance;

    @BindView(R.id.submit_claim_btn)
    Button tvSubmitClaim;

    @Override
    public void onAttach(Context context) {
        Log.v(LOG_TAG, "onAttach");
        // mActivity is set before super.onAttach, and onCreateView depends on it to set the
        // toolbar title.
        mActivity = (CashileActivity) getActivity();
        mApp = CashileApplication.getInstance();
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        Log.v(LOG_TAG, "onCreateView");
        // The inflated view is kept in a field as well as returned to the framework.
        mFragmentView = inflater.inflate(R.layout.fragment_payment_request, container, false);
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        mActivity.getToolbarTitle().setText(getString(R.string.payment_request_authorized));
        return mFragmentView;
    }

    /**
     * The claim does not submit anything from this fragment; the activity decides what happens
     * next by opening its account screen.
     */
    @OnClick(R.id.submit_claim_btn)
    public void submitClaim(){
        mActivity.initMyAccountFragmentNew();
    }

    @Override
    public void onStart() {
        Log.v(LOG_TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.v(LOG_TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.v(LOG_TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.v(LOG_TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.v(LOG_TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Log.v(LOG_TAG, "onDetach");
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        Log.v(LOG_TAG, "onDestroyView");
        // Unbinds before super.onDestroyView so the bound fields and listeners do not outlive the
        // view; mUnbinder is only set in onCreateView.
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
