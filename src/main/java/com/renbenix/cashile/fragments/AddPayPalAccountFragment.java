/*
 * Shows a form for adding a PayPal payment method, checks it when the add button is tapped, and
 * sends it to the server through a chain of two Rx requests. ButterKnife binding in onCreateView
 * fills the view fields before initViews fills the currency and country spinners and seeds the
 * currency spinner's tag with 0, which cashCurrencySelected later compares against.
 * actionAddPayPal reads and checks the fields and hands a PaymentMethod to addPayPalAccount, which
 * posts it and then fetches the full payment methods list to store on the host activity. The host
 * must be a CashileActivity, since onAttach casts to it and most steps call into it.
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
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Fragment Class
 * Wrapping up form for adding PayPal account to users accounts list
 */
public class AddPayPalAccountFragment extends Fragment {

    /**
     * Bound by ButterKnife in onCreateView and set back to null by the unbinder in onDestroyView,
     * so these view fields are usable only between those two calls.
     */
    @BindView(R.id.account_name)
    EditText mAccountNameEditText;

    /**
     * Read into the model, but unlike the other inputs it is not required to be non-empty.
     */
    @BindView(R.id.account_number_et)
    EditText mAccountNumberEditText;

    @BindView(R.id.email_edit)
    EditText mEmailEditText;

    @BindView(R.id.cash_currency)
    Spinner mCashCurrencySpinner;

    @BindView(R.id.country)
    Spinner mCountrySpinner;

    /**
     * Both buttons are also the click targets for actionAddPayPal and actionCancel; this list only
     * groups them.
     */
    @BindViews({
            R.id.add_bank_button,
            R.id.cancel_bank_button
    })
    List<ImageButton> mButtonsList;

    private CashileActivity mActivity;
    private CashileApplication mApp;
    /**
     * Handle of the running add-then-list request; the onNext and onError callbacks unsubscribe
     * it.
     */
    private Subscription addPaymentSub;

    private static final String LOG_TAG = "AddPayPalFragment";

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    private Unbinder mUnbinder;

    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    public void onAttach(Context context) {
        // Caches the application singleton and the host activity; the cast throws
        // ClassCastException if the fragment is attached to any other activity type.
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");

        mApp = CashileApplication.getInstance();
        mActivity = (CashileActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        View mFragmentView = inflater.inflate(R.layout.fragment_add_paypal_accont, container, false);

        // Binding must come before initViews, which sets adapters on the bound spinners.
        mUnbinder = ButterKnife.bind(this, mFragmentView);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getContext());

        initViews();

        return mFragmentView;
    }

    /**
     * actionAddPayPal
     * Checking completition of the all field and matching proper field data types, then building
     * standard payment method model and sending that data to the Main Server API for further operations.
     */
    @OnClick(R.id.add_bank_button)
    public void actionAddPayPal() {
        Log.d(LOG_TAG, "actionAddPayPal");

        String accountName = mAccountNameEditText.getText().toString();
        String accountNumber = mAccountNumberEditText.getText().toString();
        String email = mEmailEditText.getText().toString();
        String cashCurrency = mCashCurrencySpinner.getSelectedItem().toString();
        String country = mCountrySpinner.getSelectedItem().toString();

        // Input validation and performing request to the main server for adding payment method
        // to the users account and getting all other users accounts for this action.

        if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(email) && !TextUtils.isEmpty(cashCurrency) && !TextUtils.isEmpty(country))
        {
            if (email.contains("@") && email.contains(".")) {
                // Creating model for payment method and filling with data
                PaymentMethod paymentMethod = new PaymentMethod(accountName, accountNumber, email, cashCurrency, country, "USD", "paypal");

                // Adding PayPal account
                addPayPalAccount(paymentMethod);

            }
            else {
                // Custom snackbar
                Snackbar snackbar = Snackbar
                        .make(mActivity.getDrawerLayout(), getString(R.string.sign_up_wrong_email_type_message), Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        } else {
            // Custom snackbar
            Snackbar snackbar = Snackbar
                    .make(mActivity.getDrawerLayout(), getString(R.string.sign_in_empty_field_message), Snackbar.LENGTH_LONG);
            snackbar.show();
        }

        // firebase analytics tracking
        Bundle bundle = new Bundle();
        // The analytics events below are sent on every tap, whether or not validation passed and a
        // request was made.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Add PayPal Account");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Add PayPal Account");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // Google analytics tracking
        Tracker mTracker = mApp.getDefaultTracker();
        // The user id value of this Google Analytics hit joins the app user id and the device id
        // with ';'.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Add PayPal Account")
                .set("User ID", mApp.getUserId_2() + ";" + mApp.getDeviceId2())
                .build());
    }

