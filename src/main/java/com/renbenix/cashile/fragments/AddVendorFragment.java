/*
 * Screen for adding a payment vendor or referring a new one, switching its visible fields by radio
 * choice and managing a country-code spinner. onAttach stores the application and host activity,
 * onCreateView inflates, binds views, fetches analytics and runs initViews, and onDestroyView
 * unbinds. The country spinner's adapter is rebuilt on touch, on selection and on no selection by
 * copying its current strings and passing them through helper routines. The spinner's tag holds a
 * position used to decide whether a selection needs a rebuild. The add button records an analytics
 * event and both buttons leave the screen.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.model.CountryDataItem;
import com.renbenix.cashile.utils.Utils;
import com.renbenix.cashile.views.NoDefaultSpinner;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * Field views are filled by the binding on bind and set to null by unbind, so none may be touched
 * after onDestroyView.
 */
public class AddVendorFragment extends Fragment {
    private static final String LOG_TAG = "AddVendorFragment";

//******************************************************************************************

    @BindView(R.id.add_radio)
    RadioButton mAddRadio;

    @BindView(R.id.refer_radio)
    RadioButton mReferRadio;

    @BindView(R.id.vendor_label)
    TextView mMainLabel;

    @BindView(R.id.vendor_name)
    EditText mVendorNameEditText;

    @BindView(R.id.account_number)
    EditText mAccountNumberEditText;

    @BindView(R.id.other_information)
    EditText mOtherInformationEditText;

    @BindView(R.id.vendor_email)
    EditText mEmailEditText;

    @BindView(R.id.website)
    EditText mWebsiteEditText;

    @BindView(R.id.contact_name)
    EditText mContactNameEditText;

    @BindView(R.id.vendor_spinner)
    NoDefaultSpinner mVendorSpinner;

    @BindView(R.id.spinner_layout)
    LinearLayout mSpinnerLayout;

    @BindView(R.id.country_codes)
    Spinner mCountryCodes;

    @BindView(R.id.add_vendor_phone)
    EditText mVendorPhoneNumber;

    @BindViews({ R.id.add_vendor_button, R.id.cancel_vendor_button })
    List<ImageButton> mListButtons;

//******************************************************************************************

    private CashileActivity mActivity;
    private CashileApplication mApp;
    private Unbinder mUnbinder;

//******************************************************************************************

    @Override
    public void onAttach(Context context) {
        // These references must be set here because onCreateView and initViews read both; the cast
        // throws ClassCastException if the host activity is not a CashileActivity.
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        mApp = CashileApplication.getInstance();
        mActivity = (CashileActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");

        View mFragmentView;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mFragmentView = inflater.inflate(R.layout.fragment_add_vendor, container, false);
        // Binding must come before initViews and the adapter setup, which use the bound views.
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        // Assigned here because actionAddVendor uses it and only runs once the views exist.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // Views
        initViews();
        // Spinner Adapter
        String[] vendors = { "Coming soon" };
        // The vendor spinner starts with a single placeholder entry, the same one restored when
        // the add radio is checked.
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<> (getActivity(),
                android.R.layout.simple_spinner_dropdown_item, vendors);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mVendorSpinner.setAdapter(categoryAdapter);
        mVendorSpinner.setPrompt(getResources().getString(R.string.coming_soon_label));

        return mFragmentView;
    }

//******************************************************************************************

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Records a SELECT_CONTENT event with fixed item id and name, then leaves the screen through
     * the activity's back handling.
     */
    @OnClick(R.id.add_vendor_button)
    public void actionAddVendor() {
        Log.d(LOG_TAG, "actionAddVendor");
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Add pay Account");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Add Vendor");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        mActivity.onBackPressed();
    }

    @OnClick(R.id.cancel_vendor_button)
    public void actionCancelVendor() {
        Log.d(LOG_TAG, "actionCancelVendor");
        mActivity.onBackPressed();
    }

//******************************************************************************************

    @OnCheckedChanged(R.id.add_radio) public void onCheckedAdd(boolean isChecked) {
        Log.d(LOG_TAG, "onCheckedAdd " + String.valueOf(isChecked));
        if (isChecked) {
            mMainLabel.setText(getResources().getString(R.string.add_vendor_label));
            mVendorNameEditText.setVisibility(View.GONE);
            mSpinnerLayout.setVisibility(View.GONE);
            mAccountNumberEditText.setVisibility(View.VISIBLE);
            mOtherInformationEditText.setVisibility(View.VISIBLE);
            mWebsiteEditText.setVisibility(View.GONE);
            mContactNameEditText.setVisibility(View.GONE);
            // Spinner Adapter
            String[] vendors = { "Coming soon" };
            ArrayAdapter<String> categoryAdapter = new ArrayAdapter<> (getActivity(),
                    android.R.layout.simple_spinner_dropdown_item, vendors);
            categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mVendorSpinner.setAdapter(categoryAdapter);
            mVendorSpinner.setPrompt(getResources().getString(R.string.coming_soon_label));
        }
    }

