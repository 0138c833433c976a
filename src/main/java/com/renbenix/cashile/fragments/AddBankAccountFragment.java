/*
 * Collects bank account details in a form, registers them as a payment method on the server, then
 * refreshes the activity's list of payment methods. onCreateView binds the views and calls
 * initViews to fill the currency and country spinners. The add button validates the fields and
 * hands a PaymentMethod to addNewBankAccount, while cancel delegates to the activity's back
 * handling. addNewBankAccount chains the add request into a list request and keeps the resulting
 * Subscription in addPaymentSub. Both its callbacks and onDestroyView unsubscribe that
 * Subscription.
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
import android.widget.Spinner;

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
import com.renbenix.cashile.model.CountryDataItem;
import com.renbenix.cashile.model.PaymentMethod;
import com.renbenix.cashile.model.PaymentUpdateModel;
import com.renbenix.cashile.model.TokenResponse;
import com.renbenix.cashile.utils.MainServiceGenerator;
import com.renbenix.cashile.utils.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AddBankAccountFragment extends Fragment {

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
    @BindView(R.id.country)
    Spinner mCountrySpinner;
    @BindView(R.id.cash_currency)
    Spinner mCashCurrencySpinner;
    @BindViews({R.id.add_bank_button, R.id.cancel_bank_button})
    List<ImageButton> mButtons;


    private CashileActivity mActivity;
    private Unbinder unbinder;
    private CashileApplication mApp;
    private static final String LOG_TAG = "AddBankAccountFragment";

    /**
     * Held so the callbacks and onDestroyView can cancel the running request chain.
     */
    private Subscription addPaymentSub;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG,"onAttach");
        mApp = CashileApplication.getInstance();
        // The cast fails with ClassCastException unless the host is a CashileActivity, and every
        // handler below relies on mActivity.
        mActivity = (CashileActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG,"onCreateView");
        View mFragmentView = inflater.inflate(R.layout.fragment_add_bank_account,container,false);
        unbinder = ButterKnife.bind(this, mFragmentView);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // Runs after binding because it fills the bound spinners and sets the currency spinner's
        // tag, which onCurrencySelected reads.
        initViews();

        return mFragmentView;
    }

    @OnClick(R.id.cancel_bank_button)
    public void actionCancelAccount(){
        Log.d(LOG_TAG,"actionCancelAccount");
        mActivity.onBackPressed();
    }

    @OnClick(R.id.add_bank_button)
    public void actionAddAccount(){
        Log.d(LOG_TAG,"actionAddAccount");

        String accountName = mAccountNameEditText.getText().toString();
        String accountNumber = mAccountNumberEditText.getText().toString();
        String bankName = mBankNameEditText.getText().toString();
        String sortCode = mSortCodeEditText.getText().toString();
        String ibanSwift = mIbanSwiftEditText.getText().toString();
        String branchName = mBranchNameEditText.getText().toString();
        // Spinner values are taken as their displayed labels, for example "United States USD" from
        // the fallback list.
        String cashCurrency = mCashCurrencySpinner.getSelectedItem().toString();
        String country = mCountrySpinner.getSelectedItem().toString();

        // Sort code is the only text field not checked, so it may be empty.
        if(TextUtils.isEmpty(accountName) || TextUtils.isEmpty(accountNumber) || TextUtils.isEmpty(bankName)
                || TextUtils.isEmpty(ibanSwift) || TextUtils.isEmpty(branchName) || TextUtils.isEmpty(cashCurrency)
                || TextUtils.isEmpty(country)){

            Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),getString(R.string.sign_in_empty_field_message),Snackbar.LENGTH_LONG);
            snackbar.show();

        } else {

            // The last two arguments are the fixed strings "USD" and "bank" for every account
            // added from this form.
            PaymentMethod paymentMethod = new PaymentMethod(accountName,accountNumber,bankName,sortCode,ibanSwift,branchName,cashCurrency,country,"USD","bank");
            addNewBankAccount(paymentMethod);

        }

        // Analytics are logged on every press, whether or not validation passed.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Add pay Account");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Add Bank Account");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);


        // The tracker event carries the user ID and the device ID joined with a semicolon.
        mApp.getDefaultTracker().send( new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Add Bank Account")
                .set("User ID",mApp.getUserId_2() + ";" + mApp.getDeviceId2())
                .build());

    }

    @OnItemSelected(R.id.cash_currency)
    public void onCurrencySelected(int currencyPos ) {
        Log.d(LOG_TAG,"onCurrencySelected");

        // The tag holds the last handled position, and initViews sets it to 0 so the spinner's
        // first selection of position 0 does nothing. Example: picking position 3 with tag 0
        // stores 3, passes 3 to the activity and rebuilds the adapter from the activity's currency
        // array; picking 3 again is skipped. The unboxing cast throws if the tag was never set.
        if ((Integer) mCashCurrencySpinner.getTag() != currencyPos) {
            mCashCurrencySpinner.setTag(currencyPos);
            mActivity.setUserCurrency(currencyPos);
            ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mActivity.getCurrencyArray());
            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCashCurrencySpinner.setAdapter(currencyAdapter);
        }

    }



    public void initViews() {
        Log.d(LOG_TAG,"initViews");

        mActivity.getToolbarTitle().setText(getString(R.string.add_bank_title));

        // When currency data is present, the labels come from Utils.generateCurrencyArray over the
        // activity's currency data list; otherwise a one-entry list is used.
        if (mActivity.getCurrencyArray() != null) {
            String[] currency = Utils.generateCurrencyArray(mActivity.getmCurrencyDataList());
            ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item, currency);
            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCashCurrencySpinner.setAdapter(currencyAdapter);
        } else {
            String[] currency = {"United States USD"};
            ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item, currency);
            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCashCurrencySpinner.setAdapter(currencyAdapter);
        }

        List<CountryDataItem> countryDataItemList = mApp.getCountryDataList().getCountriesData();

        // Country labels are built from the application's country data together with
        // mApp.getCountry().
        String[] countries = Utils.generateCountriesArray(countryDataItemList, mApp.getCountry());
        ArrayAdapter<String> codesAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item, countries);
        codesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCountrySpinner.setAdapter(codesAdapter);

        // Set after the adapter so that the tag matches the spinner's default first position.
        mCashCurrencySpinner.setTag(0);

    }

    private void addNewBankAccount(PaymentMethod paymentMethod) {
        Log.d(LOG_TAG,"addNewBankAccount");

        // The progress dialog is shown only when Utils.dialogCheck passes for this fragment, and
        // the same check guards each later dismissal and message.
        if(Utils.dialogCheck(mActivity, AddBankAccountFragment.this)) {
            mActivity.showProgressDialog();
        }


        // A new service instance is created for each request.
        final CashileAPI.Payment payment = MainServiceGenerator.createService(CashileAPI.Payment.class, mActivity);

        Observable<TokenResponse> addPaymentObservable = payment.addPaymentMethod(mApp.getToken(),paymentMethod);

        // The add request runs on the io scheduler and its result is delivered on the main thread,
        // so the flatMap function can update dialogs, snackbars and fragments directly.
        addPaymentSub = addPaymentObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<TokenResponse, Observable<List<PaymentUpdateModel>>>() {
                    @Override
                    public Observable<List<PaymentUpdateModel>> call(TokenResponse tokenResponse) {

                        // A non-null token marks success and opens MessageFragment with a title, a
                        // message and "payment_methods" as the exit path. A null token shows the
                        // request error snackbar instead.
                        if(tokenResponse.getToken() != null){
                            if(Utils.dialogCheck(mActivity, AddBankAccountFragment.this)) {
                                mActivity.dismissProgressDialog();

                                Bundle extras = new Bundle();
                                extras.putString("message_title_key", AddBankAccountFragment.this.getString(R.string.payment_method_added_title));
                                extras.putString("message_key", AddBankAccountFragment.this.getString(R.string.payment_method_added_message));
                                extras.putString("exit_path_key", "payment_methods");

                                MessageFragment messageFragment = new MessageFragment();
                                messageFragment.setArguments(extras);
                                mActivity.replaceFragmentSecondary(messageFragment);
                            }
                        } else {
                            if(Utils.dialogCheck(mActivity, AddBankAccountFragment.this)) {
                                mActivity.dismissProgressDialog();
                                Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),getString(R.string.request_error_message),Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        }

                        // Returned in both branches, so the list is fetched again whether or not
                        // the add succeeded; its result reaches the onNext callback below.
                        return payment.getPaymentMethodsList(mApp.getToken());

                    }

                }).
                subscribe(paymentUpdateModels -> {
                    Log.d(LOG_TAG, "addNewBankAccount - onNext");
                    // Unsubscribing after the first list ends the chain, so at most one list is
                    // handled per request.
                    addPaymentSub.unsubscribe();

                    // A null list dismisses the dialog and shows the request error message instead
                    // of updating the activity.
                    if (paymentUpdateModels != null) {
                        mActivity.setPaymentMethodsList(paymentUpdateModels);
                        if (Utils.dialogCheck(mActivity, this)) {
                            mActivity.dismissProgressDialog();
                        }

                    } else {
                        if (Utils.dialogCheck(mActivity, this)) {
                            mActivity.dismissProgressDialog();
                        }
                        Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), getString(R.string.request_error_message), Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }

                }, throwable -> {
                    // Any failure in either request or in the flatMap function ends here and shows
                    // the failure message.
                    Log.d(LOG_TAG, "addNewBankAccount - onError");
                    addPaymentSub.unsubscribe();

                    if (Utils.dialogCheck(mActivity, this)){
                        mActivity.dismissProgressDialog();
                        Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),getString(R.string.request_failure_message),Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                }, () -> {
                    Log.d(LOG_TAG,"addNewBankAccount - onCompleted");
                });

    }

    @Override
    public void onDestroyView() {
        // Cancels a pending chain before unbinding, so its callbacks no longer run after the views
        // are released.
        if (addPaymentSub != null) {
            addPaymentSub.unsubscribe();
        }
        unbinder.unbind();
        super.onDestroyView();
    }
}