    /**
     *  actionCancel - Accepts all user actions performed on cancel button.
     *  Cancel button action allows user to return to previous screen.
     */
    @OnClick(R.id.cancel_bank_button)
    public void actionCancel() {
        Log.d(LOG_TAG, "actionCancel");
        // Delegates to the activity's back handling, so this screen is left the same way as with
        // the system back key.
        mActivity.onBackPressed();
    }

    /**
     * cashCurrencySelected - Accepts all user actions performed on currency spinner list.
     * Setting correct user currency to local storage and resetting the currency spinner.
     *
     * @param position Index of the selected currency on the currencies array list
     */
    @OnItemSelected(R.id.cash_currency)
    public void cashCurrencySelected(final int position) {
        Log.d(LOG_TAG, "cashCurrencySelected");

        // The tag holds the last position handled, 0 after initViews, so a callback for that same
        // position, such as the spinner's first callback for position 0, is ignored.
        if (((Integer) mCashCurrencySpinner.getTag()) != position) {
            mCashCurrencySpinner.setTag(position);
            // The activity gets the chosen index; the adapter rebuilt below then takes its items
            // from mActivity.getCurrencyArray().
            mActivity.setUserCurrency(position);

            // Creating Spinny Array and setting it to the currency spinner
            ArrayAdapter<String> cashCurrencyAdapter = new ArrayAdapter<>(getActivity(),
                    android.R.layout.simple_spinner_dropdown_item, mActivity.getCurrencyArray());
            cashCurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCashCurrencySpinner.setAdapter(cashCurrencyAdapter);
        }
    }

    // Initializing views and loading data or setting some default values to the respective fields
    public void initViews() {
        Log.d(LOG_TAG, "initViews");

        mActivity.getToolbarTitle().setText(getString(R.string.add_paypal_title));

        // With a currency array on the activity, the spinner lists currencies generated from the
        // activity's currency data list; otherwise it holds a single entry, the app's stored user
        // currency.
        if (mActivity.getCurrencyArray() != null) {
            String[] currency = Utils.generateCurrencyArray(mActivity.getmCurrencyDataList());
            ArrayAdapter<String> cashCurrencyAdapter = new ArrayAdapter<>(mActivity,
                    android.R.layout.simple_spinner_dropdown_item, currency);
            cashCurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCashCurrencySpinner.setAdapter(cashCurrencyAdapter);
        } else {
            String[] currency = new String[1];
            currency[0] = mApp.getUserCurrency();

            ArrayAdapter<String> cashCurrencyAdapter = new ArrayAdapter<>(mActivity,
                    android.R.layout.simple_spinner_dropdown_item, currency);
            cashCurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCashCurrencySpinner.setAdapter(cashCurrencyAdapter);
        }

        // Creating and setting countries spinner with data from app countries data list
        List<CountryDataItem> countryDataItemList = mApp.getCountryDataList().getCountriesData();
        // Utils.generateCountriesArray receives the app's current country along with the country
        // data list.
        String[] countries = Utils.generateCountriesArray(countryDataItemList, mApp.getCountry());
        ArrayAdapter<String> codesAdapter = new ArrayAdapter<>(mActivity,
                android.R.layout.simple_spinner_dropdown_item, countries);
        codesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCountrySpinner.setAdapter(codesAdapter);

        // Checking spinners selections and storing it by selection Tag
        mCashCurrencySpinner.setTag(0);
    }

