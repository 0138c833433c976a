package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;

/**
 * Asks for how many hours and minutes the widget should sleep, then hands them to
 * WidgetSleepMessageFragment for confirmation.
 */
public class WidgetSleepFragment extends Fragment {

    private static final String LOG_TAG = "WidgetSleepFragment";

    private CashileActivity mActivity;

    @BindView(R.id.hours)
    EditText mHoursEditText;

    @BindView(R.id.minutes)
    EditText mMinutesEditText;

    @BindView(R.id.sleep_button)
    ImageButton mSleepButton;

    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        mActivity = (CashileActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        View mFragmentView = inflater.inflate(R.layout.fragment_widget_sleep, container, false);
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        mActivity.getToolbarTitle().setText(getString(R.string.main_menu_sleep));
        return mFragmentView;
    }

    @OnClick(R.id.sleep_button)
    public void actionSleep() {
        Log.d(LOG_TAG, "actionSleep");
        Bundle bundle = new Bundle();
        bundle.putString("hours_key", mHoursEditText.getText().toString());
        bundle.putString("minutes_key", mMinutesEditText.getText().toString());
        WidgetSleepMessageFragment fragment = new WidgetSleepMessageFragment();
        fragment.setArguments(bundle);
        mActivity.replaceFragmentSecondary(fragment);
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
