/*
 * Shows the device's user-installed apps in a list and keeps an application-wide list of
 * per-package widget states in step with them. onCreateView binds the views, sets the toolbar
 * title and starts loadApplicatinsList. That method queries installed apps on a computation
 * thread, drops system apps and the app's own package, and sorts debuggable apps first. Back on
 * the main thread it closes the progress dialog, merges the package names into the shared
 * WidgetAppState list and fills the RecyclerView. The profile and payment icons hand navigation to
 * the host activity. onAttach must run before onCreateView because mActivity is read there.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.adapters.AppsRecyclerAdapter;
import com.renbenix.cashile.model.WidgetAppState;
import com.renbenix.cashile.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AppsListFragment extends Fragment {

    private static final String LOG_TAG = "AppsListFragment";

    private View mFragmentView;
    private CashileApplication mApp;
    private CashileActivity mActivity;
    private PackageManager mPackageManager;
    private AppsRecyclerAdapter mRecyclerAdapter;
    private List<ApplicationInfo> mAppsList;
    private Unbinder mUnbinder;

    /**
     * Toggle for the info button. 0 means the checkbox panel is hidden and 1 means it is shown,
     * and each click flips the value.
     */
    private int infoClickCount = 0;

    @BindView(R.id.my_profile_icon)
    ImageView mProfileTab;

    @BindView(R.id.payment_icon)
    ImageView mPaymentTab;

    @BindView(R.id.alert_checkbox)
    CheckBox mLockscreenCheckBox;

    @BindView(R.id.apps_recycler)
    RecyclerView mAppsRecycler;

    @BindView(R.id.open_installed_app_info)
    Button mInfoButton;

    @BindView(R.id.checkbox_layout)
    RelativeLayout mCheckLayout;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        // Both fields are set here so they exist before onCreateView reads them. The cast throws
        // ClassCastException if the host is not a CashileActivity.
        mApp = CashileApplication.getInstance();
        mActivity = (CashileActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        mFragmentView = inflater.inflate(R.layout.fragment_apps_list, container, false);
        // Binding must come before initViews and loadApplicatinsList, because the load callback
        // later uses the bound mAppsRecycler.
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        // Needed by the background query and by the adapter, so it has to be set before
        // loadApplicatinsList runs.
        mPackageManager = mActivity.getPackageManager();
        initViews();
        loadApplicatinsList();
        return mFragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        // Nulls the bound view fields and detaches the listeners the binding attached.
        mUnbinder.unbind();
        super.onDestroyView();
    }


    @OnClick(R.id.open_installed_app_info)
    public void actionOpenInfo() {
        Log.d(LOG_TAG, "actionOpenInfo");
        // Any value other than 0 or 1 falls to default and changes nothing, but only 0 and 1 are
        // ever assigned.
        switch (infoClickCount) {
            case 0:
                mCheckLayout.setVisibility(View.VISIBLE);
                mInfoButton.setText(getString(R.string.hide_text));
                mInfoButton.setBackgroundResource(R.drawable.button_dopdown_pressed);
                infoClickCount = 1;
                break;
            case 1:
                mCheckLayout.setVisibility(View.GONE);
                mInfoButton.setText(getString(R.string.show_text));
                mInfoButton.setBackgroundResource(R.drawable.button_dropdown_normal);
                infoClickCount = 0;
                break;
            default:
                break;
        }
    }


    @OnClick(R.id.my_profile_icon)
    public void actionProfileOpen() {
        Log.d(LOG_TAG, "actionProfileOpen");
        mActivity.replaceFragment(new MyProfileFragment());
    }

    @OnClick(R.id.payment_icon)
    public void actionPaymentOpen() {
        Log.d(LOG_TAG, "actionPaymentOpen");
        mActivity.replaceFragment(new PaymentFragment());
    }

    @OnCheckedChanged(R.id.alert_checkbox)
    public void actionLockScreenOn(boolean isChecked) {
        Log.d(LOG_TAG, "actionLockScreenOn");
        // Every check is reverted at once, so the box cannot stay checked. setChecked(false) fires
        // this handler again with false, which does nothing, so it does not loop.
        if (isChecked)
            mLockscreenCheckBox.setChecked(false);
    }

    private void initViews() {
        Log.d(LOG_TAG, "initViews");
        mActivity.getToolbarTitle().setText(getString(R.string.my_apps_title));
    }

    private void initRecyclerView(List<ApplicationInfo> applicationInfos) {
        Log.d(LOG_TAG, "initRecyclerView");
        mAppsRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter gets the fragment, the sorted list and the PackageManager, which it
        // presumably uses to resolve labels or icons.
        mRecyclerAdapter =
                new AppsRecyclerAdapter(mActivity, AppsListFragment.this, applicationInfos, mPackageManager);
        mAppsRecycler.setAdapter(mRecyclerAdapter);
        mAppsRecycler.setNestedScrollingEnabled(false);
    }

    private void loadApplicatinsList(){
        Log.d(LOG_TAG, "loadApplicatinsList");
        // The progress dialog is shown only when this check passes. The same check later guards
        // both the dismissal and the list update.
        if (Utils.dialogCheck(mActivity, AppsListFragment.this)) {
            mActivity.showProgressDialog();
        }

        // Emits the whole installed list once and then completes. The query runs on whichever
        // thread subscribeOn selects, which here is the computation scheduler.
        Observable<List<ApplicationInfo>> observable = Observable.create(subscriber -> {
            List<ApplicationInfo> packages = mPackageManager
                    .getInstalledApplications(PackageManager.GET_META_DATA);
            subscriber.onNext(packages);
            subscriber.onCompleted();
        });

        // flatMap splits the list into single ApplicationInfo items so that filter can test each
        // one. An app is kept only if FLAG_SYSTEM is clear and its package is not the app's own.
        // toSortedList then gathers the survivors back into one sorted list.
        observable.subscribeOn(Schedulers.computation()).flatMap(new Func1<List<ApplicationInfo>,
                Observable<ApplicationInfo>>() {
            @Override
            public Observable<ApplicationInfo> call(List<ApplicationInfo> applicationInfos) {
                return Observable.from(applicationInfos);
            }
        }).filter(applicationInfo -> ((applicationInfo.flags &
                ApplicationInfo.FLAG_SYSTEM) == 0) &&
                !"com.renbenix.cashile".equals(applicationInfo.packageName))
                .toSortedList((applicationInfo, applicationInfo2) -> {
                    // Debuggable apps are listed first
                    int isApplicationInfo2Debuggable = applicationInfo2.flags & ApplicationInfo.FLAG_DEBUGGABLE;
                    // A non-zero masked value means the app is debuggable. If A is debuggable and
                    // B is not, the comparator returns -1 and A sorts first. If both match, either
                    // both debuggable or both not, it returns 0.
                    int isApplicationInfoDebuggable = applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE;

                    if((isApplicationInfo2Debuggable != 0 && isApplicationInfoDebuggable != 0)
                            || (isApplicationInfo2Debuggable == 0 && isApplicationInfoDebuggable == 0)) {
                        return 0;
                    } else if(isApplicationInfoDebuggable != 0) {
                        return -1;
                    } else {
                        return 1;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(applicationInfos -> {
                    // observeOn delivers the result on the main thread, which is required before
                    // touching the dialog or the RecyclerView.
                    if (Utils.dialogCheck(mActivity, AppsListFragment.this)) {
                        mActivity.dismissProgressDialog();

                        // On the first load there is no state list yet. Every listed package gets
                        // an entry with the flag false.
                        if(mApp.getWidgetAppStateList() == null){
                            List<WidgetAppState> widgetAppStateList = new ArrayList<>();
                            for (ApplicationInfo appState: applicationInfos) {
                                widgetAppStateList.add(new WidgetAppState(appState.packageName, false));
                            }
                            mApp.setWidgetAppStateList(widgetAppStateList);
                        } else {
                            // On later loads only packages missing from the stored list are
                            // appended, with false. Existing entries keep their flags, and entries
                            // for packages no longer listed stay in place. For example, if stored
                            // is [a, b] and listed is [b, c], the result is [a, b, c].
                            List<WidgetAppState> widgetAppStateList = mApp.getWidgetAppStateList();
                            for (ApplicationInfo appInfo: applicationInfos) {
                                boolean itemExist = false;
                                for (WidgetAppState widgetState: widgetAppStateList) {
                                    if (appInfo.packageName.equals(widgetState.getPackageMain())) {
                                        itemExist = true;
                                    }
                                }
                                if (!itemExist) {
                                    widgetAppStateList.add(new WidgetAppState(appInfo.packageName, false));
                                }
                            }
                        }
                        // Runs after the state list is complete, so the adapter sees an entry for
                        // every listed package.
                        initRecyclerView(applicationInfos);
                    }
                });
    }
}
