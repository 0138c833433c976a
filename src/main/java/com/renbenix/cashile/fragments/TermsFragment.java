/*
 * Shows the terms-of-use page. onAttach caches the host activity and the application object,
 * onCreateView inflates and binds the layout and sets the toolbar title, and onDestroyView
 * releases the binding. SupportFragment loads this page into its own container, so the title set
 * here replaces the support screen's title.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;

/**
 * This fragment display terms of usage in whole application
 */

public class TermsFragment extends Fragment {

    private final static String LOG_TAG = "TermsFragment";

    // context
    private CashileActivity mActivity;
    private CashileApplication mApp;
    private Unbinder mUnbinder;

    public TermsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");

        // Context context(s)
        mApp = CashileApplication.getInstance();
        // The cast requires a CashileActivity host; any other host throws ClassCastException.
        mActivity = (CashileActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Log.d(LOG_TAG, "onCreateView");
        View mFragmentView = inflater.inflate(R.layout.fragment_terms, container, false);
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        // Runs each time the view is created, including each time SupportFragment shows this page.
        mActivity.getToolbarTitle().setText(getString(R.string.terms_and_conditions));
        return mFragmentView;
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        // Releases the binding made in onCreateView before the base teardown.
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
