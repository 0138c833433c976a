package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;

import java.util.List;

/**
 * AddPaymentFragment
 * Fragment allows selecting of the type of the payment method that user wants to attach to
 * his payment accounts.
 */
public class AddPaymentFragment extends Fragment {

    private CashileActivity mActivity;
    private CashileApplication mApp;

    @BindView(R.id.bank_radio)
    RadioButton mBankRadio;

    @BindView(R.id.paypal_radio)
    RadioButton mPayPalRadio;

    @BindView(R.id.local_radio)
    RadioButton mLocalAgentRadio;

    private Unbinder mUnbinder;

    @BindViews({
            R.id.add_vendor_button,
            R.id.cancel_vendor_button
    })
    List<ImageButton> mButtonsList;

    private boolean hasPayPal;

    private static final String LOG_TAG = "AddPaymentFragment";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");

        mApp = CashileApplication.getInstance();
        mActivity = (CashileActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set before this fragment is created. A null bundle throws
        // NullPointerException, and a missing key reads as false.
        hasPayPal = getArguments().getBoolean("has_paypal_key");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        View mFragmentView = inflater.inflate(R.layout.fragment_add_payment, container, false);

        mUnbinder = ButterKnife.bind(this, mFragmentView);

        // Setting header text
        mActivity.getToolbarTitle().setText(getString(R.string.add_payment_method_button_title));

        // If user has PayPal method then disabling ability to add that payment
        // method but showing other available methods for adding
        if (hasPayPal) {
            mPayPalRadio.setVisibility(View.GONE);
        } else {
            mPayPalRadio.setVisibility(View.VISIBLE);
        }
        initViews();
        return mFragmentView;
    }

    /**
     * actionAddPaymentMethod - Accepts all user actions performed on add payment method button.
     * Navigating users to the desired payment method adding fragment.
     */
    @OnClick(R.id.add_vendor_button)
    public void actionAddPaymentMethod() {
        Log.d(LOG_TAG, "actionAddPaymentMethod");
        // The local agent radio opens its own form; any other state opens the PayPal form.
        if (mBankRadio.isChecked()) {
            mActivity.replaceFragmentSecondary(new AddBankAccountFragment());
        } else if (mLocalAgentRadio.isChecked()) {
            mActivity.replaceFragmentSecondary(new AddLocalAgentFragment());
        } else {
            mActivity.replaceFragmentSecondary(new AddPayPalAccountFragment());
        }
    }

    /**
     * actionCancelPaymentMethod - Accepts all user actions performed on cancel payment button.
     * Navigating users to the previous screen.
     */
    @OnClick(R.id.cancel_vendor_button)
    public void actionCancelPaymentMethod() {
        Log.d(LOG_TAG, "actionCancelPaymentMethod");
        mActivity.onBackPressed();
    }

    // Initializing views based on users country localization and availability
    // of the payments solution in their country
    private void initViews() {
        // The local agent option is shown only for these five country codes. A null country makes
        // this switch throw NullPointerException.
        switch (mApp.getCountry()) {
            case "HK":
                mLocalAgentRadio.setVisibility(View.VISIBLE);
                break;
            case "MY":
                mLocalAgentRadio.setVisibility(View.VISIBLE);
                break;
            case "SG":
                mLocalAgentRadio.setVisibility(View.VISIBLE);
                break;
            case "GB":
                mLocalAgentRadio.setVisibility(View.VISIBLE);
                break;
            case "US":
                mLocalAgentRadio.setVisibility(View.VISIBLE);
                break;
            default:
                mLocalAgentRadio.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the bound fields before the view is destroyed.
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
