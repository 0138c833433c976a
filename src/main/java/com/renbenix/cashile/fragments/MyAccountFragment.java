/*
 * Builds the account screen: profile details, balances, today's earnings counts, a pie chart of
 * each earning source's share, a currency picker and phone verification through Digits.
 * onCreateView starts the verification check, an upload of locally counted views and a request for
 * today's counters. When the counters request finishes, getTodayBalance runs, and its success
 * calls refreshUserInfo to fill every view. Shared data lives on the CashileApplication singleton
 * (token, currency, balances, counters) and on the host CashileActivity (progress dialog, currency
 * list, fragment switching). Each request unsubscribes itself when it delivers, and onDestroyView
 * cancels all four subscriptions before unbinding the views.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.CountersData;
import com.renbenix.cashile.model.CountersResponse;
import com.renbenix.cashile.model.TodayCountersResponse;
import com.renbenix.cashile.utils.CheckNull;
import com.renbenix.cashile.utils.MainServiceGenerator;
import com.renbenix.cashile.utils.Utils;
import com.digits.sdk.android.AuthCallback;
import com.digits.sdk.android.AuthConfig;
import com.digits.sdk.android.Digits;
import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsOAuthSigning;
import com.digits.sdk.android.DigitsSession;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyAccountFragment extends Fragment {

    private static final String LOG_TAG = "MyAccountFragment";

    /**
     * Application singleton used as the shared store for the token, currency, balances, counters
     * and the pending install.
     */
    CashileApplication mApp;

    private Unbinder mUnbinder;

    /**
     * Installed apps that have a launch intent, filled by getAppsAndCheck.
     */
    private List<ApplicationInfo> mAppsList;

    /**
     * Stays null until getTodayCounters delivers a response. refreshUserInfo and setPieChartData
     * check for null, and setData needs it to be non-null.
     */
    private TodayCountersResponse mTodayCountersResponse;

    private View mFragmentView;

    /**
     * Set in getAppsAndCheck before checkForLaunchIntent reads it.
     */
    private PackageManager mPackageManager;

    private CashileActivity mActivity;

    /**
     * Today's balance as last returned by the server, already in the requested currency.
     */
    private float mTodayStatsFloat;

    @BindView(R.id.banners) TextView mBanners;

    @BindView(R.id.interstitial) TextView mInterstitials;

    @BindView(R.id.installs) TextView mInstallsSurveys;

    @BindView(R.id.videos) TextView mVideosOther;

    @BindView(R.id.referrals) TextView mReferrals;

    @BindView(R.id.accumulated) TextView mAccumulated;

    @BindView(R.id.credits_date) TextView mAccumulatedDate;

    @BindView(R.id.credits) TextView mCredits;

    @BindView(R.id.today_stats) TextView mTodayStats;

    @BindView(R.id.name) TextView mName;

    @BindView(R.id.membership) TextView mMember;

    @BindView(R.id.email) TextView mEmail;

    @BindViews({R.id.claim_cash_icon, R.id.top_up_icon, R.id.wallet_icon}) List<ImageView> mListTabs;

    @BindView(R.id.account_number) TextView mPhoneNumber;

    @BindView(R.id.verify_link) TextView mVerifyButton;

    /**
     * The tag is set to 0 in onCreateView; currencySelected ignores a selection whose position
     * equals the tag.
     */
    @BindView(R.id.currency_spinner) Spinner mCurrencySpinner;

    @BindView(R.id.pie_chart) PieChart mPieChart;

    @BindView(R.id.no_earnings_label) TextView mNoEarningsLabel;

    @BindView(R.id.stats_layout) LinearLayout mStatsLayout;

    @BindView(R.id.refresh_button) ImageButton mRefreshButton;

    @BindView(R.id.earn_more_button) ImageButton mEarnMore;

    /**
     * Slice labels; index i matches the Entry x-index and the colour added at position i in
     * setData.
     */
    private String[] mParties = new String[] {
            "Banners Ads", "Interstitial Ads", "Installs Surveys", "Videos More Offers", "Referrals"
    };

    /**
     * Kept so onDestroyView can cancel requests that are still in flight; each callback also
     * unsubscribes its own subscription on its first result or error.
     */
    private Subscription getCountersSub;
    private Subscription updateCountersSub;
    private Subscription getTodayBalance;
    /**
     * Reassigned by the Digits verification request in initViews, so it holds whichever
     * verification call started last.
     */
    Subscription verifySub;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        mApp = CashileApplication.getInstance();
        // The host must be a CashileActivity, or this unchecked cast throws ClassCastException;
        // every later call to mActivity depends on it.
        mActivity = (CashileActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mFragmentView = inflater.inflate(R.layout.fragment_my_account, container, false);
        // Must run before any @BindView field is used; the Unbinder is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, mFragmentView);

        mActivity.getToolbarTitle().setText(getString(R.string.my_account_title));

        mCurrencySpinner.setTag(0);

        // isVerifiedDigits and the two counter calls are asynchronous, while getAppsAndCheck runs
        // synchronously on the main thread before this method returns.
        isVerifiedDigits();
        getAppsAndCheck();
        mApp.setAppToInstall(null);
        mApp.addInstall(false);
        // Uploads the views counted locally today; on success sendStatistics zeroes them in mApp,
        // and on failure they stay to be sent next time.
        sendStatistics(mApp.getTodayViews(), mApp.getTodayBigViews(), mApp.getTodayVideos());
        // Starts the chain counters → today balance → refreshUserInfo that fills the screen.
        getTodayCounters();

        return mFragmentView;
    }

    @OnClick(R.id.refresh_button) public void actionRefresh() {
        Log.d(LOG_TAG, "actionRefresh");
        // Both reloads are delegated to the host activity; nothing in this fragment is redrawn
        // here directly.
        mActivity.getCurrency();
        mActivity.getAvailableBalance(mApp.getUserCurrency());
    }

    @OnClick(R.id.earn_more_button) public void actionOpenVideo() {
        Log.d(LOG_TAG, "actionOpenVideo");
        mActivity.replaceFragment(new VideosFragmentNew());
    }

    @OnClick(R.id.claim_tab) public void actionClaimCashTab() {
        mActivity.replaceFragment(new ClaimTransferCashFragment());
    }

    @OnClick(R.id.top_up_tab) public void actionTopUpTab() {
        mActivity.replaceFragment(new TopUpFragmentNew());
    }

    @OnClick(R.id.pay_tab) public void actionPayTab() {
        mActivity.replaceFragment(new CashilePayFragment());
    }

    /**
     * Spinners also report their initial or reset selection. Because the tag is 0, those
     * position-0 callbacks are skipped. Example: the user picks position 2, so setUserCurrency(2)
     * runs and then both requests read mApp.getUserCurrency() after that call.
     */
    @OnItemSelected(R.id.currency_spinner)
    public void currencySelected(int position) {
        Log.d(LOG_TAG, "currencySelected");
        if ((int) mCurrencySpinner.getTag() != position) {
            mActivity.setUserCurrency(position);

            mActivity.getAvailableBalance(mApp.getUserCurrency());
            getTodayBalance(mApp.getUserCurrency());
        }
    }

    /**
     * Asks the server whether the token's user is verified; 0 means not verified and any other
     * integer means verified, and initViews then sets up the button to match.
     */
    public void isVerifiedDigits() {
        Log.d(LOG_TAG, "isVerified");
        CashileAPI.VerifyApi authentication = MainServiceGenerator.createService(
                CashileAPI.VerifyApi.class, getContext());

        Observable<Integer> verifiedObservable = authentication.isVerifiedDigits(mApp.getToken());

        verifySub = verifiedObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        integer -> {
                            Log.d(LOG_TAG, "isVerified - onNext - Auth digits code: " + integer);
                            // verifySub is assigned on the main thread before this callback can
                            // run, because observeOn delivers on that same thread, so it is
                            // non-null here.
                            verifySub.unsubscribe();

                            if (integer == 0) {
                                mApp.setVerified(false);
                            } else {
                                mApp.setVerified(true);
                            }
                            initViews();
                        },
                        throwable -> {
                            Log.d(LOG_TAG, "isVerified - onError");
                            verifySub.unsubscribe();

                            // The views may already be unbound by onDestroyView, which sets bound
                            // fields to null.
                            if (mVerifyButton != null) {
                                mVerifyButton.setText(R.string.status_not_verified);
                                mVerifyButton.setTextColor(ContextCompat.getColor(mActivity, R.color.newThemePrimary));
                            }
                        },
                        () -> {
                            Log.d(LOG_TAG, "isVerified - onCompeted");
                        }
                );
    }

    /**
     * Verified users only get the text changed. Unverified users with a stored phone get a click
     * listener that starts Digits authentication for that number. With no phone, the button keeps
     * its layout state.
     */
    private void initViews() {
        Log.d(LOG_TAG, "initViews");
        if (mApp.isVerified()) {
            mVerifyButton.setText("Verified");
        } else {
            // check phone
            if (mApp.getPhone() != null && !mApp.getPhone().equals("")) {
                mVerifyButton.setText(R.string.status_not_verified);
                mVerifyButton.setTextColor(ContextCompat.getColor(mActivity, R.color.newThemePrimary));
                mVerifyButton.setOnClickListener(v -> {
                    AuthConfig.Builder digitsAuthConfigBuilder = new AuthConfig.Builder()
                            .withAuthCallBack(new AuthCallback() {
                                @Override
                                public void success(DigitsSession session, String phoneNumber) {
                                    Log.d(LOG_TAG, "verifyAuthCallback - success" + phoneNumber.replace("+", "") + ": " + mApp.getUserInfo().getPhone() );
                                    // The stored phone has no "+", so the one Digits returns is
                                    // stripped before comparing, e.g. "+15551234567" becomes
                                    // "15551234567"; on a mismatch no server call is made.
                                    if (phoneNumber.replace("+", "").equals(mApp.getUserInfo().getPhone())) {
                                        // The session's token is signed into OAuth echo headers;
                                        // only the X-Verify-Credentials-Authorization header is
                                        // sent to the server, together with the user token.
                                        DigitsOAuthSigning oauthSigning = new DigitsOAuthSigning(mApp.getAutConfig(),
                                                session.getAuthToken());
                                        Map<String, String> authHeaders = oauthSigning.getOAuthEchoHeadersForVerifyCredentials();

                                        // send headers to your server
                                        CashileAPI.VerifyApi verifyApi = MainServiceGenerator.createService(
                                                CashileAPI.VerifyApi.class, getContext());

                                        Observable<ResponseBody> verifyObservable = verifyApi.verifyDigitsMain(mApp.getToken(), authHeaders.get("X-Verify-Credentials-Authorization"));

                                        verifySub = verifyObservable
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(
                                                        responseBody -> {
                                                            Log.d(LOG_TAG, "verifyAuthCallback - success - onNext");
                                                            verifySub.unsubscribe();
                                                            mVerifyButton.setText("Verified");
                                                        },
                                                        throwable -> {
                                                            Log.d(LOG_TAG, "verifyAuthCallback - success - onError");
                                                            verifySub.unsubscribe();
                                                            // The Snackbar is shown only when Utils.dialogCheck
                                                            // passes for the activity and this fragment.
                                                            if (Utils.dialogCheck(mActivity, MyAccountFragment.this)) {
                                                                Snackbar.make(mActivity.getDrawerLayout(),
                                                                        getString(R.string.request_failure_message),
                                                                        Snackbar.LENGTH_LONG).show();
                                                            }
                                                        },
                                                        () -> {
                                                            Log.d(LOG_TAG, "verifyAuthCallback - success - onCompleted");
                                                        }
                                                );
                                    }

                                    // Runs after any successful Digits login, whether or not the
                                    // phone matched.
                                    mApp.setIsWidgetDisabled(true);
                                }

                                @Override
                                public void failure(DigitsException error) {
                                    Log.d(LOG_TAG, "initAuthCallback - failure");
                                    // On a Digits failure, CashileActivity is started again and
                                    // the widget flag is set as on success.
                                    Intent intent = new Intent(CashileApplication.getInstance(), CashileActivity.class);
                                    startActivity(intent);
                                    mApp.setIsWidgetDisabled(true);
                                }
                            })
                            .withPhoneNumber("+" + mApp.getUserInfo().getPhone());

                    Digits.authenticate(digitsAuthConfigBuilder.build());
                });
            }
        }
    }

    /**
     * Fills every view from mApp and mTodayCountersResponse; it is called after getTodayBalance
     * succeeds, so both have been requested by then.
     */
    public void refreshUserInfo() {
        Log.d(LOG_TAG, "refreshUserInfo");
        Date resultDate;
        // Locale.US keeps English month abbreviations whatever the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);

        if (mApp.getUserInfo() != null) {
            // The stored phone has no "+", so one is added for display.
            // A user without a phone is asked to validate one.
            if (mApp.getUserInfo().getPhone() == null || mApp.getUserInfo().getPhone().equals("")) {
                mActivity.showValidateDialog();
            } else {
                mPhoneNumber.setText(String.format("+%s", mApp.getUserInfo().getPhone()));
            }

            mEmail.setText(mApp.getUserInfo().getEmail());
            mName.setText(String.format("%s %s", mApp.getUserInfo().getFirstName(), mApp.getUserInfo().getLastName()));
            // getMemberSince is passed to Date(long), so it is read as epoch milliseconds.
            resultDate = new Date(mApp.getUserInfo().getMemberSince());
            mMember.setText(simpleDateFormat.format(resultDate));
        }

        if (mApp.getBalanceData() != null) {
            // check if we have todays balance
            if (mApp.getTotalBalance() != 0) {
                double totalBalance = mApp.getTotalBalance();

                mCredits.setText(String.format("USD %s", new DecimalFormat("####0.00").format(totalBalance)));
            } else {
                CheckNull.check(Double.valueOf(mApp.getBalanceData().getUserAvailableBonus() + mApp.getBalanceData().getUserAvailableBalance()),
                        argument -> mCredits.setText(String.format("%s %s", mApp.getUserCurrency(), new DecimalFormat("####0.00").format(argument))),
                        () -> mCredits.setText("0.00"));
            }

            // Accumulated bonus and balance are summed and shown without a currency code.
            double totalAccumulated = mApp.getBalanceData().getUserAccumulatedBonus() + mApp.getBalanceData().getUserAccumulatedBalance();

            mAccumulated.setText(new DecimalFormat("####0.00").format(totalAccumulated));

            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MMM dd", Locale.US);
            Date accumulated = new Date(mApp.getBalanceData().getAccumulatedDate());

            mAccumulatedDate.setText(simpleDateFormat1.format(accumulated));
        }

        // Installs and surveys share one label. Referrals get text only in the else branch, so
        // with counters present they keep their earlier text.
        if (mTodayCountersResponse != null) {
            mBanners.setText(String.valueOf(mTodayCountersResponse.getViewsCountTotal()));
            mInterstitials.setText(String.valueOf(mTodayCountersResponse.getBigViewsCountTotal()));
            mInstallsSurveys.setText(String.valueOf(mTodayCountersResponse.getInstallsCountTotal() + mTodayCountersResponse.getSurveysCountTotal()));
            mVideosOther.setText(String.valueOf(mTodayCountersResponse.getVideosCountTotal()));
        } else {
            mBanners.setText("0");
            mInterstitials.setText("0");
            mInstallsSurveys.setText("0");
            mVideosOther.setText("0");
            mReferrals.setText("0");
        }

        // Setting a new adapter moves the spinner back to its first item; currencySelected ignores
        // that position because the tag is 0.
        if (mActivity.getCurrencyArray() != null) {
            // populate spinner
            ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item, mActivity.getCurrencyArray());
            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCurrencySpinner.setAdapter(currencyAdapter);
        } else { // just USD
            String[] currency = new String[] {"USD"};
            ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item, currency);
            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCurrencySpinner.setAdapter(currencyAdapter);
        }

        // Runs again here after getTodayCounters already drew the chart, so the chart re-animates
        // on each refresh.
        setPieChartData();

        mNoEarningsLabel.setVisibility(View.GONE);
        mStatsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Appearance settings are reapplied on every call. Slice data is set only when counters exist,
     * so without them the chart keeps whatever data it had.
     */
    private void setPieChartData() {
        Log.d(LOG_TAG, "setPieChartData");
        mPieChart.setUsePercentValues(true);
        mPieChart.setDescription("");
        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        // createFromAsset throws if the font file is missing from the app's assets.
        mPieChart.setCenterTextTypeface(Typeface.createFromAsset(mActivity.getAssets(), "OpenSans-Light.ttf"));

        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.TRANSPARENT);

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);

        mPieChart.setDrawCenterText(true);

        mPieChart.setRotationEnabled(false);

        if (mTodayCountersResponse != null) {
            // count 4 selects all five labels (indices 0 to 4), and range 100 makes each slice a
            // share of 100.
            setData(4, 100);
        }

        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend legend = mPieChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setForm(Legend.LegendForm.CIRCLE);
        // With the legend disabled, the position and form set above have no visible effect.
        legend.setEnabled(false);
    }

    /**
     * Weights each source by a per-unit value: banner view 0.0005, interstitial 0.01, install 0.1,
     * video 0.01 and survey 0.1. Each slice is weight × count × range / totalToday × currency
     * rate, rounded to one decimal.
     */
    private void setData(int count, float range) {
        Log.d(LOG_TAG, "setData");
        ArrayList<Entry> yVals1 = new ArrayList<>();

        // Example: 1000 views (0.5), 10 big views (0.1), 2 installs (0.2), 20 videos (0.2) and 0
        // surveys give a total of 1.0, so at rate 1 the slices are 50, 10, 20, 20 and 0.
        float totalToday = (float) (mTodayCountersResponse.getViewsCountTotal() * 0.0005 + mTodayCountersResponse.getBigViewsCountTotal() * 0.01 +
                mTodayCountersResponse.getInstallsCountTotal() * 0.1 + mTodayCountersResponse.getVideosCountTotal() * 0.01 + mTodayCountersResponse.getSurveysCountTotal() * 0.1);

        float bannersStats = 0;
        float interstitialsStats = 0;
        float installsStats = 0;
        float videosStats = 0;
        float referralsStats = 0;

        // todays total is bigger then 0
        if (totalToday > 0) {
            bannersStats = Utils.roundFloat((float) (0.0005f * mTodayCountersResponse.getViewsCountTotal() * range / totalToday * mApp.getUserCurrencyRate()), 1);

            interstitialsStats = Utils.roundFloat((float) (0.01f * mTodayCountersResponse.getBigViewsCountTotal() * range / totalToday * mApp.getUserCurrencyRate()), 1);

            float combinedInstallSurveyStats = 0.1f * mTodayCountersResponse.getInstallsCountTotal() + 0.1f * mTodayCountersResponse.getSurveysCountTotal();

            installsStats = Utils.roundFloat((float) (combinedInstallSurveyStats  * range / totalToday * mApp.getUserCurrencyRate()), 1);

            videosStats = Utils.roundFloat((float) (0.01f * mTodayCountersResponse.getVideosCountTotal() * range / totalToday * mApp.getUserCurrencyRate()), 1);

            referralsStats = 0;
        }

        // The x-indices 0 to 4 must stay in the same order as mParties and the colours below.
        yVals1.add(new Entry(bannersStats, 0));
        yVals1.add(new Entry(interstitialsStats, 1));
        yVals1.add(new Entry(installsStats, 2));
        yVals1.add(new Entry(videosStats, 3));
        yVals1.add(new Entry(referralsStats, 4));

        ArrayList<String> xVals = new ArrayList<>();

        // count + 1 must not exceed mParties.length (5), or subList throws
        // IndexOutOfBoundsException.
        xVals.addAll(Arrays.asList(mParties).subList(0, count + 1));

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(ContextCompat.getColor(mActivity, R.color.bannersColor));
        colors.add(ContextCompat.getColor(mActivity, R.color.clicksColor));
        colors.add(ContextCompat.getColor(mActivity, R.color.installsColor));
        colors.add(ContextCompat.getColor(mActivity, R.color.videosColor));
        colors.add(ContextCompat.getColor(mActivity, R.color.otherColor));

        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        // The "##0" pattern shows whole-number percentages.
        data.setValueFormatter(new PercentFormatter(new DecimalFormat("##0")));
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);

        mPieChart.setDrawSliceText(false);
        mPieChart.setData(data);

        // undo all highlights
        mPieChart.highlightValues(null);

        mPieChart.invalidate();
    }


    /**
     * Posts today's views, big views and videos. The other counters are sent as zero or null,
     * along with both device ids. On success the server's lifetime totals are stored in mApp.
     */
    public void sendStatistics(long todayViews, long todayBigViews, long videosCount) {
        Log.d(LOG_TAG, "sendStatistics - id " + mApp.getDeviceId_2() + " , imei " + mApp.getDeviceId2());

        CashileAPI.UserInfo userInfo = MainServiceGenerator.createService(CashileAPI.UserInfo.class, mActivity);

        Observable<CountersResponse> countersObservable = userInfo.updateCounters(mApp.getToken(),
                new CountersData(todayViews, todayBigViews, 0l, videosCount, 0l, 0l, 0l, 0.0f, null, mApp.getDeviceId_2(), mApp.getDeviceId2()));

        updateCountersSub = countersObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        countersResponse -> {
                            Log.d(LOG_TAG, "sendStatistics - onNext");
                            updateCountersSub.unsubscribe();

                            // The totals arrive as strings; Long.parseLong requires each to be a
                            // decimal integer.
                            mApp.setTotalViews(Long.parseLong(countersResponse.getViewsCountTotal()));
                            mApp.setTotalBigViews(Long.parseLong(countersResponse.getBigViewsCountTotal()));
                            mApp.setTotalInstalls(Long.parseLong(countersResponse.getInstallsCountTotal()));
                            mApp.setTotalVideos(Long.parseLong(countersResponse.getVideosCountTotal()));
                            mApp.setTotalSurveys(Long.parseLong(countersResponse.getSurveysCountTotal()));

                            // Local counts are reset only after the server accepted them, so a
                            // failed upload resends the same counts on the next call.
                            mApp.setTodayVideos(0l);
                            mApp.setTodayViews(0l);
                            mApp.setTodayBigViews(0l);
                        },
                        throwable -> {
                            Log.d(LOG_TAG, "sendStatistics - onError " + throwable.getMessage());
                            updateCountersSub.unsubscribe();

                        }
                );
    }

    /**
     * Shows the progress dialog and fetches today's per-source counts. A non-null result is stored
     * and charted, then today's balance is requested. A null result shows an error. An error still
     * requests the balance so the screen gets filled.
     */
    public void getTodayCounters() {
        Log.d(LOG_TAG, "getTodayCounters");

        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }

        CashileAPI.UserInfo userInfo = MainServiceGenerator.createService(CashileAPI.UserInfo.class, mActivity);

        Observable<TodayCountersResponse> todayCountersObservable = userInfo.getTodayCounters(mApp.getToken());

        getCountersSub = todayCountersObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        todayCountersResponse -> {
                            Log.d(LOG_TAG, "getTodayCounters - onNext");
                            getCountersSub.unsubscribe();

                            if (todayCountersResponse != null) {
                                Log.d(LOG_TAG, "views: " + String.valueOf(todayCountersResponse.getViewsCountTotal()) + " video: " + String.valueOf(todayCountersResponse.getVideosCountTotal()) );

                                mTodayCountersResponse = todayCountersResponse;
                                mActivity.getCurrency();
                                setPieChartData();

                                // The balance request is chained here so that refreshUserInfo, run
                                // on its success, sees mTodayCountersResponse.
                                getTodayBalance(mApp.getUserCurrency());

                                if (Utils.dialogCheck(mActivity, this)) {
                                    mActivity.dismissProgressDialog();
                                }
                            } else {
                                if (Utils.dialogCheck(mActivity, this)) {
                                    mActivity.dismissProgressDialog();
                                    Snackbar snackbar = Snackbar
                                            .make(mActivity.getDrawerLayout(),
                                                    getString(R.string.request_error_message),
                                                    Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                }
                            }
                        },
                        throwable -> {
                            Log.d(LOG_TAG, "getTodayCounters - onError");
                            getCountersSub.unsubscribe();
                            if (Utils.dialogCheck(mActivity, this)) {
                                mActivity.dismissProgressDialog();
                            }
                            // On failure the counters stay null, so refreshUserInfo later shows
                            // zeros.
                            getTodayBalance(mApp.getUserCurrency());
                        }
                );
    }

    /**
     * The server takes a currency pair built from "USD" and the target, e.g. "USDEUR" for EUR. On
     * success the balance is shown and refreshUserInfo runs; null or an error shows "-" and a
     * Snackbar.
     */
    public void getTodayBalance(String currency) {
        Log.d(LOG_TAG, "getTodayBalance");
        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }

        CashileAPI.UserInfo userInfo = MainServiceGenerator.createService(CashileAPI.UserInfo.class, mActivity);

        Observable<Float> todayBalance = userInfo.getTodayBalance(mApp.getToken(), "USD" + currency);

        getTodayBalance = todayBalance
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            Log.d(LOG_TAG, "getTodayBalance - onNext");
                            getTodayBalance.unsubscribe();

                            if (response != null) {
                                Log.d(LOG_TAG, "balance: " + response );

                                // Unboxes the Float; the null check above keeps this from
                                // throwing.
                                mTodayStatsFloat = response;

                                // Views are updated, and refreshUserInfo is called, only when
                                // Utils.dialogCheck passes.
                                if (Utils.dialogCheck(mActivity, this)) {
                                    mActivity.dismissProgressDialog();
                                    mTodayStats.setText(String.format("%s %s", mApp.getUserCurrency(), new DecimalFormat("####0.00").format(mTodayStatsFloat)));
                                    refreshUserInfo();

                                }
                            } else {
                                if (Utils.dialogCheck(mActivity, this)) {
                                    mActivity.dismissProgressDialog();
                                    mTodayStats.setText("-");
                                    Snackbar snackbar = Snackbar
                                            .make(mActivity.getDrawerLayout(),
                                                    getString(R.string.request_error_message),
                                                    Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                }
                            }
                        },
                        throwable -> {
                            Log.d(LOG_TAG, "getTodayBalance - onError " + throwable.getMessage());
                            getTodayBalance.unsubscribe();
                            if (Utils.dialogCheck(mActivity, this)) {
                                mActivity.dismissProgressDialog();
                                mTodayStats.setText("-");
                                Snackbar snackbar = Snackbar
                                        .make(mActivity.getDrawerLayout(),
                                                getString(R.string.request_failure_message),
                                                Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        }
                );
    }

    /**
     * Keeps only apps the launcher can open. An exception for one app is logged and that app is
     * skipped, so the rest are still checked.
     */
    private List<ApplicationInfo> checkForLaunchIntent(List<ApplicationInfo> list) {
        ArrayList<ApplicationInfo> appList = new ArrayList<>();

        for (ApplicationInfo info : list) {
            try {
                if (null != mPackageManager.getLaunchIntentForPackage(info.packageName)) {
                    appList.add(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appList;
    }

    /**
     * Scans installed launchable apps for the pending install from mApp and clears it when it is
     * found. Because it calls PackageManager on the main thread, the progress dialog is shown and
     * dismissed around it.
     */
    private void getAppsAndCheck() {
        Log.d(LOG_TAG, "getAppsAndCheck");
        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }

        boolean installed = false;

        mPackageManager = mActivity.getPackageManager();

        mAppsList = checkForLaunchIntent(mPackageManager.getInstalledApplications(0));
        String appToInstall = mApp.getAppToInstall();

        // check if package is installed
        for (ApplicationInfo filteredInfo : mAppsList) {
            // processName defaults to the package name unless the app declares its own process. A
            // null appToInstall never matches, since equals(null) is false.
            if (filteredInfo.processName.equals(appToInstall)) {
                installed = true;
            }
        }

        if (installed) {
            mApp.setAppToInstall(null);
            mApp.addInstall(false);
        }

        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.dismissProgressDialog();
        }
    }

    /**
     * All four requests are cancelled before unbinding, so no callback touches views after the
     * bound fields are cleared; super is called last.
     */
    @Override public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        CheckNull.check(getCountersSub, sub -> sub.unsubscribe());
        CheckNull.check(updateCountersSub, sub -> sub.unsubscribe());
        CheckNull.check(getTodayBalance, sub -> sub.unsubscribe());
        CheckNull.check(verifySub, sub -> sub.unsubscribe());
        if (mUnbinder != null) mUnbinder.unbind();
        super.onDestroyView();
    }
}