    /**
     * Refer mode is the inverse of add mode and fills the vendor spinner with the business types
     * from resources and its own prompt.
     */
    @OnCheckedChanged(R.id.refer_radio) public void onCheckedRefer(boolean isChecked) {
        Log.d(LOG_TAG, "onCheckedRefer " + String.valueOf(isChecked));
        if (isChecked) {
            mMainLabel.setText(getResources().getString(R.string.refer_vendor_label));
            mVendorNameEditText.setVisibility(View.VISIBLE);
            mSpinnerLayout.setVisibility(View.VISIBLE);
            mAccountNumberEditText.setVisibility(View.GONE);
            mOtherInformationEditText.setVisibility(View.GONE);
            mWebsiteEditText.setVisibility(View.VISIBLE);
            mContactNameEditText.setVisibility(View.VISIBLE);
            // Spinner Adapter
            String[] businessTypes = getResources().getStringArray(R.array.vendor_business_types);
            ArrayAdapter<String> categoryAdapter = new ArrayAdapter<> (getActivity(),
                    android.R.layout.simple_spinner_dropdown_item, businessTypes);
            categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mVendorSpinner.setAdapter(categoryAdapter);
            mVendorSpinner.setPrompt(getResources().getString(R.string.vendor_business_prompt));
        }
    }

//******************************************************************************************

    @OnItemSelected(R.id.country_codes)
    public void onCountrySelected(int position) {
        Log.d(LOG_TAG, "onCountrySelected");
        if ((int) mCountryCodes.getTag() != position) {
            SpinnerAdapter spinnerAdapter = mCountryCodes.getAdapter();
            // The cast to String holds because every adapter placed on this spinner is built from
            // a String array.
            String codes[] = new String[spinnerAdapter.getCount()];
            for (int i = 0; i < spinnerAdapter.getCount(); i++) {
                codes[i] = (String) spinnerAdapter.getItem(i);
            }
            codes = Utils.generateCodesArraySpinnerItemSelected(codes, position);
            ArrayAdapter<String> codesAdapter =
                    new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item, codes);
            codesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCountryCodes.setAdapter(codesAdapter);
            // Removing the listener set by the binding means later selections no longer reach this
            // method or onCountryNotSelected.
            mCountryCodes.setOnItemSelectedListener(null);
        }
    }

    @OnItemSelected(value = R.id.country_codes, callback = OnItemSelected.Callback.NOTHING_SELECTED)
    public void onCountryNotSelected() {
        Log.d(LOG_TAG, "onCountryNotSelected");
        SpinnerAdapter spinnerAdapter = mCountryCodes.getAdapter();
        String codes[] = new String[spinnerAdapter.getCount()];
        for (int i=0; i < spinnerAdapter.getCount(); i++) {
            codes[i] = (String) spinnerAdapter.getItem(i);
        }
        codes = Utils.generateCodesArraySpinnerNothingSelected(codes);
        ArrayAdapter<String> codesAdapter = new ArrayAdapter<>
                (mActivity,android.R.layout.simple_spinner_dropdown_item, codes);
        codesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCountryCodes.setAdapter(codesAdapter);
        mCountryCodes.setOnItemSelectedListener(null);
    }

    @OnTouch(R.id.country_codes)
    public boolean onCountrySpinnerTouch(MotionEvent motionEvent) {
        Log.d(LOG_TAG, "onCountrySpinnerTouch");
        // Only a finger release rebuilds the list; other touch actions pass through unchanged. The
        // touch listener stays attached, so this runs on every release.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                SpinnerAdapter spinnerAdapter = mCountryCodes.getAdapter();
                String codes[] = new String[spinnerAdapter.getCount()];
                for (int i = 0; i < spinnerAdapter.getCount(); i++) {
                    codes[i] = (String) spinnerAdapter.getItem(i);
                }
                codes = Utils.generateCodesArraySpinnerDroped(codes);
                ArrayAdapter<String> codesAdapter =
                        new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item, codes);
                codesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mCountryCodes.setAdapter(codesAdapter);
                break;
        }
        // Returning false leaves the touch unconsumed, so the spinner still handles it and can
        // open its dropdown.
        return false;
    }

//******************************************************************************************

    private void initViews() {
        // Needs mActivity and mApp from onAttach and the bound views from onCreateView.
        Log.d(LOG_TAG, "initViews");
        // Title
        mActivity.getToolbarTitle().setText(getString(R.string.add_a_vendor_title));
        // Spinner
        mVendorSpinner.setPrompt(getResources().getString(R.string.coming_soon_label));

        // Countries codes
        mCountryCodes.setTag(0);

        // Country codes are built from the application's country data and its current country, so
        // the list depends on state held in the application instance.
        List<CountryDataItem> countryDataItemList = mApp.getCountryDataList().getCountriesData();
        String codes[] = Utils.generateCodesArray(countryDataItemList, mApp.getCountry());
        ArrayAdapter<String> codesAdapter =
                new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item, codes);
        codesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCountryCodes.setAdapter(codesAdapter);
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        // Unbinding before the superclass call nulls the view fields and detaches their listeners
        // while the views still exist.
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
