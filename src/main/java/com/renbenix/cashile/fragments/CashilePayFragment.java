/*
 * Payment screen that shows the user's combined credit, currency pickers, a vendor picker and tabs
 * to other screens. onCreateView binds the views, sets the toolbar title, disables the vendor
 * spinner and seeds both currency spinner tags with 0. It then calls refreshUserInfo, which fills
 * the credit text and the currency adapters from activity data or falls back to defaults. The pay
 * button checks that a vendor list and an amount are present, then always shows a failure message
 * dialog. Changing a currency passes the chosen index to the activity and asks it for the matching
 * balance.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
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
import com.renbenix.cashile.fragments.dialogs.MessageDialogFragment;
import com.renbenix.cashile.views.AutoResizeTextViewNew;
import com.renbenix.cashile.views.NoDefaultSpinner;

import java.text.DecimalFormat;
import java.util.List;

public class CashilePayFragment extends Fragment {
    private static final String LOG_TAG = "CashilePayFragment";

    private CashileApplication mApp;
    private CashileActivity mActivity;
    private Unbinder mUnbinder;

    @BindView(R.id.vendors_spinner)
    NoDefaultSpinner mVendorsSpinner;

    @BindView(R.id.currency_spinner)
    Spinner mCurrencySpinner;

    @BindView(R.id.cash_currency)
    Spinner mClaimCurrencySpinner;

    @BindView(R.id.empty_spinner)
    TextView mEmptySpinnerHint;

    @BindView(R.id.cash_amount)
    TextView mCashAmount;

    @BindView(R.id.credits)
    AutoResizeTextViewNew mCredits;

    @BindView(R.id.alert_checkbox)
    CheckBox mTermsCheckBox;

    @BindView(R.id.add_transfer_to_button)
    ImageButton mAddVendorButon;

    @BindView(R.id.pay_button)
    ImageButton mPayButton;

    @SuppressWarnings("unused")
    @BindViews({R.id.account_icon, R.id.claim_cash_icon, R.id.top_up_icon})
    List<ImageView> mListTabs;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        mApp = CashileApplication.getInstance();
        mActivity = (CashileActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        View mFragmentView = inflater.inflate(R.layout.fragment_cashile_pay, container,
                false);
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        mActivity.getToolbarTitle().setText(getString(R.string.cashile_pay_title));
        // The vendor spinner is shown but cannot be operated by the user.
        mVendorsSpinner.setEnabled(false);

        // Each tag holds the last position treated as already handled, and the item-selected
        // handlers compare against it. Seeding 0 means the initial selection at position 0 sends
        // no currency or balance request.
        mCurrencySpinner.setTag(0);
        mClaimCurrencySpinner.setTag(0);

        refreshUserInfo();

        return mFragmentView;
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.add_transfer_to_button)
    public void addVendor() {
        mActivity.replaceFragmentSecondary(new AddVendorFragment());
    }

    @OnClick(R.id.account_icon)
    public void openHome() {
        mActivity.replaceFragment(new MyAccountFragment());
    }

    @OnClick(R.id.claim_cash_icon)
    public void openClaimCash() {
        mActivity.replaceFragment(new ClaimTransferCashFragment());
    }

    @OnClick(R.id.top_up_icon)
    public void openTopUp() {
        mActivity.replaceFragment(new TopUpFragmentNew());
    }

    @OnClick(R.id.pay_button)
    public void actionPay() {
        Log.d(LOG_TAG, "actionPay");

        // Payment needs a non-empty vendor adapter and non-empty amount text. If either is
        // missing, a short Snackbar on the drawer layout reports an empty field.
        if (mVendorsSpinner.getAdapter().isEmpty() || TextUtils.isEmpty(mCashAmount.getText().toString())) {
            Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),
                    getString(R.string.contact_empty_field_message), Snackbar.LENGTH_SHORT);
            snackbar.show();
        } else {
            String cashAmountStr = mCashAmount.getText().toString();
            double userBalance = (mApp.getBalanceData().getUserAvailableBonus() + mApp.getBalanceData().getUserAvailableBalance());

            // Payment is not available: always report a failed action
            Bundle bundle = new Bundle();
            DialogFragment dialogFragment = new MessageDialogFragment();
            // The failure text is passed in the arguments under "message_key".
            bundle.putString("message_key", getString(R.string.action_failed_message));
            dialogFragment.show(getFragmentManager(), "fragment_message");
            dialogFragment.setArguments(bundle);
        }
    }

    @OnItemSelected(R.id.currency_spinner)
    public void onCurrencySelected(int position) {
        Log.d(LOG_TAG, " onCurrencySelected");
        // A position different from the tag sets the activity's currency to that index and
        // requests the balance for the currency the application now reports. For example, with tag
        // 0, choosing 2 triggers both calls, and choosing 0 does nothing.
        if ((Integer) mCurrencySpinner.getTag() != position) {
            mActivity.setAvailableUserCurrency(position);
            mActivity.getAvailableBalance(mApp.getAvailableUserCurrency());
        }
    }

    @OnItemSelected(R.id.cash_currency)
    public void onClaimCurrencySelected(int position) {
        Log.d(LOG_TAG, " onClaimCurrencySelected");
        if ((Integer) mClaimCurrencySpinner.getTag() != position) {
            // The tag is updated first, so selecting the same position again is ignored. For
            // example, with tag 0, choosing 1 stores 1 and sends the requests, and choosing 1
            // again does nothing.
            mClaimCurrencySpinner.setTag(position);
            mActivity.setAvailableUserCurrency(position);
            mActivity.getAvailableBalance(mApp.getAvailableUserCurrency());
        }
    }

    public void refreshUserInfo() {
        Log.d(LOG_TAG, " refreshUserInfo");
        if (mActivity.getDefaultAvailableBalance() != null) {
            // Credit shown is bonus plus balance, formatted with two fixed decimals. For example,
            // 12.5 + 3.0 = 15.5 gives "15.50".
            double balanceSum = mActivity.getDefaultAvailableBalance().getUserAvailableBonus() + mActivity.getDefaultAvailableBalance().getUserAvailableBalance();
            mCredits.setText(new DecimalFormat("####0.00").format(balanceSum));
        } else {
            // With no balance data yet, the credit field shows "0.00".
            double balanceSum = 0.0;
            mCredits.setText(new DecimalFormat("####0.00").format(balanceSum));
        }

        if (mActivity.getAvailableCurrencyArray() != null) {
            // One adapter instance is shared by both currency spinners, so they always offer the
            // same entries.
            ArrayAdapter<String> currencyAdapter = new ArrayAdapter<String>(mActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    mActivity.getAvailableCurrencyArray());

            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCurrencySpinner.setAdapter(currencyAdapter);
            mClaimCurrencySpinner.setAdapter(currencyAdapter);
        } else {
            // Falls back to a single "USD" entry so the spinners are never left without items.
            String[] defaultCurrencyArray = new String[]{"USD"};
            ArrayAdapter<String> currencyAdapter = new ArrayAdapter<String>(mActivity,
                    android.R.layout.simple_spinner_dropdown_item, defaultCurrencyArray);
            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCurrencySpinner.setAdapter(currencyAdapter);
            mClaimCurrencySpinner.setAdapter(currencyAdapter);
        }
    }
}
