/*
 * Logs each lifecycle callback of a tutorial page under the ThirdTutorialFragment tag and inflates
 * the fragment_third_tutor layout. The view is bound with ButterKnife in onCreateView, and the
 * Unbinder kept from that call is released in onDestroyView, so the two must run as a pair.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renbenix.cashile.R;

public class ThirdTutorialFragment extends Fragment {

    public static final String LOG_TAG = "ThirdTutorialFragment";

    /**
     * Set in onCreateView and used in onDestroyView, so it is only valid while the fragment has a
     * view.
     */
    Unbinder mUnbinder;
    View mFragmentView;

    public ThirdTutorialFragment() {
    }

    @Override
    public void onAttach(Context context) {
        Log.v(LOG_TAG, "onAttach");
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreateView");
        // Passing false leaves attaching the view to the container to the fragment manager; the
        // view is only inflated here.
        mFragmentView = inflater.inflate(R.layout.fragment_third_tutor, container, false);
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onStart() {
        Log.v(LOG_TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.v(LOG_TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.v(LOG_TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.v(LOG_TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.v(LOG_TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Log.v(LOG_TAG, "onDetach");
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        Log.v(LOG_TAG, "onDestroyView");
        // Runs before super so bindings from this view are cleared before the base class finishes
        // tearing it down. Calling this without a prior onCreateView would hit a null mUnbinder.
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
