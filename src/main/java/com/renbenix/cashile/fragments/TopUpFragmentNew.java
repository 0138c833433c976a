/*
 * Runs the top-up screen: the user picks a contact, a mobile operator or data provider, and a
 * fixed amount, then pays from the account balance. onCreateView loads the contacts through
 * getContactsListRX and fills the balance and currency views through refreshUserInfo. Picking a
 * contact runs contactSelected, which requests that number's products and fills the amount,
 * operator and data spinners. Picking a provider runs operatorSelected or dataSelected, which
 * replace the amount list. The pay button runs actionTopUp, which finds the product in the shared
 * products list and calls topUpMobile. The providers map, the products list, currentCurrency, type
 * and sum are shared across these steps, so a contact must be picked before any provider lookup or
 * payment can work.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.fragments.dialogs.MessageDialogFragment;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.ContactsResponse;
import com.renbenix.cashile.model.CurrencyData;
import com.renbenix.cashile.model.Data;
import com.renbenix.cashile.model.DingRequestModel;
import com.renbenix.cashile.model.DingTopUpProductModel;
import com.renbenix.cashile.utils.CheckNull;
import com.renbenix.cashile.utils.MainServiceGenerator;
import com.renbenix.cashile.utils.Utils;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopUpFragmentNew extends Fragment {
    private static final String LOG_TAG = "TopUpFragmentNew";

    /**
     * Static flag shared by all instances. It is cleared when the fragment attaches and set once
     * setContacts has filled the contacts spinner.
     */
    public static boolean isDataRefreshed = false;
    @BindView(R.id.top_up_radio_group) RadioGroup mRadioGroup;
    @BindView(R.id.top_up_data_radio) RadioButton mTopUpDataRadio;
    @BindView(R.id.top_up_mobile_radio) RadioButton mTopUpMobileRadio;
    @BindView(R.id.spacer) TextView mLimitsTopUp;
    @BindViews({R.id.account_icon, R.id.claim_cash_icon, R.id.wallet_icon}) List<ImageView> mListTabs;

    @BindView(R.id.contacts_mobile) Spinner mOperatorsSpinner;
    @BindView(R.id.contacts_data) Spinner mDataSpinner;
    @BindView(R.id.amount_spinner) Spinner mAmountSpinner;
    @BindView(R.id.amount_sum) EditText mAmountInput;
    @BindView(R.id.pay_button) ImageButton mTopUpButton;
    @BindView(R.id.contacts_spinner) Spinner mContactsSpinner;
    @BindView(R.id.empty_spinner) TextView mEmptySpinnerHint;
    @BindView(R.id.credits) TextView mCredits;
    @BindView(R.id.currency_spinner) Spinner mCurrencySpinner;
    @BindView(R.id.add_vendor_button) ImageButton mAddContactButton;
    @BindView(R.id.alert_checkbox) CheckBox mTermsCheckBox;

    CashileActivity mActivity;
    private View mFragmentView;

    private CashileApplication mApp;
    private Subscription userContactsSub;
    /**
     * Display strings for the contacts spinner. Each ends in the phone number, which
     * contactSelected and actionTopUp cut out as the last space-separated token.
     */
    private String[] mContacts;

    /**
     * operatorSelected rebuilds mobileLimits and mobileProducts together, so the amount label and
     * the SKU at the same index come from the same fixed-value product. dataSelected fills
     * dataLimits and dataProducts the same way.
     */
    private List<String> mobileLimits;
    private List<String> mobileProducts;
    private List<String> dataLimits;
    private List<String> dataProducts;
    /**
     * Amount labels for the selected contact, built in contactSelected. There is one label per
     * fixed-value product, in the same order as the products list.
     */
    private List<String> limits;

    /**
     * The contact's provider names, split by whether the name contains "Data". A set drops
     * duplicates, so a provider with many products appears once in its spinner.
     */
    private Set<String> mobileProviders;
    private Set<String> dataProviders;
    /**
     * Maps provider name to provider code. operatorSelected and dataSelected look up the selected
     * name here to request that provider's products, so contactSelected must fill it first.
     */
    private Map<String, String> providers;

    /**
     * Each request keeps its subscription so onDestroyView can stop it. Each handler also
     * unsubscribes its own subscription once a result or error arrives.
     */
    private Subscription limitsSub;
    private Subscription productsSub;
    private Subscription dataProductsSub;
    private Subscription topUpSub;
    /**
     * Fixed-value products of the selected contact. actionTopUp searches this list, not the
     * per-provider lists, for the product to buy.
     */
    private List<DingTopUpProductModel> products;
    private String provider;
    /**
     * The product matched by actionTopUp. A fresh empty model is assigned on each attempt before
     * the search.
     */
    private DingTopUpProductModel topUpModel;
    /**
     * Amount chosen in the amount spinner, in the receive currency.
     */
    private Double sum;
    /**
     * Either "MOBILE" or "DATA", kept in step with the radio buttons. It picks which provider
     * spinner actionTopUp reads.
     */
    private String type = "MOBILE";
    /**
     * Receive currency ISO code of the last product handled by any product response.
     * ammountSelected strips it from labels, and actionTopUp converts the balance into it.
     */
    private String currentCurrency;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        mApp = CashileApplication.getInstance();
        // The cast requires the host activity to be a CashileActivity; any other host throws
        // ClassCastException here.
        mActivity = (CashileActivity) getActivity();
        isDataRefreshed = false;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Log.d(LOG_TAG, "onCreateView");
        mFragmentView = inflater.inflate(R.layout.fragment_top_up_new, container, false);
        // Binding must come before any use of the bound views below. The binder is kept so
        // onDestroyView can unbind it.
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        mActivity.getToolbarTitle().setText(getString(R.string.top_up_title));
        // currencySelected casts this tag to int, so it must be set before refreshUserInfo gives
        // the spinner an adapter; unboxing a null tag would throw. With 0 stored, a selection at
        // position 0, such as the one a spinner reports after getting an adapter, does not reload
        // the balance.
        mCurrencySpinner.setTag(0);

        // Contacts load asynchronously, while refreshUserInfo runs at once with whatever balance
        // the activity already holds.
        getContactsListRX();

        refreshUserInfo();

        return mFragmentView;
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        // Subscriptions are stopped before the views are unbound. Otherwise a response arriving
        // later would run handlers that touch unbound views.
        CheckNull.check(userContactsSub, sub -> sub.unsubscribe());
        CheckNull.check(limitsSub, sub -> sub.unsubscribe());
        CheckNull.check(productsSub, sub -> sub.unsubscribe());
        CheckNull.check(dataProductsSub, sub -> sub.unsubscribe());
        CheckNull.check(topUpSub, sub -> sub.unsubscribe());
        mUnbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Each tab icon replaces the main fragment. The wallet icon opens ClaimTransferCashFragment
     * and the claim cash icon opens CashilePayFragment.
     */
    @OnClick (R.id.account_icon)
    public void actionMyAccountTab() {
        mActivity.replaceFragment(new MyAccountFragment());
    }

    @OnClick (R.id.wallet_icon)
    public void actionClaimCashTab() {
        mActivity.replaceFragment(new ClaimTransferCashFragment());
    }

    @OnClick (R.id.claim_cash_icon)
    public void actionPayTab() {
        mActivity.replaceFragment(new CashilePayFragment());
    }

    @OnClick(R.id.add_vendor_button)
    public void actionAddContact() {
        Log.d(LOG_TAG, "actionAddContact");
        // Contacts are edited in a secondary fragment. The contact list here is reloaded only when
        // this fragment's view is created again.
        mActivity.replaceFragmentSecondary(new MyContactsFragment());
    }

    @OnClick(R.id.pay_button)
    public void actionTopUp() {
        Log.d(LOG_TAG, "actionTopUp");

        // sum is still null when the amount spinner has never reported a selection. Treating it as
        // 0.0 lets the balance check run, and 0.0 then matches only a product whose receive value
        // is zero.
        if (sum == null) {
            sum = 0.0;
        }

        // Example: a bonus of 5 and a balance of 20 give 25 in the balance currency, before
        // conversion.
        double totalBalance = mApp.getBalanceData().getUserAvailableBonus() + mApp.getBalanceData().getUserAvailableBalance();

        // The balance comes in its own currency; the currency list's rates (per USD) turn it into
        // the receive currency of the amount spinner.
        if (mActivity.getmCurrencyDataList() != null) {
            // Example: with a balance-currency rate of 0.9 and a receive-currency rate of 83, a
            // total of 25 becomes 25 / 0.9 = 27.78, then 27.78 * 83 = 2305.56. When both codes are
            // the same, the divide and multiply cancel.
            for (CurrencyData currency : mActivity.getmCurrencyDataList()) {
                if (currency.getCurrency().equals(mApp.getBalanceData().getCurrency())) totalBalance /= currency.getRate();
                if (currency.getCurrency().equals(currentCurrency)) totalBalance *= currency.getRate();
            }
        }

        // Bonus and balance are added together, so a top-up may draw on both. Both sides are in
        // the receive currency shown in the amount spinner.
        if (Double.valueOf(sum) > totalBalance){
            // Each refusal shows a message dialog and stops without sending anything.
            Bundle data = new Bundle();
            DialogFragment fm = new MessageDialogFragment();
            data.putString("message_key", getString(R.string.action_insufficient_message));
            fm.show(getFragmentManager(), "fragment_message");
            fm.setArguments(data);
        } else if (!mTermsCheckBox.isChecked()) {
            Bundle data = new Bundle();
            DialogFragment fm = new MessageDialogFragment();
            data.putString("message_key", getString(R.string.action_terms_not_checked_message));
            fm.show(getFragmentManager(), "fragment_message");
            fm.setArguments(data);
        } else {

            // The phone is the last space-separated token with brackets and plus removed, so
            // "Myself (+447700900123)" gives "447700900123". This is the same parsing as
            // contactSelected, so both send the same form of the number.
            String phone = mContactsSpinner.getSelectedItem().toString();
            String[] contact = phone.split(" ");
            phone = contact[contact.length - 1];
            phone = phone.replace("(", "");
            phone = phone.replace("+", "");
            phone = phone.replace(")", "").trim();

            topUpModel = new DingTopUpProductModel();

            if (products != null) {

                // A product matches when its provider name equals the selected operator and its
                // fixed receive value equals the chosen amount. On a match, the product's USD price
                // is what is sent, and sum keeps the receive-currency amount. With no match,
                // nothing is sent.
                Double amountUSD = null;
                // A later match overwrites an earlier one, so the last matching product in the
                // list is sent. The match uses Double.equals, so it holds only when the
                // two-decimal label parsed by ammountSelected gives back the product's exact
                // receive value, e.g. 10.0 from "INR 10.00".
                for (DingTopUpProductModel product : products) {
                    switch (type) {
                        case "MOBILE":
                            provider = mOperatorsSpinner.getSelectedItem().toString();
                            if (product.getNameProvider().equals(provider) && Double.valueOf(sum).equals(product.getMinReceiveValue())) {
                                topUpModel = product;
                                amountUSD = product.getMinUSD();
                            }
                            break;
                        case "DATA":
                            provider = mDataSpinner.getSelectedItem().toString();
                            if (product.getNameProvider().equals(provider) && Double.valueOf(sum).equals(product.getMinReceiveValue())) {
                                topUpModel = product;
                                amountUSD = product.getMinUSD();
                            }
                            break;
                    }

                }
                if (amountUSD != null) {
                    String itemSku = topUpModel.getSkuCode();
                    String itemISO = topUpModel.getSendCurrencyIso();

                    // Sends the digits-only phone, the product's SKU and send currency, and the
                    // USD amount rather than sum.
                    topUpMobile(phone, itemSku, itemISO, amountUSD);
                }

            }
        }
    }

    @OnItemSelected (R.id.currency_spinner)
    public void currencySelected(int position) {
        Log.d(LOG_TAG, "currencySelected");

        // Position 0 is skipped because the tag stays 0. For any other position the chosen
        // currency is stored first and then read back from the application for the balance
        // request, so the two calls must stay in this order.
        if ((int) mCurrencySpinner.getTag() != position) {
            mActivity.setAvailableUserCurrency(position);
            mActivity.getAvailableBalance(mApp.getAvailableUserCurrency());
        }
    }

    @OnItemSelected(R.id.amount_spinner)
    public void ammountSelected(int position) {
        Log.d(LOG_TAG, "ammountSelected");
        // Example: "INR 100.00" loses the currency code, then any comma becomes a dot, then every
        // character other than a digit or dot is removed, giving 100.0. "INR 100,50" gives 100.5.
        // Labels come from operatorSelected, dataSelected or setLimitsSpinner.
        sum = Double.valueOf(mAmountSpinner.getSelectedItem().toString().replace(currentCurrency, "").replace(",", ".").replaceAll("[^\\d.]", ""));
    }


    @OnCheckedChanged(R.id.top_up_data_radio)
    public void topUpDataChecked(boolean isChecked) {
        Log.d(LOG_TAG, "topUpDataChecked");
        // An unchecked callback does nothing; the radio that became checked does the switch.
        if (isChecked) {

            // dataLimits exists only after a dataSelected response. Before that, the amount
            // spinner keeps its current entries while the data spinner is shown.
            if (dataLimits != null) {
                mAmountSpinner.setAdapter(null);
                mAmountSpinner.setTag(0);
                String[] mAmountSpinnerArray = dataLimits.toArray(new String[dataLimits.size()]);

                ArrayAdapter<String> adapter = new ArrayAdapter<>(
                        mActivity, android.R.layout.simple_spinner_dropdown_item, mAmountSpinnerArray);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                mAmountSpinner.setAdapter(adapter);

            }


            mDataSpinner.setVisibility(View.VISIBLE);
            mOperatorsSpinner.setVisibility(View.GONE);
            type = "DATA";
        }
    }

    @OnCheckedChanged(R.id.top_up_mobile_radio)
    public void topUpMobileChecked(boolean isChecked) {
        Log.d(LOG_TAG, "topUpDataChecked");
        if (isChecked) {
            // mobileLimits exists only after an operatorSelected response. Until then the amount
            // spinner keeps its entries.
            if (mobileLimits != null) {
                mAmountSpinner.setAdapter(null);
                mAmountSpinner.setTag(0);
                String[] mAmountSpinnerArray = mobileLimits.toArray(new String[mobileLimits.size()]);

                ArrayAdapter<String> adapter = new ArrayAdapter<>(
                        mActivity, android.R.layout.simple_spinner_dropdown_item, mAmountSpinnerArray);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                mAmountSpinner.setAdapter(adapter);
            }
            mDataSpinner.setVisibility(View.GONE);
            mOperatorsSpinner.setVisibility(View.VISIBLE);
            type = "MOBILE";
        }

    }


    @OnItemSelected(R.id.contacts_mobile)
    public void operatorSelected(int position) {
        Log.d(LOG_TAG, "operatorSelected");
        // The progress dialog stays up until the success or error handler dismisses it.
        mActivity.showProgressDialog();
        CashileAPI.Transactions transactionsAPI = MainServiceGenerator.createService(CashileAPI.Transactions.class, mActivity);
        // Needs the providers map filled by contactSelected, keyed by the provider name shown in
        // the spinner.
        String provider = providers.get(mOperatorsSpinner.getSelectedItem().toString());
        Observable<List<DingTopUpProductModel>> productsObservable = transactionsAPI.topUpProviderProducts(mApp.getToken(), provider);

        productsSub = productsObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dingTopUpProductModels -> {
                            Log.d(LOG_TAG, "operatorSelected - onNext");
                            productsSub.unsubscribe();
                            mActivity.dismissProgressDialog();
                            // Both lists are rebuilt for each response, so no product of the
                            // previous operator remains.
                            mobileLimits = new ArrayList<>();
                            mobileProducts = new ArrayList<>();
                            for (DingTopUpProductModel product : dingTopUpProductModels) {

                                // Updated for every product, including those skipped below, so it
                                // ends as the currency of the last product in the response.
                                currentCurrency = product.getReceiveCurrencyIso();

                                if (product.getSkuCode() != null) {

                                    // Only fixed-value products, whose minimum and maximum receive
                                    // values are equal, become amount entries, labelled e.g. "INR
                                    // 100.00". Ranged products are left out.
                                    if(product.getMinReceiveValue().equals(product.getMaxReceiveValue())) {
                                        mobileLimits.add(product.getReceiveCurrencyIso() + " " + new DecimalFormat("#0.00").format(product.getMinReceiveValue()));
                                        mobileProducts.add(product.getSkuCode());
                                    }
                                }
                            }

                            // The new labels replace the amount list shown, whichever radio is
                            // checked.
                            mAmountSpinner.setAdapter(null);
                            mAmountSpinner.setTag(0);
                            String[] mAmountSpinnerArray = mobileLimits.toArray(new String[mobileLimits.size()]);

                            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                                    mActivity, android.R.layout.simple_spinner_dropdown_item, mAmountSpinnerArray);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            mAmountSpinner.setAdapter(adapter);

                        }, throwable -> {
                            // On error the amount spinner keeps its previous entries and no
                            // message is shown.
                            Log.d(LOG_TAG, "operatorSelected - onError");
                            productsSub.unsubscribe();
                            mActivity.dismissProgressDialog();
                        },
                        () -> {
                            Log.d(LOG_TAG, "operatorSelected - onCompleted");
                        });
    }
    @OnItemSelected(R.id.contacts_data)
    public void dataSelected(int position) {
        Log.d(LOG_TAG, "dataSelected");
        mActivity.showProgressDialog();
        CashileAPI.Transactions transactionsAPI = MainServiceGenerator.createService(CashileAPI.Transactions.class, mActivity);
        // Like operatorSelected, this depends on providers being filled by contactSelected first.
        String provider = providers.get(mDataSpinner.getSelectedItem().toString());
        Observable<List<DingTopUpProductModel>> productsObservable = transactionsAPI.topUpProviderProducts(mApp.getToken(), provider);

        dataProductsSub = productsObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dingTopUpProductModels -> {
                            Log.d(LOG_TAG, "dataSelected - onNext");
                            dataProductsSub.unsubscribe();
                            mActivity.dismissProgressDialog();
                            dataLimits = new ArrayList<>();
                            dataProducts = new ArrayList<>();

                            for (DingTopUpProductModel product : dingTopUpProductModels) {
                                if(product.getSkuCode() !=null) {
                                    // Here currentCurrency changes only for products that have a
                                    // SKU, unlike in operatorSelected.
                                    currentCurrency = product.getReceiveCurrencyIso();

                                    if (product.getMinReceiveValue().equals(product.getMaxReceiveValue())) {
                                        // These labels have no space between code and amount, e.g.
                                        // "INR100.00". ammountSelected still parses them because
                                        // it removes the code and every non-digit character.
                                        dataLimits.add(product.getReceiveCurrencyIso() + new DecimalFormat("#0.00").format(product.getMinReceiveValue()));
                                        dataProducts.add(product.getSkuCode());
                                    }
                                }
                            }

                            mAmountSpinner.setAdapter(null);
                            mAmountSpinner.setTag(0);
                            String[] mAmountSpinnerArray = dataLimits.toArray(new String[dataLimits.size()]);

                            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                                    mActivity, android.R.layout.simple_spinner_dropdown_item, mAmountSpinnerArray);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            mAmountSpinner.setAdapter(adapter);

                        }, throwable -> {
                            Log.d(LOG_TAG, "dataSelected - onError");
                            dataProductsSub.unsubscribe();
                            mActivity.dismissProgressDialog();
                            // Any failure is reported as the provider not being available for the
                            // country.
                            Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), getString(R.string.not_available_for_country), Snackbar.LENGTH_LONG);
                            snackbar.show();
                        },
                        () -> {
                            Log.d(LOG_TAG, "dataSelected - onCompleted");
                        });
    }

    @OnItemSelected(R.id.contacts_spinner)
    public void contactSelected(int position) {
        Log.d(LOG_TAG, "contactSelected");
        mContactsSpinner.getItemAtPosition(position);
        // Same phone parsing as actionTopUp: last token with brackets and plus removed.
        String phone = mContactsSpinner.getItemAtPosition(position).toString();

        String[] contact = phone.split(" ");
        phone = contact[contact.length-1];
        phone = phone.replace("(", "");
        phone = phone.replace("+", "");
        phone = phone.replace(")", "").trim();


        mActivity.showProgressDialog();
        // All per-contact collections are replaced before the request, so nothing from the
        // previous contact is kept. The provider handlers then look names up in the new providers
        // map.
        limits = new ArrayList<>();
        mobileProviders = new HashSet<>();
        dataProviders= new HashSet<>();
        providers = new HashMap<>();
        products = new ArrayList<>();

        CashileAPI.Transactions transactionsAPI = MainServiceGenerator.createService(CashileAPI.Transactions.class, mActivity);
        Observable<List<DingTopUpProductModel>> limitsObservable = transactionsAPI.topUpGetLimits(mApp.getToken(), phone);

        limitsSub = limitsObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dingTopUpProductModels -> {
                            Log.d(LOG_TAG, "contactSelected - onNext");
                            limitsSub.unsubscribe();

                            // A null response skips every spinner update below.
                            if (dingTopUpProductModels != null) {
                                for (DingTopUpProductModel product : dingTopUpProductModels) {
                                    // A product with a provider name makes the top-up button
                                    // clickable. Products without one are skipped; the
                                    // wrong-phone-type snackbar is shown once after the loop when
                                    // no product has a provider name.
                                    if(product.getNameProvider() !=null ) {
                                        currentCurrency = product.getReceiveCurrencyIso();
                                        mTopUpButton.setClickable(true);

                                        // The null checks come before equals so that a product
                                        // without limits is skipped rather than unboxed. Only a
                                        // product with equal minimum and maximum, such as 100.0
                                        // and 100.0, gets a label and a place in products.
                                        if (product.getMinReceiveValue() != null && product.getMaxReceiveValue() != null && product.getMinReceiveValue().equals(product.getMaxReceiveValue())) {
                                            limits.add(product.getReceiveCurrencyIso() + " " + new DecimalFormat("#0.00").format(product.getMinReceiveValue()));
                                            products.add(product);
                                        }
                                        // Example: a provider named "Operator Data" goes to the
                                        // data set, while "Operator" goes to the mobile set. Every
                                        // named provider lands in exactly one set.
                                        if (!product.getNameProvider().contains("Data")) {
                                            mobileProviders.add(product.getNameProvider());
                                        } else if (product.getNameProvider().contains("Data")) {
                                            dataProviders.add(product.getNameProvider());
                                        }
                                        // A repeated provider name overwrites its code with the
                                        // code of the later product.
                                        providers.put(product.getNameProvider(), product.getCodeProvider());
                                    }
                                }
                                // The warning needs a non-empty response with no named provider.
                                // An empty response shows nothing and leaves the button as it was.
                                if (providers.isEmpty() && !dingTopUpProductModels.isEmpty()) {

                                    mTopUpButton.setClickable(false);

                                    Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), mActivity.getResources().getString(R.string.sign_up_wrong_phone_type_message), Snackbar.LENGTH_LONG);
                                    snackbar.show();

                                }
                                // Amounts are set first, then operators, then data providers.
                                // Setting an operator or data adapter can make that spinner report
                                // a selection, which runs operatorSelected or dataSelected and
                                // replaces the amount list with that provider's products.
                                // setDataSpinner decides the radio group's visibility last.
                                setLimitsSpinner();
                                setOperatorSpinner();
                                setDataSpinner();
                                mActivity.dismissProgressDialog();
                            }
                        }, throwable -> {
                            Log.d(LOG_TAG, "contactSelected - onError");
                            limitsSub.unsubscribe();
                            mActivity.dismissProgressDialog();
                        }
                       );
    }

    private void getContactsListRX() {
        // Utils.dialogCheck guards each progress dialog call here and in topUpMobile.
        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }
        CashileAPI.Contacts contactsAPI = MainServiceGenerator.createService(CashileAPI.Contacts.class, getContext());
        Observable<ContactsResponse> contactsObservable = contactsAPI.getContactsListRX(mApp.getToken());

        userContactsSub = contactsObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(contactsResponse -> new ArrayList<>(contactsResponse.getData()))
                .subscribe(datas -> {
                            Log.d(LOG_TAG, "getContactsListRX - onNext");
                            userContactsSub.unsubscribe();
                            if (datas != null) {
                                setContacts(datas);

                                if (Utils.dialogCheck(mActivity, this)) {
                                    mActivity.dismissProgressDialog();
                                }
                            } else {
                                if (Utils.dialogCheck(mActivity, this)) {
                                    mActivity.dismissProgressDialog();
                                }

                                // A null contact list is reported with the same generic request
                                // error as a failed request.
                                Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), getString(R.string.request_error_message), Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        }, throwable -> {
                            Log.d(LOG_TAG, "getContactsListRX - onError " + throwable.getMessage());
                            userContactsSub.unsubscribe();
                            if (Utils.dialogCheck(mActivity, this)) {
                                mActivity.dismissProgressDialog();
                            }
                            Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), getString(R.string.request_error_message), Snackbar.LENGTH_LONG);
                            snackbar.show();
                        },
                        () -> {
                            Log.d(LOG_TAG, "ggetContactsListRX - onCompleted");
                        });
    }

    private void setContacts(ArrayList<Data> datas) {
        Log.d(LOG_TAG, "setContacts");

        List<Data> contactList = new ArrayList<>(datas);

        // One extra slot at index 0 holds the user's own number. It is taken from the user info
        // when present, otherwise from the stored phone; when neither is known the slot stays
        // null.
        mContacts = new String[ contactList.size()+1];

        if (mApp.getUserInfo() != null) {
            mContacts[0] = String.format("Myself (+%s)", mApp.getUserInfo().getPhone());
        }else if (mApp.getPhone() != null) {
            mContacts[0] = String.format("Myself (+%s)", mApp.getPhone());
        }

        for (int i = 0; i < contactList.size(); i++) {
            // Only contacts with status "member" are listed, as "name phone". Every other contact
            // becomes an empty string.
            if (contactList.get(i).getStatus()!= null && contactList.get(i).getStatus().equals("member")) {
                mContacts[i+1] = contactList.get(i).getName()+" "+contactList.get(i).getPhone();
            } else {
                mContacts[i+1] = "";
            }
        }

        if (mContacts != null) {
            // Null and empty entries are dropped. Example: three contacts with one member give a
            // four-slot array and a two-entry list, "Myself (+…)" and that member.
            List<String> resultList = new ArrayList<>();

            for (String s : mContacts)
            {

                if (s != null && s.length() > 0)
                {
                    resultList.add(s);
                }
            }
            mContacts = resultList.toArray(new String[resultList.size()]);

            ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(
                    getActivity(), android.R.layout.simple_spinner_dropdown_item, mContacts);
            categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            mContactsSpinner.setAdapter(categoryAdapter);
            // The hint shows only when no contact, not even the user's own number, is left.
            if (mContacts.length == 0) {
                mEmptySpinnerHint.setVisibility(View.VISIBLE);
            } else {
                mEmptySpinnerHint.setVisibility(View.GONE);
            }
        } else {
            mEmptySpinnerHint.setVisibility(View.VISIBLE);
        }
        // Set only after the spinner has its adapter.
        isDataRefreshed = true;
    }

    private void setDataSpinner() {
        Log.d(LOG_TAG, "setDataSpinner");

        // The radio group shows only when the contact has at least one data provider. This
        // overrides the visibility chosen in refreshUserInfo whenever a contact's limits arrive.
        if (!dataProviders.isEmpty()) {

            mDataSpinner.setTag(0);
            // HashSet order is unspecified, so provider order can differ between loads. Position 0
            // is selected either way.
            String[] mDataSpinnerArray = dataProviders.toArray(new String[dataProviders.size()]);

            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                mActivity, android.R.layout.simple_spinner_dropdown_item, mDataSpinnerArray);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            mDataSpinner.setAdapter(adapter);
            mDataSpinner.setSelection(0);
            mRadioGroup.setVisibility(View.VISIBLE);
        } else
        {
            mRadioGroup.setVisibility(View.GONE);
        }

    }

    private void setOperatorSpinner() {
        Log.d(LOG_TAG, "setOperatorSpinner");
        mOperatorsSpinner.setTag(0);
        // Unlike setDataSpinner, this always sets an adapter, even an empty one when no mobile
        // provider was found.
        String[] mOperatorsSpinnerArray = mobileProviders.toArray(new String[mobileProviders.size()]);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                mActivity, android.R.layout.simple_spinner_dropdown_item, mOperatorsSpinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mOperatorsSpinner.setAdapter(adapter);
        mOperatorsSpinner.setSelection(0);

    }

    private void setLimitsSpinner() {
        Log.d(LOG_TAG, "setLimitsSpinner");

        mAmountSpinner.setTag(0);
        // Labels come from the contact's limits in "CODE 0.00" form, matching the products list
        // index by index.
        String[] mAmountSpinnerArray = limits.toArray(new String[limits.size()]);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                mActivity, android.R.layout.simple_spinner_dropdown_item, mAmountSpinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mAmountSpinner.setAdapter(adapter);
        mAmountSpinner.setSelection(0);



    }


    public void refreshUserInfo() {
        Log.d(LOG_TAG, "refreshUserInfo");

        // Stays 0.00 when the activity has no default balance yet.
        double totalBalance = 0.00;

        if (mActivity.getDefaultAvailableBalance() != null) {
            totalBalance = mActivity.getDefaultAvailableBalance().getUserAvailableBonus() + mActivity.getDefaultAvailableBalance().getUserAvailableBalance();
        }

        if (mContactsSpinner != null ) {
            // The radio group shows only for country "IN" with a selected contact whose entry
            // contains "+91". On the first call from onCreateView the contacts spinner has no
            // adapter yet, so the group is hidden.
            if (mApp.getCountry().equals("IN") && mContactsSpinner.getSelectedItem()!=null && mContactsSpinner.getSelectedItem().toString().contains("+91")) {
                mRadioGroup.setVisibility(View.VISIBLE);
            } else {
                mRadioGroup.setVisibility(View.GONE);
            }
        }

        // type follows whichever radio is checked. With neither checked, type keeps its value,
        // which starts as "MOBILE".
        if (mTopUpMobileRadio.isChecked()) {
            mDataSpinner.setVisibility(View.GONE);
            mOperatorsSpinner.setVisibility(View.VISIBLE);
            type = "MOBILE";
        } else if (mTopUpDataRadio.isChecked()) {
            mDataSpinner.setVisibility(View.VISIBLE);
            mOperatorsSpinner.setVisibility(View.GONE);
            type = "DATA";
        }


        // Bonus plus balance is shown with two decimals and without the currency conversion done
        // in actionTopUp.
        mCredits.setText(new DecimalFormat("####0.00").format(totalBalance));
        // The currency list comes from the activity when it has one; otherwise the spinner offers
        // only "USD". A new adapter puts the selection at 0, which currencySelected ignores.
        if (mActivity.getAvailableCurrencyArray() != null) {
            ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(
                    mActivity, android.R.layout.simple_spinner_dropdown_item, mActivity.getAvailableCurrencyArray());
            categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            mCurrencySpinner.setAdapter(categoryAdapter);
        } else {

            String[] currency = {"USD"};

            ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(
                    mActivity, android.R.layout.simple_spinner_dropdown_item, currency);
            categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            mCurrencySpinner.setAdapter(categoryAdapter);

        }
    }


    private void topUpMobile(String phone, String scuCode, String currencyIso, double amount) {
        Log.d(LOG_TAG, "topUpMobile");

        // The Firebase instance token is sent along with the top-up request.
        String firabaseToken = FirebaseInstanceId.getInstance().getToken();

        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }
        CashileAPI.Transactions transactionAPI = MainServiceGenerator.createService(CashileAPI.Transactions.class, mActivity);
        // The request carries the phone, SKU, send currency code and USD amount chosen in
        // actionTopUp.
        Observable<ResponseBody> topUpObservable = transactionAPI.topUpMobile(mApp.getToken(), new DingRequestModel(phone, scuCode, currencyIso, amount), firabaseToken);
        Log.d(LOG_TAG, "topUpMobile: phone " + phone + " ,scuCode " + scuCode + " ,currencyIso " + currencyIso +" ,amount " + amount);
        topUpSub = topUpObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                            Log.d(LOG_TAG, "topUpMobile - onNext");
                            topUpSub.unsubscribe();
                            // If reading the body throws, message stays null and the generic
                            // request error is shown below.
                            String message = null;
                            try {
                                message = responseBody.string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // Every UI update in this handler runs only when Utils.dialogCheck
                            // passes.
                            if (message != null) {
                                if (Utils.dialogCheck(mActivity, this)) {
                                    mActivity.dismissProgressDialog();
                                    // A blocked account is recognised by this substring of the
                                    // response text. The snackbar's action closes it and opens
                                    // ContactUsFragment.
                                    if (message.contains("Sorry, your account is blocked. Please contact support")) {
                                        Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), getString(R.string.account_blocked), Snackbar.LENGTH_LONG);
                                        snackbar.setAction("Ok", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                snackbar.dismiss();
                                                mActivity.replaceFragmentSecondary(new ContactUsFragment());
                                            }
                                        });
                                        snackbar.show();
                                    } else {
                                        // Any other response text, including a success reply, is
                                        // shown as the snackbar message as it came.
                                        Log.d(LOG_TAG, "topUp - message: " + message);
                                        Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), message, Snackbar.LENGTH_LONG);
                                        snackbar.show();
                                    }
                                }
                            } else if (Utils.dialogCheck(mActivity, this)){
                                mActivity.dismissProgressDialog();
                                Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), getString(R.string.request_error_message), Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        }, throwable -> {
                            Log.d(LOG_TAG, "topUpMobile - onError");
                            topUpSub.unsubscribe();
                            // A network or server failure shows the request failure message, not
                            // the response text.
                            if (Utils.dialogCheck(mActivity, this)) {
                                mActivity.dismissProgressDialog();
                                Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), getString(R.string.request_failure_message), Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        },
                        () -> {
                            Log.d(LOG_TAG, "topUpMobile - onCompleted");
                        });
    }

}
