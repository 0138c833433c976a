/*
 * Lists promoted apps fetched from a remote service and shows a no-campaigns message when the list
 * is empty or the fetch fails. onAttach stores the application and host activity. onCreateView
 * binds the views, sets the toolbar title and starts the fetch, so onAttach must run first.
 * Results arrive on the main thread and replace the RecyclerView's adapter. Icon taps ask the host
 * activity to swap in another fragment, and setCampaignTracking saves a chosen campaign to shared
 * preferences. onDestroyView cancels the pending fetch before the views are unbound.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.adapters.PromoteAdapter;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.GeneralPromote;
import com.renbenix.cashile.utils.CheckNull;
import com.renbenix.cashile.utils.PromoteServiceGenerator;
import com.renbenix.cashile.utils.VerticalSpaceItemDecoration;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InstallsFragment extends Fragment {
    private static final String LOG_TAG = "InstallsFragment";
    private CashileApplication mApp;
    private CashileActivity mActivity;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Drives the show and hide toggle in hideText.
     */
    private int clicks;
    @BindView(R.id.persona_button)
    ImageView mPersonaButton;
    @BindView(R.id.installs_text)
    TextView mInstallsText;
    @BindView(R.id.open_installs_info)
    ImageView mShoHideText;
    @BindView(R.id.promote_apps_layer)
    RecyclerView mRecyclerPromote;
    @BindView(R.id.no_campaigns)
    TextView mNoCampaigns;
    @BindViews ({R.id.more_offers_icon, R.id.surveys_icon, R.id.videos_icon, R.id.share_icon})
    List<ImageView> mListButtons;
    private LinearLayoutManager mPromoteManager;
    private PromoteAdapter mAdapter;
    private Unbinder mUnbinder;
    /**
     * Kept so onDestroyView can cancel a fetch still in flight when the view goes away.
     */
    private Subscription promoteSub;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        this.mApp = CashileApplication.getInstance();
        // The host must be a CashileActivity, or this cast throws. Later code needs its toolbar,
        // replaceFragment and shared preferences.
        this.mActivity = (CashileActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        View mFragmentView = inflater.inflate(R.layout.fragment_installs, container, false);
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        clicks = 0;
        // The toolbar belongs to the host activity, so this uses mActivity set in onAttach.
        mActivity.getToolbarTitle().setText (getString (R.string.installs_title));
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mApp.setFragmentOpen("home");
        // This runs after binding because it configures mRecyclerPromote and later writes to
        // mNoCampaigns.
        initRecyclerPromote();
        return mFragmentView;
    }

    private void initRecyclerPromote(){
        Log.d(LOG_TAG, "initRecyclerPromote");
        mPromoteManager = new LinearLayoutManager(getContext());
        mRecyclerPromote.setLayoutManager (mPromoteManager);
        mRecyclerPromote.addItemDecoration (new VerticalSpaceItemDecoration(40));
        // mAdapter is only assigned in onNext. On the first view it is null, so the list stays
        // empty until data arrives. On a recreated view the fragment's previous adapter is shown
        // in the meantime.
        mRecyclerPromote.setAdapter (mAdapter);

        CashileAPI.Promote promoteAPI = PromoteServiceGenerator.createService (
                CashileAPI.Promote.class, getContext());
        Observable<ArrayList<GeneralPromote>> availablePromoteObservable =
                promoteAPI.getAvailablePromotes();

        // The request runs on the io scheduler and results come back on the main thread, because
        // every callback below changes views.
        promoteSub = availablePromoteObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe (
                        generalPromotes -> {	// onNext
                            Log.d(LOG_TAG, "getAllPromotes - onNext");
                            // A new adapter and layout manager are built around the fetched list,
                            // replacing those set up before the request.
                            mAdapter = new PromoteAdapter(this, generalPromotes);
                            mPromoteManager = new LinearLayoutManager (getContext());
                            mRecyclerPromote.setLayoutManager (mPromoteManager);
                            mRecyclerPromote.setAdapter (mAdapter);
                            // If no active campaigns - notify user
                            if (generalPromotes.isEmpty()) {
                                // Nothing here hides the message for a non-empty list, so it
                                // relies on the freshly inflated layout starting with it hidden.
                                mNoCampaigns.setVisibility (View.VISIBLE);}
                        },
                        throwable -> {  // onError
                            Log.d(LOG_TAG, "getAllPromotes - onError " + throwable.getMessage());
                            // A failed request shows the same message as an empty list, and only
                            // the log tells the two cases apart.
                            mNoCampaigns.setVisibility (View.VISIBLE);
                        },
                        () -> Log.d(LOG_TAG, "getAllPromotes - onCompleted"));	// onCompleted
    }

    @OnClick(R.id.more_offers_icon)
    public void setMoreOffersTab() {
        Log.d(LOG_TAG, "setMoreOffersTab");
        // Each tab tap creates a new fragment instance and hands it to the host activity, and the
        // other three tab handlers follow the same pattern.
        mActivity.replaceFragment(new MoreOffersFragment());}

    @OnClick(R.id.surveys_icon)
    public void setSurveysTab() {
        Log.d(LOG_TAG, "setSurveysTab");
        mActivity.replaceFragment(new SurveysFragment());}

    @OnClick(R.id.videos_icon)
    public void setVideoTab() {
        Log.d(LOG_TAG, "setVideoTab");
        mActivity.replaceFragment(new VideosFragmentNew());}

    @OnClick(R.id.share_icon)
    public void setShareTab() {
        Log.d(LOG_TAG, "setShareTab");
        mActivity.replaceFragment(new ShareFragment());}

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        // Cancelling the fetch before unbind stops an onNext or onError from reaching view fields
        // that unbind sets to null.
        CheckNull.check (promoteSub, subscription -> subscription.unsubscribe());
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.open_installs_info)
    public void hideText() {
        Log.d(LOG_TAG, "hideText");
        // clicks alternates between 0 and 1. At 0 a click shows mInstallsText with the hide icon,
        // and at 1 it hides the text again. onCreateView resets it to match the freshly inflated view.
        switch (clicks) {
            //we've clicked 0 times
            case 0:
                mShoHideText.setBackgroundResource(R.drawable.hide_text);
                mInstallsText.setVisibility(View.VISIBLE);
                clicks = 1;
                break;
            //we've clicked 1 time
            case 1:
                mShoHideText.setBackgroundResource(R.drawable.show_text);
                mInstallsText.setVisibility(View.GONE);
                clicks = 0;
                break;
        }
    }

    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, "onDestroy");
        super.onDestroy();
    }

    public void setCampaignTracking(long campaignId, String marketUrl) {
        Log.d(LOG_TAG, "setCampaignTracking: campaign - " + String.valueOf(campaignId));
        // Values go to the private PROMOTE_PREF file under the keys PROMO_ID and PROMO_NAME, where
        // other code can read them back.
        SharedPreferences promoSettings = mActivity.getSharedPreferences("PROMOTE_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor promoEditor = promoSettings.edit();
        String packageName = marketUrl.replace("https://play.google.com/store/apps/details?id=", "");
        promoEditor.putLong("PROMO_ID", campaignId);
        promoEditor.putString("PROMO_NAME", packageName);
        // apply commits the edit in memory at once and writes it to disk in the background, so the
        // caller is never blocked.
        promoEditor.apply();
    }
}
