/*
 * Shows the first tutorial page from the fragment_first_tutor layout and logs each lifecycle
 * callback at verbose level. onCreateView inflates the layout and binds it with ButterKnife.
 * onDestroyView releases that binding, so the two calls always come as a pair for each view the
 * fragment creates.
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

public class FirstTutorialFragment extends Fragment {
    /**
     * The log tag lets these lifecycle messages be filtered apart from the other tutorial pages.
     */
    public static final String LOG_TAG = "FirstTutorialFragment";
    View mFragmentView;
    Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        Log.v(LOG_TAG,"onAttach");
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.v(LOG_TAG,"onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself, and attaching it here as well would add it twice.
        mFragmentView = inflater.inflate (R.layout.fragment_first_tutor,container,false);
        // The Unbinder is stored because it is the only handle onDestroyView has for releasing
        // this binding.
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onStart() {
        Log.v(LOG_TAG,"onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.v(LOG_TAG,"onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.v(LOG_TAG,"onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.v(LOG_TAG,"onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.v(LOG_TAG,"onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Log.v(LOG_TAG,"onDetach");
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        Log.v(LOG_TAG,"onAttach");
        // Unbinding relies on onCreateView having run, because mUnbinder is only set there. It
        // runs before super so bound views are released while the view is torn down.
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
