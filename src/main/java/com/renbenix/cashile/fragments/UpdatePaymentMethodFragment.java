/*
 * Shows a form prefilled from a PaymentUpdateModel passed in the fragment arguments, lets the user
 * edit either a "paypal" or a "bank" payout method, and sends the edited model to the payment API.
 * onCreateView binds the views through ButterKnife and then calls initViews, which fills both
 * spinners and picks the visible fields from the "payment_type_key" argument. actionUpdate
 * switches on the same paymentType, so the two switches must stay in step. updateAccount posts the
 * update, then chains a fetch of the payment methods list and stores it on the host activity. The
 * subscription is kept so onDestroyView can cancel it before the views are unbound.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.CountryDataItem;
import com.renbenix.cashile.model.PaymentUpdateModel;
import com.renbenix.cashile.model.TokenResponse;
import com.renbenix.cashile.utils.MainServiceGenerator;
import com.renbenix.cashile.utils.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UpdatePaymentMethodFragment extends Fragment{
    @BindView(R.id.update_account_button)
    ImageButton mUpdateButton;

    @BindView(R.id.cancel_account_button)
    ImageButton mCancelButton;

    @BindView(R.id.account_name)
    EditText mAccountNameEditText;

    @BindView(R.id.account_number)
    EditText mAccountNumberEditText;

    @BindView(R.id.bank_name)
    EditText mBankNameEditText;

    @BindView(R.id.sort_code)
    EditText mSortCodeEditText;

    @BindView(R.id.iban_swift)
    EditText mIbanSwiftEditText;

    @BindView(R.id.branch_name)
    EditText mBranchNameEditText;

    @BindView(R.id.cash_currency)
    Spinner mCashCurrencySpinner;

    @BindView(R.id.country)
    Spinner mCountrySpinner;

    @BindView(R.id.email_edit)
    EditText mPaypalMailEditText;

    @BindView(R.id.update_bank_fields)
    LinearLayout updateBankFields;

    @BindView(R.id.add_contact_label)
    TextView contactLabelTextView;

    @BindView(R.id.select_label)
    TextView selectLabelTextView;

    /**
     * Both adapters are kept as fields so initViews can map the model's stored currency and
     * country strings back to spinner positions with getPosition, which needs an exact string
     * match and returns -1 when the string is absent.
     */
    private ArrayAdapter<String> currencyAdapter;
    private ArrayAdapter<String> codesAdapter;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Set by a cast in onAttach, so this fragment can only be hosted by a CashileActivity; any
     * other host throws ClassCastException there.
     */
    private CashileActivity mActivity;

    /**
     * Assigned in updateAccount and cancelled from its own callbacks or from onDestroyView; it
     * stays null until an update is started.
     */
    private Subscription updatePymentSub;

    /**
     * The model the screen was opened with. It only prefills the form and supplies the id copied
     * into the new model that actionUpdate builds.
     */
    private PaymentUpdateModel paymentUpdate;

    private int spinnerCurrencyPosition;
    private int spinnerCountryPosition;
    /**
     * Expected to be "paypal" or "bank". With any other value both switches match no case, so no
     * type-specific fields are filled and tapping update sends nothing but still logs the
     * analytics events.
     */
    private String paymentType;

    private CashileApplication mApp;

    private static final String LOG_TAG = "UpdatePaymentFragment";

    private Unbinder mUnbinder;

    public UpdatePaymentMethodFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Log.d(LOG_TAG, "onAttach");

        // Fetched here because initViews reads the country data from the application and
        // updateAccount reads the token from it.
        mApp       = CashileApplication.getInstance();

        mActivity = (CashileActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d(LOG_TAG, "onCreateView");

        View mFragmentView = inflater.inflate(R.layout.fragment_update_account, container, false);

        // Binding must come before initViews, which writes to the bound fields; the returned
        // Unbinder is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, mFragmentView);

        // This title is replaced straight away, because initViews sets its own title and then a
        // type-specific one.
        mActivity.getToolbarTitle().setText(getString(R.string.summary_title));

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        initViews();

        return mFragmentView;
    }

    public void initViews(){
        // The bank title is set as a default; the switch below overwrites it for the "paypal"
        // type.
        mActivity.getToolbarTitle().setText(getString(R.string.update_bank_method));

        // The null check uses getCurrencyArray, but the labels are built from
        // getmCurrencyDataList. When no array exists, a one-entry fallback is used, so the spinner
        // always has a selected item for actionUpdate to read.
        if (mActivity.getCurrencyArray() != null) {
            String[] currency = Utils.generateCurrencyArray(mActivity.getmCurrencyDataList());

            currencyAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_dropdown_item, currency);
            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCashCurrencySpinner.setAdapter(currencyAdapter);
        } else {
            String[] currency = {"United States USD"};

            currencyAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_dropdown_item, currency);
            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCashCurrencySpinner.setAdapter(currencyAdapter);
        }

        // Country labels come from the application-wide country data; the current country from
        // mApp is passed to the helper that builds the array.
        List<CountryDataItem> countryDataItemList = mApp.getCountryDataList().getCountriesData();

        String[] countries = Utils.generateCountriesArray(countryDataItemList, mApp.getCountry());

        codesAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_dropdown_item, countries);
        codesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCountrySpinner.setAdapter(codesAdapter);

        // The caller must supply a Bundle holding both keys. Without one, getArguments() returns
        // null and this line throws NullPointerException.
        paymentUpdate = getArguments().getParcelable("payment_model");

        paymentType = getArguments().getString("payment_type_key");

        mAccountNameEditText.setText(paymentUpdate.getAccountName());
        mAccountNumberEditText.setText(paymentUpdate.getAccountNumber());

        switch (paymentType) {
            case "paypal":
                mPaypalMailEditText.setVisibility(View.VISIBLE);
                mPaypalMailEditText.setText(paymentUpdate.getEmail());

                // The stored currency must equal a spinner label exactly for the matching entry to
                // be preselected.
                spinnerCurrencyPosition = currencyAdapter.getPosition(paymentUpdate.getCurrency());

                mCashCurrencySpinner.setSelection(spinnerCurrencyPosition);

                spinnerCountryPosition = codesAdapter.getPosition(paymentUpdate.getCountry());

                mCountrySpinner.setSelection(spinnerCountryPosition);

                // Hides the bank-only group. The account number field stays visible and gets the
                // plain account-number hint.
                updateBankFields.setVisibility(View.GONE);
                mAccountNumberEditText.setHint(getString(R.string.account_number));

                mActivity.getToolbarTitle().setText(getString(R.string.update_paypal_method));
                contactLabelTextView.setText(getString(R.string.to_update_paypal));
                selectLabelTextView.setText(getString(R.string.update_paypal_currency));
                break;

            case "bank":
                mPaypalMailEditText.setVisibility(View.GONE);
                updateBankFields.setVisibility(View.VISIBLE);

                mBankNameEditText.setText(paymentUpdate.getFullBankName());

                mSortCodeEditText.setText(paymentUpdate.getSortCode());
                mIbanSwiftEditText.setText(paymentUpdate.getSwiftCode());
                mBranchNameEditText.setText(paymentUpdate.getBranchName());

                // The shared account number field is relabelled for bank accounts; name and number
                // were filled above for both types.
                mAccountNumberEditText.setHint(getString(R.string.bank_account_number));

                spinnerCurrencyPosition = currencyAdapter.getPosition(paymentUpdate.getCurrency());

                mCashCurrencySpinner.setSelection(spinnerCurrencyPosition);

                spinnerCountryPosition = codesAdapter.getPosition(paymentUpdate.getCountry());

                mCountrySpinner.setSelection(spinnerCountryPosition);

                mActivity.getToolbarTitle().setText(getString(R.string.update_bank_method));
                contactLabelTextView.setText(getString(R.string.to_update_bank));
                selectLabelTextView.setText(getString(R.string.update_bank_currency));
                break;
        }

        // The tag holds the last handled currency position
        mCashCurrencySpinner.setTag(mCashCurrencySpinner.getSelectedItemPosition());
    }


    /**
     * Validates the fields required by paymentType, builds a new PaymentUpdateModel and passes it
     * to updateAccount; if a required field is empty, a Snackbar appears on the activity's drawer
     * layout instead. The analytics events after the switch are sent on every tap, whether or not
     * an update was started.
     */
    @OnClick(R.id.update_account_button)
    public void actionUpdate(){

        Log.d(LOG_TAG, "actionUpdate");

        PaymentUpdateModel paymentMethod;

        String accountName = mAccountNameEditText.getText().toString();
        String accountNumber = mAccountNumberEditText.getText().toString();
        String paypalMail = mPaypalMailEditText.getText().toString();
        String bankName = mBankNameEditText.getText().toString();
        String sortCode = mSortCodeEditText.getText().toString();
        String ibanSwift = mIbanSwiftEditText.getText().toString();
        String branchName = mBranchNameEditText.getText().toString();

        // Relies on the spinner having a selected item. initViews always gives the currency
        // spinner at least one entry.
        String cashCurrency = mCashCurrencySpinner.getSelectedItem().toString();

        String country = mCountrySpinner.getSelectedItem().toString();

        switch (paymentType) {
            case "paypal":

                // For "paypal", only the name and the email are required; the account number is
                // sent as typed, even if empty.
                if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(paypalMail)) {
                    paymentMethod = new PaymentUpdateModel();

                    paymentMethod.setAccountName(accountName);
                    paymentMethod.setAccountNumber(accountNumber);
                    paymentMethod.setCurrency(cashCurrency);
                    paymentMethod.setCountry(country);
                    paymentMethod.setEmail(paypalMail);
                    // The account currency is fixed at "USD", while the spinner choice goes into
                    // currency.
                    paymentMethod.setAccountCurrency("USD");
                    paymentMethod.setPaymentType("paypal");
                    // The id is copied from the original model, tying this update to the record
                    // that was opened.
                    paymentMethod.setId(paymentUpdate.getId());

                    updateAccount(paymentMethod);

                } else {

                    Snackbar snackbar = Snackbar

                            .make(mActivity.getDrawerLayout(), getString(R.string.sign_in_empty_field_message), Snackbar.LENGTH_LONG);

                    snackbar.show();
                }

                break;

            case "bank":

                // For "bank", the name, number, bank name, IBAN/SWIFT and branch are required; the
                // sort code may be empty and is sent as typed.
                if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(accountNumber) && !TextUtils.isEmpty(bankName) &&
                     !TextUtils.isEmpty(ibanSwift)
                    && !TextUtils.isEmpty(branchName)) {
                    paymentMethod = new PaymentUpdateModel();

                    paymentMethod.setAccountName(accountName);
                    paymentMethod.setAccountNumber(accountNumber);

                    paymentMethod.setFullBankName(bankName);
                    paymentMethod.setSortCode(sortCode);
                    // The single iban_swift field is stored as the swift code.
                    paymentMethod.setSwiftCode(ibanSwift);
                    paymentMethod.setBranchName(branchName);

                    paymentMethod.setCurrency(cashCurrency);
                    paymentMethod.setCountry(country);
                    paymentMethod.setAccountCurrency("USD");
                    paymentMethod.setPaymentType("bank");
                    paymentMethod.setId(paymentUpdate.getId());

                    updateAccount(paymentMethod);

                } else {

                    Snackbar snackbar = Snackbar

                            .make(mActivity.getDrawerLayout(), getString(R.string.sign_in_empty_field_message), Snackbar.LENGTH_LONG);

                    snackbar.show();
                }

                break;
        }

        // Logs a Firebase SELECT_CONTENT event with a fixed item id and name.
        Bundle paymentBundle = new Bundle();
        paymentBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Update pay Account");
        paymentBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Update pay Account");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, paymentBundle);

        //////Google analytics tracking//////////
        Tracker paymentAccountTracker = mApp.getDefaultTracker();
        // Sends a Google Analytics event whose "User ID" value joins the user id and the device id
        // with ";".
        paymentAccountTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Update pay Account")
                .set("User ID", String.valueOf(mApp.getUserId_2()) + ";" + mApp.getDeviceId2())
                .build());
    }

    @OnClick(R.id.cancel_account_button)
    public void actionCancel(){
        Log.d(LOG_TAG, "actionCancel");
        // Leaves the screen through the activity's back handling, without saving.
        mActivity.onBackPressed();
    }

    /**
     * The spinner's tag holds the last position handled, and it must be an Integer for the cast
     * below. For example, if initViews selects position 3 the tag becomes 3, and a callback for 3
     * is ignored. If the user then picks 5, the tag becomes 5, the activity's currency is updated
     * and the adapter is rebuilt.
     */
    @OnItemSelected(R.id.cash_currency)
    public void cashCurrencySelected(int cashCurrencyPosition){

        Log.d(LOG_TAG, "cashCurrencySelected");

        if((int)mCashCurrencySpinner.getTag() != cashCurrencyPosition) {
            mCashCurrencySpinner.setTag(cashCurrencyPosition);

            mActivity.setUserCurrency(cashCurrencyPosition);

            // The rebuilt adapter uses the activity's currency array rather than the labels
            // initViews built from the currency data list.
            ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(getActivity(),
                    android.R.layout.simple_spinner_dropdown_item, mActivity.getCurrencyArray());
            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCashCurrencySpinner.setAdapter(currencyAdapter);
        }
    }

    /**
     * Sends the update, shows a progress dialog while it runs, and then always requests the full
     * payment methods list, whatever the update result was.
     */
    private void updateAccount(PaymentUpdateModel paymentMethod)
    {
        Log.d(LOG_TAG, "updateAccount");

        if (Utils.dialogCheck(mActivity, UpdatePaymentMethodFragment.this)) {
            mActivity.showProgressDialog();
        }

        // A new service instance is created on every call.
        final CashileAPI.Payment payment = MainServiceGenerator.createService(CashileAPI.Payment.class, mActivity);

        Observable<TokenResponse> responseObservable = payment.updatePaymentMethod(mApp.getToken(), paymentMethod);

        // Results are observed on the main thread, so the flatMap function and the subscriber can
        // touch views and the activity directly.
        updatePymentSub = responseObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .flatMap(new Func1<TokenResponse, Observable<List<PaymentUpdateModel>>>() {
                    @Override
                    public Observable<List<PaymentUpdateModel>> call(TokenResponse tokenResponse) {

                        // A non-null token counts as success and opens a MessageFragment whose
                        // exit path is "payment_methods"; a null token shows an error Snackbar.
                        // Either way the list is fetched again afterwards.
                        if (tokenResponse.getToken() != null) {

                            if (Utils.dialogCheck(mActivity, UpdatePaymentMethodFragment.this)) {
                                mActivity.dismissProgressDialog();

                                Bundle messageBundle = new Bundle();
                                messageBundle.putString("message_title_key", getString(R.string.payment_method_added_title));
                                messageBundle.putString("message_key", getString(R.string.payment_method_update_message));
                                messageBundle.putString("exit_path_key", "payment_methods");
                                Fragment paymentAddedFragment = new MessageFragment();
                                paymentAddedFragment.setArguments(messageBundle);
                                mActivity.replaceFragmentSecondary(paymentAddedFragment);
                            }

                        } else {

                            if (Utils.dialogCheck(mActivity, UpdatePaymentMethodFragment.this)) {
                                mActivity.dismissProgressDialog();

                                Snackbar snackbar = Snackbar

                                        .make(mActivity.getDrawerLayout(), getString(R.string.request_error_message), Snackbar.LENGTH_LONG);

                                snackbar.show();
                            }
                        }

                        // Refresh the stored payment methods list
                        return payment.getPaymentMethodsList(mApp.getToken());

                    }
                })

                .subscribe(paymentUpdateModels -> {
                    Log.d(LOG_TAG, "updateAccount - onNext");

                    // Cancels the chain once the first list arrives; only one list is expected.
                    updatePymentSub.unsubscribe();

                    // A returned list replaces the one on the activity; a null list shows the
                    // request error Snackbar.
                    if (paymentUpdateModels != null) {
                        mActivity.setPaymentMethodsList(paymentUpdateModels);

                        if (Utils.dialogCheck(mActivity, UpdatePaymentMethodFragment.this)) {
                            mActivity.dismissProgressDialog();
                        }

                    } else {
                        if (Utils.dialogCheck(mActivity, UpdatePaymentMethodFragment.this)) {
                            mActivity.dismissProgressDialog();
                        }

                        Snackbar snackbar = Snackbar

                                .make(mActivity.getDrawerLayout(), getString(R.string.request_error_message), Snackbar.LENGTH_LONG);

                        snackbar.show();
                    }

                    }, throwable -> {

                    // On error the progress dialog is dismissed, but no message is shown to the
                    // user.
                    Log.d(LOG_TAG, "updateAccount - onError");

                    updatePymentSub.unsubscribe();
                    if (Utils.dialogCheck(mActivity, UpdatePaymentMethodFragment.this)) {
                        mActivity.dismissProgressDialog();
                    }

                }, () -> {
                    Log.d(LOG_TAG, "updateAccount - onCompleted");

                });
    }

    @Override
    public void onDestroyView() {

        Log.d(LOG_TAG, "onDestroyView");

        // Cancels an update still in flight, so its callbacks don't act on views that are about to
        // be unbound.
        if (updatePymentSub != null) {
            updatePymentSub.unsubscribe();
        }

        // After unbinding, every bound view field is null, so nothing may touch them from here on.
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
