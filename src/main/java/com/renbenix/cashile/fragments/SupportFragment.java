/*
 * Hosts the support screen: a bottom navigation bar whose three items each load a different page
 * into a nested container through the child fragment manager. initViews installs the selection
 * listener, then clicks the contact item so that the contact page is shown first. Each selection
 * also switches the bar's item background to a left, middle or right variant that matches the
 * tapped item.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;

/**
 * This fragment display support in whole application
 */

public class SupportFragment extends Fragment {

    private final static String LOG_TAG = "SupportFragment";

    @BindView(R.id.bottom_navigation)
    BottomNavigationView mSupportNavigation;

    // context
    private CashileActivity mActivity;
    private CashileApplication mApp;
    private Unbinder mUnbinder;

    public SupportFragment() {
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
        View mFragmentView = inflater.inflate(R.layout.fragment_support, container, false);
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        // A page loaded later into the container, such as TermsFragment, replaces this title in
        // its own onCreateView.
        mActivity.getToolbarTitle().setText("Support");
        // Must run after binding, because it uses mSupportNavigation.
        initViews();
        return mFragmentView;
    }

    private void initViews() {
        Log.d(LOG_TAG, "initViews");
        // connect navigation to fragment
        mSupportNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_contact_us: {
                                mSupportNavigation.setItemBackgroundResource(R.drawable.nav_item_background_state_left);
                                // The child fragment manager keeps the pages inside this
                                // fragment's support_container, and replace removes whichever page
                                // was there before.
                                FragmentTransaction transactionContact = getChildFragmentManager().beginTransaction();
                                transactionContact.replace(R.id.support_container, new ContactUsFragment()).commit();
                            }
                            break;
                            case R.id.action_faq: {
                                mSupportNavigation.setItemBackgroundResource(R.drawable.nav_item_background_state_middle);
                                FragmentTransaction transactionFaq = getChildFragmentManager().beginTransaction();
                                // The FAQ item loads AboutFragment.
                                transactionFaq.replace(R.id.support_container, new AboutFragment()).commit();
                            }
                            break;
                            case R.id.action_terms_conditions: {
                                mSupportNavigation.setItemBackgroundResource(R.drawable.nav_item_background_state_right);
                                FragmentTransaction transactionTerms = getChildFragmentManager().beginTransaction();
                                transactionTerms.replace(R.id.support_container, new TermsFragment()).commit();
                            }
                            break;
                            default:
                                break;
                        }
                        // Returning true marks the tapped item as selected, including ids that
                        // match no case.
                        return true;
                    }
                });
        // This click goes through the listener installed above, so it must come after
        // setOnNavigationItemSelectedListener; it selects the contact item and loads its page.
        View view = mSupportNavigation.findViewById(R.id.action_contact_us);
        view.performClick();
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        // Clears mSupportNavigation before the base teardown.
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
