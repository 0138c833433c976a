/*
 * Shows a yes/no screen that confirms putting the widget to sleep for a duration passed in the
 * fragment's arguments. On yes, the duration strings are turned into milliseconds and a wake-up
 * broadcast to WakeUpReceiver is scheduled with AlarmManager. The application is then marked as
 * sleeping, the widget is closed and the activity finishes; on no, the fragment just goes back.
 * View binding starts in onCreateView and is undone in onDestroyView.
 */
package com.renbenix.cashile.fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.receivers.WakeUpReceiver;

import java.util.Date;
import java.util.List;

public class WidgetSleepMessageFragment extends Fragment {

    private static final String LOG_TAG = "SleepMessageFragment";

    private CashileApplication mApp;

    private CashileActivity mActivity;

    /**
     * Filled from the same two ids that also carry the click handlers below.
     */
    @BindViews({R.id.sleep_yes_button, R.id.sleep_no_button}) List<Button> mListButtons;

    private Unbinder mUnbinder;

    private String mHours;
    private String mMinutes;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        mApp = CashileApplication.getInstance();
        // The cast requires the host activity to be a CashileActivity; onCreateView uses mActivity
        // to set the toolbar title.
        mActivity = (CashileActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read as strings and may be null or empty; actionYes then treats that
        // part of the duration as zero.
        mHours = getArguments().getString("hours_key");
        mMinutes = getArguments().getString("minutes_key");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        View mFragmentView = inflater.inflate(R.layout.fragment_widget_sleep_message, container, false);
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        mActivity.getToolbarTitle().setText(getString(R.string.main_menu_sleep));

        return mFragmentView;
    }

    @OnClick(R.id.sleep_yes_button)
    public void actionYes() {
        Log.d(LOG_TAG, "actionYes");
        AlarmManager am =(AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        // Example: hours "2" and minutes "30" give 2 * 3,600,000 + 30 * 60,000 = 9,000,000 ms.
        // Long.valueOf throws NumberFormatException for text that is not a whole number.
        long hours = 0, minutes = 0;

        if (!TextUtils.isEmpty(mHours)) {
            hours = Long.valueOf(mHours) * 60 * 60 * 1000;
        }
        if  (!TextUtils.isEmpty(mMinutes)) {
            minutes = Long.valueOf(mMinutes) * 60 * 1000;
        }
        long timeToSleep = hours + minutes;
        long timeNow = System.currentTimeMillis();
        Date wakeUpDate = new Date(timeNow + timeToSleep);

        Intent intent = new Intent(getContext(), WakeUpReceiver.class);
        // With request code 0 and the same intent, each call yields the same PendingIntent, so a
        // new alarm replaces any earlier one set this way instead of adding a second.
        PendingIntent sender = PendingIntent.getBroadcast(getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP uses wall-clock milliseconds and wakes the device when the alarm fires.
        am.set(AlarmManager.RTC_WAKEUP, wakeUpDate.getTime(), sender);

        CashileApplication.getInstance().setIsWidgetSleeping(true);

        mApp.closeWidget();
        // Runs after the alarm is set and the sleep flag is raised, so the wake-up is already
        // scheduled when the screen goes away.
        getActivity().finish();
    }

    @OnClick(R.id.sleep_no_button)
    public void actionNo() {
        Log.d(LOG_TAG, "actionNo");
        mActivity.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        // Unbinding before super clears the bound button list; the unbinder throws if it has
        // already been unbound.
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