    // Generating standard add payment method request for adding PayPal account
    private void addPayPalAccount(PaymentMethod paymentMethod) {
        Log.d(LOG_TAG, "addPayPalAccount");

        // The progress dialog is shown only when Utils.dialogCheck passes for the activity and
        // this fragment; every later dismiss goes through the same check.
        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }

        // The service is created per call, and the same paymentAPI object is captured by the
        // flatMap to make the second request.
        CashileAPI.Payment paymentAPI = MainServiceGenerator.createService(CashileAPI.Payment.class, mActivity);
        Observable<TokenResponse> addPaymentResponse = paymentAPI.addPaymentMethod(mApp.getToken(), paymentMethod);

        // The add request runs on the io scheduler and its result is moved to the main thread
        // before flatMap, which is why the flatMap body can dismiss the dialog, show snackbars and
        // replace fragments.
        addPaymentSub = addPaymentResponse
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<TokenResponse, Observable<List<PaymentUpdateModel>>>() {
                    @Override
                    public Observable<List<PaymentUpdateModel>> call(TokenResponse tokenResponse) {
                        // A non-null token in the response counts as success: a MessageFragment
                        // replaces this screen, with arguments telling it to exit to the payment
                        // methods list. A null token shows the request-error snackbar instead.
                        if (tokenResponse.getToken() != null) {
                            if (Utils.dialogCheck(mActivity, AddPayPalAccountFragment.this)) {

                                mActivity.dismissProgressDialog();

                                Bundle bundle = new Bundle();
                                bundle.putString("message_title_key", getString(R.string.payment_method_added_title));
                                bundle.putString("message_key", getString(R.string.payment_method_added_message));
                                bundle.putString("exit_path_key", "payment_methods");

                                MessageFragment messageFragment = new MessageFragment();
                                messageFragment.setArguments(bundle);

                                mActivity.replaceFragmentSecondary(messageFragment);
                            }
                        } else {
                            if (Utils.dialogCheck(mActivity, AddPayPalAccountFragment.this)) {

                                mActivity.dismissProgressDialog();

                                // Snackbar set request status message
                                Snackbar snackbar = Snackbar
                                        .make(mActivity.getDrawerLayout(), getString(R.string.request_error_message), Snackbar.LENGTH_LONG);
                                snackbar.show();

                            }
                        }
                        // Both branches reach this request, so the payment methods list is fetched
                        // and stored even when the add returned no token.
                        return paymentAPI.getPaymentMethodsList(mApp.getToken());
                    }
                })
                .subscribe(paymentUpdateModels -> {
                    Log.d(LOG_TAG, "addPayPalAccount - onNext");

                    // The subscription is dropped as soon as the list arrives.
                    addPaymentSub.unsubscribe();

                    // A null list counts as a failed refresh: nothing is stored on the activity
                    // and the request-error snackbar is shown.
                    if (paymentUpdateModels != null) {

                        mActivity.setPaymentMethodsList(paymentUpdateModels);

                        if (Utils.dialogCheck(mActivity, this)) {
                            mActivity.dismissProgressDialog();
                        }

                    } else {

                        if (Utils.dialogCheck(mActivity, this)) {
                            mActivity.dismissProgressDialog();
                        }

                        // Snackbar set request status message
                        Snackbar snackbar = Snackbar
                                .make(mActivity.getDrawerLayout(), getString(R.string.request_error_message), Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                }, throwable -> {
                    // An error from either request lands here; unlike the null-list path, the
                    // failure snackbar is shown only when the dialog check passes.
                    Log.d(LOG_TAG, "addPayPalAccount - onError");
                    addPaymentSub.unsubscribe();

                    if (Utils.dialogCheck(mActivity, this)) {

                        mActivity.dismissProgressDialog();

                        // Snackbar set request status message
                        Snackbar snackbar = Snackbar
                                .make(mActivity.getDrawerLayout(), getString(R.string.request_failure_message), Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                }, () -> {
                    Log.d(LOG_TAG, "addPayPalAccount - onCompleted");
                });
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        // Unbinding nulls the bound view fields and removes their listeners, and a second call
        // throws, so it must run exactly once per binding made in onCreateView.
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
