/*
 * Shows a screen where the user either claims money from their balance to a saved payout method or
 * transfers it to a member contact, with two radio buttons choosing the mode. When the view is
 * created it fills the balance label and two currency spinners from the activity, then fires two
 * backend requests at once, one for payout methods and one for contacts. Their replies fill string
 * arrays that setPaymentMethods and setSpinnerContent turn into the adapter of the one action
 * spinner, depending on the checked mode. The pay button validates the form and sends a transfer
 * or a bank claim; the server's text reply is shown in a snackbar, and two known replies lead
 * instead to phone verification through Digits or to the contact-us screen. Each request's
 * Subscription is kept in a field and dropped once its reply or error arrives; onDestroyView
 * cancels four of them.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.ContactsResponse;
import com.renbenix.cashile.model.Data;
import com.renbenix.cashile.model.PaymentUpdateModel;
import com.renbenix.cashile.utils.CheckNull;
import com.renbenix.cashile.utils.MainServiceGenerator;
import com.renbenix.cashile.utils.Utils;
import com.digits.sdk.android.AuthCallback;
import com.digits.sdk.android.AuthConfig;
import com.digits.sdk.android.Digits;
import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsOAuthSigning;
import com.digits.sdk.android.DigitsSession;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Must be hosted by a CashileActivity: its progress dialog, drawer layout, toolbar, contact list,
 * currency array and balances are used throughout. The current mode is not stored in a field;
 * every method reads it from mClaimRadio.isChecked() at the moment it runs.
 */
public class ClaimTransferCashFragment extends Fragment {
    private static final String LOG_TAG = "ClaimTransferCash";
    @BindViews({R.id.account_icon, R.id.top_up_icon, R.id.wallet_icon}) List<ImageView> mListTabs;
    @BindViews({R.id.pay_button, R.id.add_button}) List<ImageButton> mListButtons;
    /**
     * Supplies the transfer currency. Both currency spinners get the same adapter in
     * refreshUserInfo, and each keeps the last position it handled in its view tag.
     */
    @BindView(R.id.currency_spinner) Spinner mCurrencySpinner;
    /**
     * Supplies the claim currency. Its tag is separate from mCurrencySpinner's, but both selection
     * handlers write the same activity currency.
     */
    @BindView(R.id.cash_currency) Spinner mClaimCurrencySpinner;
    /**
     * Hint shown by the action spinner when the current mode has nothing to list. Its text is set
     * to the payment-method or contacts message for each mode.
     */
    @BindView(R.id.empty_spinner) TextView mEmptySpinnerHint;
    @BindView(R.id.credits) TextView mCredits;
    @BindView(R.id.fees) TextView mFeesLabel;
    @BindView(R.id.action_label) TextView mActionLabel;
    /**
     * A single spinner reused by both modes: it lists payout methods when claiming and member
     * contacts when transferring, so its positions mean different things in each mode.
     */
    @BindView(R.id.action_spinner) Spinner mActionSpinner;
    @BindView(R.id.cash_amount) TextView mCashAmount;
    /**
     * Must be checked before either a claim or a transfer is sent. The checks in
     * actionFinishOperation test it at different points for each mode.
     */
    @BindView(R.id.alert_checkbox) CheckBox mTermsCheckBox;
    @BindView(R.id.action_to_label) TextView mActionToLabel;
    @BindView(R.id.radio_group) RadioGroup mRadioGroup;
    @BindView(R.id.claim_radio) RadioButton mClaimRadio;
    @BindView(R.id.transfer_radio) RadioButton mTransferRadio;
    private Unbinder mUnbinder;
    /**
     * Holds the phone-verification request that starts after a successful Digits login. It is
     * shared by transferMoney and claimCashBank, so a newer verification replaces the reference to
     * an earlier one.
     */
    Subscription verifySub;
    private Subscription paymentMethodSub;
    private Subscription userContactsSub;
    private Subscription transferSub;
    private Subscription claimCashPaypalSub;
    private Subscription claimCashBankSub;
    /**
     * Display strings of the form "name phone" for member contacts. It holds empty-string
     * placeholders for non-members until setPaymentMethods or setSpinnerContent filters them out;
     * after filtering, indexes no longer line up with the activity's contact list.
     */
    private String[] mContacts;
    /**
     * Parallel to mPaymentTypes, one entry per payment method in the server's order. Position i in
     * the action spinner shows mPaymentMethods[i], and actionFinishOperation reads
     * mPaymentTypes[i] to pick the claim path.
     */
    private String[] mPaymentMethods;
    private String[] mPaymentTypes;
    CashileActivity mActivity;
    CashileApplication mApp;
    /**
     * True when any payment method in the last reply has the type "paypal". actionAddPayment
     * passes it on to AddPaymentFragment.
     */
    private boolean hasPaypal;

