/*
 * Screen fragment for entering a local agent account. onAttach caches the application and host
 * activity, and onCreateView inflates the layout, binds the views and fills the country and
 * currency spinners. The bound handlers then act on user input. Adding requires non-empty number
 * and agent fields, logs analytics events and hands over to a confirmation MessageFragment, while
 * cancelling defers to the activity's back handling. Currency changes are pushed to the activity,
 * and the spinner's tag is used to ignore repeats. The host must be a CashileActivity, and
 * onAttach must run before onCreateView, which uses the cached references.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.model.CountryDataItem;
import com.renbenix.cashile.utils.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class AddLocalAgentFragment extends Fragment {
    private static final String LOG_TAG = "AddLocalAgentFragment";
    @BindView(R.id.add_local_button)
    Button mAddButton;
    @BindView(R.id.cancel_local_button)
    Button mCancelButton;
    @BindView(R.id.account_local_number)
    EditText mAccountNumberEditText;
    @BindView(R.id.account_local_bank)
    EditText mAccountAgentEditText;
    @BindView(R.id.country_spinner_local)
    Spinner mCountrySpinner;
    @BindView(R.id.currency_spinner_local)
    Spinner mCurrencySpinner;

    private View mFragmentView;
    /**
     * Holds the binding made in onCreateView; onDestroyView calls unbind on it, so a view must
     * have been created first.
     */
    Unbinder unbinder;
    /**
     * Set in onAttach by casting the host; a host of any other type fails there with a
     * ClassCastException.
     */
    private CashileActivity mActivity;
    private CashileApplication mApp;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Log.d(LOG_TAG, "onAttach");
        mApp = CashileApplication.getInstance();
        mActivity = (CashileActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mFragmentView = inflater.inflate(R.layout.fragment_add_local_account, container, false);
        unbinder = ButterKnife.bind(this, mFragmentView);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        mActivity.getToolbarTitle().setText(getString(R.string.add_local_title));

        // With no currency array, the currency spinner falls back to a single entry.
        if (mActivity.getCurrencyArray() != null) {
            String[] currency = Utils.generateCurrencyArray(mActivity.getmCurrencyDataList());
            ArrayAdapter<String> currencyAdapter = new ArrayAdapter<String>(mActivity,
                    android.R.layout.simple_spinner_dropdown_item, currency);
            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCurrencySpinner.setAdapter(currencyAdapter);
        } else {
            String[] currency = new String[]{"United States USD"};
            ArrayAdapter<String> currencyAdapter = new ArrayAdapter<String>(mActivity,
                    android.R.layout.simple_spinner_dropdown_item, currency);
            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCurrencySpinner.setAdapter(currencyAdapter);
        }
        List<CountryDataItem> countryDataItemList = mApp.getCountryDataList().getCountriesData();
        String[] countries = Utils.generateCountriesArray(countryDataItemList, mApp.getCountry());
        ArrayAdapter<String> codesAdapter = new ArrayAdapter<String>(mActivity,
                android.R.layout.simple_spinner_dropdown_item, countries);
        codesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCountrySpinner.setAdapter(codesAdapter);

        // The tag holds the last selected currency position
        mCurrencySpinner.setTag(0);
        Log.d(LOG_TAG, "onCreateView ends");
        return mFragmentView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super clears the bound view fields and detaches their listeners while
        // the views still exist.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.add_local_button)
    public void actionAdd() {
        String number = mAccountNumberEditText.getText().toString();
        String agent = mAccountAgentEditText.getText().toString();

        // Whitespace-only input counts as filled, since TextUtils.isEmpty only checks for null or
        // zero length; the country and currency are not checked.
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(agent)) {
            Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),
                    getString(R.string.sign_in_empty_field_message), Snackbar.LENGTH_LONG);
            snackbar.show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Add local agent Account");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Add Local Agent Account");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            // The tracker hit joins the user id and device id with a semicolon; for example, 42
            // and abc give 42;abc.
            mApp.getDefaultTracker().send(new HitBuilders.EventBuilder()
                    .setCategory("Action")
                    .setAction("Add Local Agent Account")
                    .set("User ID", String.valueOf(mApp.getUserId_2()) + ";" +
                            mApp.getDeviceId2())
                    .build());

            // The screen is left only on this path; an empty field keeps the user here with the
            // snackbar.
            addNewAgentAccount();
        }
    }

    @OnClick(R.id.cancel_local_button)
    public void actionCancel() {
        mActivity.onBackPressed();
    }

    @OnItemSelected(R.id.currency_spinner_local)
    public void currencySelected(int position) {
        // The tag must already hold an Integer here, as set to 0 in onCreateView, or the unboxing
        // cast fails. For example, with tag 0 a callback for position 0 does nothing, while
        // position 3 stores 3, calls setUserCurrency(3) and rebuilds the adapter.
        if ((int) mCurrencySpinner.getTag() != position) {
            mCurrencySpinner.setTag(position);
            mActivity.setUserCurrency(position);

            // The activity's currency array is read only after setUserCurrency has run for the new
            // position.
            ArrayAdapter<String> currencyAdapter = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_spinner_dropdown_item, mActivity.getCurrencyArray());
            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            mCurrencySpinner.setAdapter(currencyAdapter);
        }
    }

    private void addNewAgentAccount() {
        Bundle args = new Bundle();
        // Only a title, a message and an exit path go into the arguments; the entered number and
        // agent are not passed on. The keys are string literals, so any reader of these arguments
        // has to use the same spellings.
        args.putString("message_title_key", getString(R.string.payment_method_added_title));
        args.putString("message_key", getString(R.string.payment_method_added_message));
        args.putString("exit_path_key", "payment_methods");

        MessageFragment messageFragment = new MessageFragment();
        messageFragment.setArguments(args);
        mActivity.replaceFragmentSecondary(messageFragment);
    }
}
