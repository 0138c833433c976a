/*
 * Shows the surveys screen: a survey button whose click is handled by the host activity, and four
 * icons that replace the current screen with the offers, videos, installs or share screen.
 * onAttach caches the activity and the application object. onCreateView binds the layout, sets the
 * toolbar title, and records "home" as the open fragment in the application object. onDestroyView
 * releases the bindings.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;

import java.util.List;

/**
 * This fragment display surveys in whole application
 */

public class SurveysFragment extends Fragment {

    private final static String LOG_TAG = "SurveysFragment";

    @BindView(R.id.adscend_survey_button)
    Button buttonAdscend;

    /**
     * The four tab icons as a list; their clicks go to the four action methods below.
     */
    @BindViews({R.id.more_offers_icon, R.id.videos_icon, R.id.installs_icon, R.id.share_icon})
    List<ImageView> mListTabs;

    // context
    private CashileActivity mActivity;
    private CashileApplication mApp;
    private Unbinder mUnbinder;

    public SurveysFragment() {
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
        View mFragmentView = inflater.inflate(R.layout.fragment_surveys, container, false);
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        mActivity.getToolbarTitle().setText(getString(R.string.survey_title));
        // Runs each time the view is created, not once per fragment instance.
        mApp.setFragmentOpen("home");

        return mFragmentView;
    }

    @OnClick(R.id.more_offers_icon)
    public void actionOffersTab() {
        Log.d(LOG_TAG, "actionOffersTab");
        // Each click creates a new fragment, and the host performs the replacement.
        mActivity.replaceFragment(new MoreOffersFragment());
   }

    @OnClick(R.id.videos_icon)
    public void actionVideoTab() {
        Log.d(LOG_TAG, "actionVideoTab");
        mActivity.replaceFragment(new VideosFragmentNew());
    }

    @OnClick(R.id.installs_icon)
    public void actionInstallsTab() {
        Log.d(LOG_TAG, "actionInstallsTab");
        mActivity.replaceFragment(new InstallsFragment());
    }

    @OnClick(R.id.share_icon)
    public void actionShareTab() {
        Log.d(LOG_TAG, "actionShareTab");
        mActivity.replaceFragment(new ShareFragment());
    }

    @OnClick(R.id.adscend_survey_button)
    public void actionAdscend() {
        Log.d(LOG_TAG, "actionAdscend");
        // The button does no work here; the activity's onMarketResearchClick handles it.
        mActivity.onMarketResearchClick();
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        // Clears the button and list fields and detaches the click listeners before the base
        // teardown.
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
