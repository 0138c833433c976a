/*
 * Shows a fixed list of notifications in a vertical RecyclerView and sets the host activity's
 * toolbar title. onAttach stores the activity, which onCreateView needs for the title.
 * onCreateView inflates the layout, binds the views, and builds the list, layout manager and
 * adapter through initViews. onDestroyView then releases the bindings made in onCreateView.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.adapters.NotificationsAdapter;
import com.renbenix.cashile.model.NotificationModel;
import com.renbenix.cashile.utils.VerticalSpaceItemDecoration;

import java.util.ArrayList;

public class NotificationsFragment extends Fragment {

    private final static String LOG_TAG = "NotificationsFragment";

    private Unbinder mUnbinder;
    private CashileActivity mActivity;
    private CashileApplication mApp;

    private LinearLayoutManager mLayoutManager;
    @BindView(R.id.notifications_recycler) RecyclerView mListRecycler;
    @BindString(R.string.notifications) String mNotifications;

    private NotificationsAdapter adapter;
    private ArrayList<NotificationModel> notifications;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        mApp = CashileApplication.getInstance();
        // The cast requires a CashileActivity host; any other host throws ClassCastException here.
        // onCreateView reads mActivity, so this must run first.
        mActivity = (CashileActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");

        View mFragmentView = inflater.inflate(R.layout.fragment_notifications, container, false);
        // Binding must come before the title call and initViews, because mListRecycler and
        // mNotifications are only filled by it.
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        mActivity.getToolbarTitle().setText(mNotifications);

        initViews();

        return mFragmentView;
    }


    /**
     * Builds a new list on each call, so every newly created view starts from the same five
     * entries.
     */
    private void initViews() {
        Log.d(LOG_TAG, "initViews");

        notifications = new ArrayList<>();

        // Hard-coded sample notifications
        notifications.add(new NotificationModel(0L, 1L, 1, "Test Adscend", 1499507100000L, 1504863900000L));
        notifications.add(new NotificationModel(1L, 1L, 2, "Test Persona", 1499507100000L, 1504863900000L));
        notifications.add(new NotificationModel(2L, 1L, 3, "Test Cashile Special Offer", 1499507100000L, 1504863900000L));
        notifications.add(new NotificationModel(3L, 1L, 1, "Test Adscend", 1499507100000L, 1504863900000L));
        notifications.add(new NotificationModel(4L, 1L, 2, "Test Persona", 1499507100000L, 1504863900000L));

        // Layout manager
        mLayoutManager = new LinearLayoutManager(getContext());

        mListRecycler.setLayoutManager(mLayoutManager);

        // specify an adapter
        adapter = new NotificationsAdapter(this, notifications, model -> {
            switch (model.getNotificationType()) {
                default:
                    return;
            }
        });
        // The decoration goes onto the recycler that was just bound, so each view creation adds
        // the spacing once.
        mListRecycler.addItemDecoration(new VerticalSpaceItemDecoration(30));

        mListRecycler.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        // Unbinding before super clears the bound fields once the view is gone. mUnbinder is only
        // set in onCreateView, so this relies on that method having run.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        Log.d(LOG_TAG, "onResume");
        super.onResume();
    }
}