    /**
     * Caches the application singleton and the host activity, cast to CashileActivity. The cast
     * throws ClassCastException under any other host, and every later method relies on mActivity
     * being set here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        mApp = CashileApplication.getInstance();
        mActivity = (CashileActivity) getActivity();
    }

    /**
     * Binds the views first because initViews and refreshUserInfo read the bound spinners.
     * refreshUserInfo then starts both network loads, so every newly created view fetches fresh
     * data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        View mFragmentView = inflater.inflate(R.layout.fragment_claim_cash_transfer, container, false);
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        initViews();
        refreshUserInfo();
        return mFragmentView;
    }

    /**
     * Unsubscribes the payment, contact, transfer and bank-claim requests through CheckNull.check
     * before unbinding the views, so a late reply is not delivered to released views. super is
     * called last.
     */
    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        CheckNull.check(paymentMethodSub, sub -> sub.unsubscribe());
        CheckNull.check(userContactsSub, sub -> sub.unsubscribe());
        CheckNull.check(transferSub, sub -> sub.unsubscribe());
        CheckNull.check(claimCashBankSub, sub -> sub.unsubscribe());
        mUnbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Requests the user's payout methods with the app token. The request runs on the io scheduler
     * and the reply arrives on the main thread, where setPaymentMethods touches views. Errors are
     * only logged, which leaves the previous arrays and spinner as they were.
     */
    private void getPaymentMethod() {
        CashileAPI.Payment paymentApi = MainServiceGenerator.createService(CashileAPI.Payment.class, getContext());
        Observable<List<PaymentUpdateModel>> paymentObservable = paymentApi.getPaymentMethodsList(mApp.getToken());
        paymentMethodSub = paymentObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<PaymentUpdateModel>>() {
                    @Override
                    public void call(List<PaymentUpdateModel> paymentUpdate) {
                        Log.d(LOG_TAG, "getPaymentMethod - onNext");
                        // The field is already assigned when this runs, because subscribeOn moves
                        // the request to another thread. Unsubscribing releases the subscription
                        // as soon as the list arrives.
                        paymentMethodSub.unsubscribe();
                        // A null reply skips the update entirely, so hasPaypal and both arrays
                        // keep their last values.
                        if (paymentUpdate != null) {
                            setPaymentMethods(paymentUpdate);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        paymentMethodSub.unsubscribe();
                        Log.d(LOG_TAG, "getPaymentMethod - onError");
                    }
                });
    }

    /**
     * Rebuilds both payment arrays from the reply. It resets hasPaypal before the scan, so a
     * PayPal method removed on the server also clears the flag. Example: a reply of a bank method
     * "Main" and a paypal method "Me" gives mPaymentMethods ["Main","Me"], mPaymentTypes [its
     * type, "paypal"] and hasPaypal true.
     */
    private void setPaymentMethods(List<PaymentUpdateModel> paymentUpdate) {
        Log.d(LOG_TAG, "setPaymentMethods");
        mPaymentMethods = new String[paymentUpdate.size()];
        mPaymentTypes = new String[paymentUpdate.size()];
        hasPaypal = false;
        for (int i = 0; i < paymentUpdate.size(); i++){
            mPaymentMethods[i] = paymentUpdate.get(i).getAccountName();
            mPaymentTypes[i] = paymentUpdate.get(i).getPaymentType();
            // Uses an exact, case-sensitive match; any other type string counts as a non-PayPal
            // method.
            if (paymentUpdate.get(i).getPaymentType().equals("paypal")){
                hasPaypal = true;
            }
        }

        if (mPaymentMethods.length == 0) {
            mEmptySpinnerHint.setVisibility(View.VISIBLE);
        } else {
            mEmptySpinnerHint.setVisibility(View.GONE);
        }

        ArrayAdapter<String> categoryAdapter;
        // Reads the radio state when the reply arrives, so the spinner matches whichever mode is
        // checked then, not the mode at the time of the request.
        if (mClaimRadio.isChecked()) {
            categoryAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                    mPaymentMethods);
            mEmptySpinnerHint.setText("No payment methods");
        } else {
            // In transfer mode it rebuilds the spinner from whatever mContacts holds when this
            // reply lands; the contacts reply itself never touches the adapter. Null and empty
            // placeholders are dropped and the compacted array is written back, so ["A 1","","B
            // 2"] becomes ["A 1","B 2"].
            List<String> list = new ArrayList<String>();
            for (String s : mContacts) {
                if (s != null && s.length() > 0) {
                    list.add(s);
                }
            }
            mContacts = list.toArray(new String[list.size()]);
            categoryAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                    mContacts);
            mEmptySpinnerHint.setText("No contacts");
        }
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mActionSpinner.setAdapter(categoryAdapter);
    }

    /**
     * Loads the contact list behind a progress dialog, which is shown only when Utils.dialogCheck
     * passes; every outcome path dismisses it under the same check. The reply updates the
     * activity's list and mContacts but does not rebuild the spinner; that happens in
     * setPaymentMethods or setSpinnerContent.
     */
    private void getContactsListRX() {

        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }
        CashileAPI.Contacts contactsApi = MainServiceGenerator.createService(CashileAPI.Contacts.class, getContext());
        Observable<ContactsResponse> contactsObservable = contactsApi.getContactsListRX(mApp.getToken());
        userContactsSub = contactsObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ContactsResponse, List<Data>>() {
                    @Override
                    public List<Data> call(ContactsResponse contactsResponse) {
                        return new ArrayList<>(contactsResponse.getData());
                    }
                })
                .subscribe(new Action1<List<Data>>() {
                    @Override
                    public void call(final List<Data> results) {
                        Log.d(LOG_TAG, "getContactsListRX - onNext");
                        userContactsSub.unsubscribe();

                        // A null list is treated like a request error: the dialog is dismissed and
                        // the generic error snackbar is shown.
                        if (results != null) {
                            if (Utils.dialogCheck(mActivity, ClaimTransferCashFragment.this)) {
                                mActivity.dismissProgressDialog();
                            }
                            // The names come from the activity's contact list, which this reply
                            // refreshes.
                            mActivity.setContactsList(results);
                            List<Data> contactList = new ArrayList<>(mActivity.getContactsList());
                            // mContacts gets one slot per contact, so index i still matches
                            // contactList. Contacts whose status is not "member", including a null
                            // status, get an empty string. Example: statuses member, null, member
                            // give ["N1 P1", "", "N3 P3"].
                            mContacts = new String[contactList.size()];
                            for (int i = 0; i < contactList.size(); i++) {
                                if (contactList.get(i).getStatus() != null && contactList.get(i).getStatus().equals("member")) {
                                    mContacts[i] = contactList.get(i).getName()+" "+contactList.get(i).getPhone();
                                } else {
                                    mContacts[i] = "";
                                }
                            }
                        } else {
                            if (Utils.dialogCheck(mActivity, ClaimTransferCashFragment.this)) {
                                mActivity.dismissProgressDialog();
                            }
                            Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),
                                    getString(R.string.request_error_message), Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network failure or error response ends the same way as a null list:
                        // dismiss the dialog and show request_error_message.
                        Log.d(LOG_TAG, "getContactsListRX - onError "+throwable.getMessage());
                        userContactsSub.unsubscribe();
                        if (Utils.dialogCheck(mActivity, ClaimTransferCashFragment.this)) {
                            mActivity.dismissProgressDialog();
                        }
                        Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),
                                getString(R.string.request_error_message), Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        Log.d(LOG_TAG, "ggetContactsListRX - onCompleted");
                    }
                });
    }

    /**
     * Rebuilds the action spinner for the checked mode from the cached arrays, without waiting for
     * the network. Null arrays become empty ones, so the first mode switch before any reply still
     * gets an adapter. It ends with refreshUserInfo, which resets both currency adapters and sends
     * both list requests again, so each mode switch also reloads the balance and the lists.
     */
    private void setSpinnerContent() {
        Log.d(LOG_TAG, "setSpinnerContent");
        if (mPaymentMethods == null) {
            mPaymentMethods = new String[0];
        }
        if (mContacts == null) {
            mContacts = new String[0];
        }
        ArrayAdapter<String> categoryAdapter;
        if (mClaimRadio.isChecked()) {
            // The hint text and visibility follow the payment-method count: "No payment methods"
            // is shown for zero and cleared otherwise.
            if (mPaymentMethods.length == 0) {
                mEmptySpinnerHint.setText("No payment methods");
                mEmptySpinnerHint.setVisibility(View.VISIBLE);
            } else {
                mEmptySpinnerHint.setText("");
                mEmptySpinnerHint.setVisibility(View.GONE);
            }
            categoryAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                    mPaymentMethods);
            categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mActionSpinner.setAdapter(categoryAdapter);
        } else {
            // The emptiness check runs after the empty-string entries are filtered out.
            List<String> list = new ArrayList<String>();
            for (String s : mContacts) {
                if (s != null && s.length() > 0) {
                    list.add(s);
                }
            }
            mContacts = list.toArray(new String[list.size()]);
            if (mContacts.length == 0) {
                mEmptySpinnerHint.setText("No contacts");
                mEmptySpinnerHint.setVisibility(View.VISIBLE);
            } else {
                mEmptySpinnerHint.setText("");
                mEmptySpinnerHint.setVisibility(View.GONE);
            }
            categoryAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                    mContacts);
            categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mActionSpinner.setAdapter(categoryAdapter);
        }
        refreshUserInfo();

    }

    /**
     * Each tab click replaces this screen through the activity with a new fragment instance;
     * nothing from this screen's state is passed on. The other two tabs below work the same way.
     */
    @OnClick (R.id.account_icon)
    public void actionHomeTab(){
        mActivity.replaceFragment(new MyAccountFragment());
    }

    @OnClick (R.id.top_up_icon)
    public void actionTopUpTab(){
        mActivity.replaceFragment(new TopUpFragmentNew());
    }

    @OnClick (R.id.wallet_icon)
    public void actionPayTab(){
        mActivity.replaceFragment(new CashilePayFragment());
    }

    /**
     * Validates the form for the checked mode, then claims through the selected payout method's
     * request or transfers through transferMoney.
     */
    @OnClick (R.id.pay_button)
    public void actionFinishOperation(){
        // Claim checks run in this order: empty adapter or amount, unchecked terms, amount above
        // the available balance, and only then a selected method. Each failed check shows one
        // message and stops.
        Log.d(LOG_TAG, "actionFinishOperation");
        if (mClaimRadio.isChecked()) {
            String amount = mCashAmount.getText().toString();
            // Tests the adapter for null rather than for items, so an empty method list passes
            // here and reaches the selected-item test below.
            if (mActionSpinner.getAdapter() == null || TextUtils.isEmpty(mCashAmount.getText().toString())) {
                Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),
                        getString(R.string.contact_empty_field_message), Snackbar.LENGTH_SHORT);
                snackbar.show();
            } else if (!mTermsCheckBox.isChecked()) {
                // Shows the terms message in a MessageDialogFragment tagged fragment_message, with
                // the text passed under message_key.
                Bundle extras = new Bundle();
                DialogFragment messageFragment = new MessageDialogFragment();
                extras.putString("message_key",
                        getString(R.string.action_terms_not_checked_message));
                messageFragment.show(getFragmentManager(), "fragment_message");
                messageFragment.setArguments(extras);
            } else {
                // Compares against the application's balance data, not the value shown in
                // mCredits. Example: the amount "25" against a balance of 20.0 shows the
                // insufficient-funds dialog and sends nothing.
                double totalBalance = mApp.getBalanceData().getUserAvailableBalance();
                if (Double.valueOf(amount) > totalBalance) {
                    Bundle extras = new Bundle();
                    DialogFragment messageFragment = new MessageDialogFragment();
                    extras.putString("message_key",
                            getString(R.string.action_insufficient_message));
                    messageFragment.show(getFragmentManager(), "fragment_message");
                    messageFragment.setArguments(extras);
                } else if (mActionSpinner.getSelectedItem() != null) {
                    // The amount is in the claim currency; with no payout method listed the
                    // screen already says so.
                    String currency = mClaimCurrencySpinner.getSelectedItem().toString();
                    // The selected position indexes mPaymentTypes, which runs parallel to the
                    // listed methods. "paypal" goes to claimCashPaypal and every other type to
                    // claimCashBank, each with the user's own stored phone.
                    if (mPaymentTypes[mActionSpinner.getSelectedItemPosition()].equals("paypal")) {
                        claimCashPaypal(mApp.getUserInfo().getPhone(), Double.valueOf(amount), currency);
                    } else {
                        claimCashBank(mApp.getUserInfo().getPhone(), Double.valueOf(amount), currency);
                    }
                }
            }
        } else {
            // Transfer checks run in a different order from claims: empty contacts or amount
            // first, then the balance, then the terms.
            if (mActionSpinner.getAdapter().isEmpty() || TextUtils.isEmpty(mCashAmount.getText().toString())) {
                Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),
                        getString(R.string.contact_empty_field_message), Snackbar.LENGTH_SHORT);
                snackbar.show();
            } else {
                String amount = mCashAmount.getText().toString();
                double totalBalance = mApp.getBalanceData().getUserAvailableBalance();
                if (Double.valueOf(amount) > totalBalance) {
                    Bundle extras = new Bundle();
                    DialogFragment messageFragment = new MessageDialogFragment();
                    extras.putString("message_key",
                            getString(R.string.action_insufficient_message));
                    messageFragment.show(getFragmentManager(), "fragment_message");
                    messageFragment.setArguments(extras);
                } else if (!mTermsCheckBox.isChecked()) {
                    Bundle extras = new Bundle();
                    DialogFragment messageFragment = new MessageDialogFragment();
                    extras.putString("message_key",
                            getString(R.string.action_terms_not_checked_message));
                    messageFragment.show(getFragmentManager(), "fragment_message");
                    messageFragment.setArguments(extras);
                } else {
                    // The phone number is the last word of the selected contact entry
                    String[] split = mActionSpinner.getSelectedItem().toString().split(" ");
                    // Example: "N Surname +100200" splits to a last word of "+100200", which
                    // becomes "100200". The characters "(", ")" and "+" are removed, so only the
                    // number is sent.
                    String friend = split[split.length - 1].replace("(", "").replace("+", "").replace(")", "").trim();
                    // Transfers take the currency from mCurrencySpinner, while claims use
                    // mClaimCurrencySpinner.
                    transferMoney(friend, Double.valueOf(amount), mCurrencySpinner.getSelectedItem().toString());
                }
            }
        }
    }

    /**
     * In claim mode it opens AddPaymentFragment with has_paypal_key set from the last loaded
     * payment methods; in transfer mode it opens the contacts screen. Both go through
     * replaceFragmentSecondary, so the action depends on the mode checked at the time of the
     * click.
     */
    @OnClick (R.id.add_button)
    public void actionAddPayment(){
        Log.d(LOG_TAG, "actionAddPayment");
        if (mClaimRadio.isChecked()) {
            Bundle extras = new Bundle();
            if (hasPaypal){
                extras.putBoolean("has_paypal_key", true);
            } else {
                extras.putBoolean("has_paypal_key", false);
            }
            AddPaymentFragment addPaymentFragment = new AddPaymentFragment();
            addPaymentFragment.setArguments(extras);
            mActivity.replaceFragmentSecondary(addPaymentFragment);
        } else {
            mActivity.replaceFragmentSecondary(new MyContactsFragment());
        }

    }

    /**
     * Relies on the Integer tag set in initViews; without it the cast would unbox null and throw.
     * A selection at the stored position does nothing, so the balance reloads only on a real
     * change. The position indexes the activity's currency array and becomes the active currency
     * before the balance is requested again.
     */
    @OnItemSelected (R.id.currency_spinner)
    public void currencySelected(int position) {
        Log.d(LOG_TAG, "currencySelected");
        if ((int) mCurrencySpinner.getTag() != position) {
            mCurrencySpinner.setTag(position);
            mActivity.setAvailableUserCurrency(position);
            mActivity.getAvailableBalance(mApp.getAvailableUserCurrency());
        }
    }

    /**
     * Same flow as currencySelected with its own tag, but it writes the same activity currency, so
     * whichever spinner changed last decides which balance is loaded.
     */
    @OnItemSelected (R.id.cash_currency)
    public void claimCurrencySelected(int position) {
        Log.d(LOG_TAG, "claimCurrencySelected");
        if ((int) mClaimCurrencySpinner.getTag() != position) {
            mClaimCurrencySpinner.setTag(position);
            mActivity.setAvailableUserCurrency(position);
            mActivity.getAvailableBalance(mApp.getAvailableUserCurrency());
        }
    }

    /**
     * Labels and fee text change only for the button that ends up checked. setSpinnerContent runs
     * on every click, even on the button that is already checked, so the spinner, currencies and
     * lists are refreshed each time.
     */
    @OnClick({R.id.claim_radio, R.id.transfer_radio})
    public void onRadioButtonClicked(RadioButton radioButton) {
        Log.d(LOG_TAG, "onRadioButtonClicked");
        boolean checked = radioButton.isChecked();

        switch (radioButton.getId()) {
            case R.id.claim_radio:
                if (checked) {
                    mActionLabel.setText(getString(R.string.claim_label));
                    mActionToLabel.setText(getString(R.string.send_via_label));
                    mEmptySpinnerHint.setText("");
                    mFeesLabel.setText(R.string.fees_varies_label);
                }
                break;
            case R.id.transfer_radio:
                if (checked) {
                    mActionLabel.setText(getString(R.string.transfer_label));
                    mActionToLabel.setText(getString(R.string.transfer_to_label));
                    mEmptySpinnerHint.setText("");
                    mFeesLabel.setText(R.string.fees_free_label);
                }
                break;
        }
        setSpinnerContent();
    }

    private void initViews() {
        mActivity.getToolbarTitle().setText(getString(R.string.claim_transfer_cash_title));
        mCurrencySpinner.setTag(0);
        mClaimCurrencySpinner.setTag(0);
    }

    /**
     * Draws the balance from the activity's default balance, or 0 when there is none, formatted
     * with ####0.00: 7 becomes "7.00" and 1234.5 becomes "1234.50". Both currency spinners share
     * one adapter, which falls back to a single "USD" entry when the activity has no currency
     * array. It then starts both list requests again.
     */
    public void refreshUserInfo() {
        Log.d(LOG_TAG, "refreshUserInfo");
        double totalBalance = 0;
        if (mActivity.getDefaultAvailableBalance() != null) {
            totalBalance = mActivity.getDefaultAvailableBalance().getUserAvailableBalance();
        }

        mCredits.setText(new DecimalFormat("####0.00").format(totalBalance));

        if (mActivity.getAvailableCurrencyArray() != null) {
            ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(mActivity,
                    android.R.layout.simple_spinner_dropdown_item, mActivity.getAvailableCurrencyArray());
            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCurrencySpinner.setAdapter(currencyAdapter);
            mClaimCurrencySpinner.setAdapter(currencyAdapter);
        } else {
            String[] currency = {"USD"};
            ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(mActivity,
                    android.R.layout.simple_spinner_dropdown_item, currency);
            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCurrencySpinner.setAdapter(currencyAdapter);
            mClaimCurrencySpinner.setAdapter(currencyAdapter);
        }
        getPaymentMethod();
        getContactsListRX();
    }

    /**
     * Sends a transfer of sum to the contact's phone with the app token. The currency is appended
     * to "USD", so "EUR" is sent as "USDEUR". The server answers with text, which is read and
     * shown instead of being parsed.
     */
    private void transferMoney(final String phone, final double sum, final String currency) {
        Log.d(LOG_TAG, "transferMoney");
        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }
        CashileAPI.Transactions transactions = MainServiceGenerator.createService(CashileAPI.Transactions.class, mActivity);
        Observable<ResponseBody> transferObservable = transactions.transferMoney(mApp.getToken(), phone, sum, "USD"+currency);
        transferSub = transferObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        Log.d(LOG_TAG, "transferMoney - onNext");
                        transferSub.unsubscribe();
                        String message = null;
                        try {
                            // string() reads the whole body; if reading fails, message stays null
                            // and the failure is reported as for a request error.
                            message = responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (Utils.dialogCheck(mActivity, ClaimTransferCashFragment.this)) {
                                mActivity.dismissProgressDialog();
                                Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),
                                        getString(R.string.request_failure_message), Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        }
                        // Every piece of feedback for a readable reply, including dismissing the
                        // progress dialog, happens only while Utils.dialogCheck passes.
                        if (message != null) {
                            if (Utils.dialogCheck(mActivity, ClaimTransferCashFragment.this)) {
                                mActivity.dismissProgressDialog();
                                // The reply is matched by substring against two fixed server
                                // texts. Anything else, including a success text, is shown as it
                                // is.
                                if (message.contains("Your phone number is not verified. Please, verify your phone number and try again")) {
                                    // Declared final so the action listener can dismiss this same
                                    // snackbar.
                                    final Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),
                                            getString(R.string.verify_your_phone), Snackbar.LENGTH_LONG);
                                    snackbar.setAction("Ok", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            snackbar.dismiss();
                                            // Starts a Digits phone login prefilled with "+" and
                                            // the stored phone. The failure callback is empty, so
                                            // a cancelled or failed login ends without any
                                            // message.
                                            AuthConfig.Builder digitsAuthConfigBuilder = new AuthConfig.Builder()
                                                    .withAuthCallBack(new AuthCallback() {
                                                        @Override
                                                        public void success(DigitsSession session, String phoneNumber) {
                                                            Log.d(LOG_TAG, "verifyAuthCallback - success"+phoneNumber.replace("+", "")+": "+mApp.getUserInfo().getPhone());
                                                            // Goes on only when the verified number, without
                                                            // "+", equals the stored phone; for example
                                                            // "+100200" matches a stored "100200". A different
                                                            // number is only logged.
                                                            if (phoneNumber.replace("+", "").equals(mApp.getUserInfo().getPhone())){
                                                                DigitsOAuthSigning oauthSigning = new DigitsOAuthSigning(mApp.getAutConfig(),
                                                                        session.getAuthToken());
                                                                // OAuth Echo signs a verify-credentials call with
                                                                // the Digits session token. Only the
                                                                // X-Verify-Credentials-Authorization header value is
                                                                // sent to the backend, along with the app token.
                                                                Map<String, String> authHeaders = oauthSigning.getOAuthEchoHeadersForVerifyCredentials();
                                                                CashileAPI.VerifyApi verifyApi = MainServiceGenerator.createService(CashileAPI.VerifyApi.class, getContext());
                                                                Observable<ResponseBody> verifyObservable = verifyApi.verifyDigitsMain(mApp.getToken(), authHeaders.get("X-Verify-Credentials-Authorization"));
                                                                verifySub = verifyObservable.subscribeOn(Schedulers.io())
                                                                        .observeOn(AndroidSchedulers.mainThread())
                                                                        .subscribe(new Action1<ResponseBody>() {
                                                                            @Override
                                                                            public void call(ResponseBody responseBody) {
                                                                                Log.d(LOG_TAG, "verifyAuthCallback - success - onNext");
                                                                                // The verification reply is only logged. The
                                                                                // transfer is not retried, so the user has to press
                                                                                // pay again.
                                                                                verifySub.unsubscribe();
                                                                            }
                                                                        }, new Action1<Throwable>() {
                                                                            @Override
                                                                            public void call(Throwable throwable) {
                                                                                Log.d(LOG_TAG, "verifyAuthCallback - success - onError");
                                                                                verifySub.unsubscribe();
                                                                            }
                                                                        }, new Action0() {
                                                                            @Override
                                                                            public void call() {
                                                                                Log.d(LOG_TAG, "verifyAuthCallback - success - onCompleted");
                                                                            }
                                                                        });
                                                            }
                                                        }
                                                        @Override
                                                        public void failure(DigitsException error) {}
                                                    })
                                                    .withPhoneNumber("+"+mApp.getUserInfo().getPhone());
                                            Digits.authenticate(digitsAuthConfigBuilder.build());
                                        }
                                    });
                                    snackbar.show();
                                } else if (message.contains("Sorry, your account is blocked. Please contact support")) {
                                    final Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),
                                            getString(R.string.account_blocked), Snackbar.LENGTH_LONG);
                                    snackbar.setAction("Ok", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            snackbar.dismiss();
                                            // Closing the blocked-account snackbar with Ok opens
                                            // the contact-us screen.
                                            mActivity.replaceFragmentSecondary(new ContactUsFragment());
                                        }
                                    });
                                    snackbar.show();
                                } else {
                                    Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),
                                            message, Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network failure or error response shows request_failure_message, under
                        // the same dialogCheck condition as the reply path.
                        Log.d(LOG_TAG, "transferMoney - onError");
                        transferSub.unsubscribe();
                        if (Utils.dialogCheck(mActivity, ClaimTransferCashFragment.this)) {
                            mActivity.dismissProgressDialog();
                            Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),
                                    getString(R.string.request_failure_message), Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        Log.d(LOG_TAG, "transferMoney - onCompleted");
                    }
                });
    }

    /**
     * Only shows the temporary_not_available notice. No request is made, and phone, sum and
     * currency are not used.
     */
    private void claimCashPaypal(final String phone, final double sum, final String currency) {
        Log.d(LOG_TAG, "claimCashPayPal");
        Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),
                getString(R.string.temporary_not_available), Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /**
     * Claims sum from the user's own balance through claimCashBankAccount, with the same "USD"
     * prefix on the currency. The reply is handled as in transferMoney: the known verification and
     * blocked-account texts get their own actions, and any other text is shown as it is.
     */
    private void claimCashBank(final String phone, final double sum, String currency) {
        Log.d(LOG_TAG, "claimCashBank");
        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }
        CashileAPI.Transactions transactions = MainServiceGenerator.createService(CashileAPI.Transactions.class,
                mActivity);
        Observable<ResponseBody> claimCashBankObservable = transactions.claimCashBankAccount(
                mApp.getToken(), phone, sum, "USD"+currency);
        claimCashBankSub = claimCashBankObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        Log.d(LOG_TAG, "claimCashBank - onNext");
                        claimCashBankSub.unsubscribe();
                        String message = null;
                        try {
                            // If reading the body fails, message stays null and the failure is
                            // reported as for a request error.
                            message = responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (Utils.dialogCheck(mActivity, ClaimTransferCashFragment.this)) {
                                mActivity.dismissProgressDialog();
                                Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),
                                        getString(R.string.request_failure_message), Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        }
                        if (message != null) {
                            if (Utils.dialogCheck(mActivity, ClaimTransferCashFragment.this)) {
                                mActivity.dismissProgressDialog();
                                // Same substring checks as transferMoney. The verification flow
                                // re-checks the phone but does not resend the claim.
                                if (message.contains("Your phone number is not verified. Please, verify your phone number and try again")) {
                                    final Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),
                                            getString(R.string.verify_your_phone), Snackbar.LENGTH_LONG);
                                    snackbar.setAction("Ok", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            snackbar.dismiss();
                                            AuthConfig.Builder digitsAuthConfigBuilder = new AuthConfig.Builder()
                                                    .withAuthCallBack(new AuthCallback() {
                                                        @Override
                                                        public void success(DigitsSession session, String phoneNumber) {
                                                            Log.d(LOG_TAG, "verifyAuthCallback - success"+phoneNumber.replace("+", "")+": "+mApp.getUserInfo().getPhone());
                                                            if (phoneNumber.replace("+", "").equals(mApp.getUserInfo().getPhone())){
                                                                DigitsOAuthSigning oauthSigning = new DigitsOAuthSigning(mApp.getAutConfig(),
                                                                        session.getAuthToken());
                                                                Map<String, String> authHeaders = oauthSigning.getOAuthEchoHeadersForVerifyCredentials();
                                                                CashileAPI.VerifyApi verifyApi = MainServiceGenerator.createService(CashileAPI.VerifyApi.class, getContext());
                                                                // Sends only the signed header value. The
                                                                // verification reply is logged and not acted on.
                                                                Observable<ResponseBody> verifyObservable = verifyApi.verifyDigitsMain(mApp.getToken(), authHeaders.get("X-Verify-Credentials-Authorization"));
                                                                verifySub = verifyObservable.subscribeOn(Schedulers.io())
                                                                        .observeOn(AndroidSchedulers.mainThread())
                                                                        .subscribe(new Action1<ResponseBody>() {
                                                                            @Override
                                                                            public void call(ResponseBody responseBody) {
                                                                                Log.d(LOG_TAG, "verifyAuthCallback - success - onNext");
                                                                                verifySub.unsubscribe();
                                                                            }
                                                                        }, new Action1<Throwable>() {
                                                                            @Override
                                                                            public void call(Throwable throwable) {
                                                                                Log.d(LOG_TAG, "verifyAuthCallback - success - onError");
                                                                                verifySub.unsubscribe();
                                                                            }
                                                                        }, new Action0() {
                                                                            @Override
                                                                            public void call() {
                                                                                Log.d(LOG_TAG, "verifyAuthCallback - success - onCompleted");
                                                                            }
                                                                        });
                                                            }
                                                        }
                                                        @Override
                                                        public void failure(DigitsException error) {}
                                                    })
                                                    .withPhoneNumber("+"+mApp.getUserInfo().getPhone());
                                            Digits.authenticate(digitsAuthConfigBuilder.build());
                                        }
                                    });
                                    snackbar.show();
                                } else if (message.contains("Sorry, your account is blocked. Please contact support")) {
                                    final Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),
                                            getString(R.string.account_blocked), Snackbar.LENGTH_LONG);
                                    snackbar.setAction("Ok", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            snackbar.dismiss();
                                            mActivity.replaceFragmentSecondary(new ContactUsFragment());
                                        }
                                    });
                                    snackbar.show();
                                } else {
                                    Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),
                                            message, Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors dismiss the dialog and show request_failure_message only while
                        // Utils.dialogCheck passes.
                        Log.d(LOG_TAG, "claimCashBank - onError");
                        claimCashBankSub.unsubscribe();
                        if (Utils.dialogCheck(mActivity, ClaimTransferCashFragment.this)) {
                            mActivity.dismissProgressDialog();
                            Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),
                                    getString(R.string.request_failure_message), Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        Log.d(LOG_TAG, "claimCashBank - onCompleted");
                    }
                });
    }

}
