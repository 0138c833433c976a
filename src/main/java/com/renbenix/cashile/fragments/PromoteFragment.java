/*
 * Shows one promotion campaign passed in the fragment arguments under "PROMOTE": its name in the
 * activity toolbar, install counts, completion percentage, countries, start date and a status
 * icon, plus a donut chart of current versus remaining installs. The views are bound in
 * onCreateView, then filled once by initViews, which calls setPieChartData and, from there,
 * setData. For Live and Paused campaigns a toggle is shown, and changeStatus sends the chosen
 * status to the server, then updates the icon and shows a snackbar when the reply arrives. The
 * request subscription is cancelled on each new toggle and in onDestroyView.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.promote.AvailablePromote;
import com.renbenix.cashile.utils.CheckNull;
import com.renbenix.cashile.utils.PromoteServiceGenerator;
import com.renbenix.cashile.utils.Utils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PromoteFragment extends Fragment {

    private final static String LOG_TAG = "PromoteFragment";
    
    @BindView(R.id.campaign_amount) TextView        mCampaignLabel;
    @BindView(R.id.status_promo) ImageView          mStatusIcon;
    @BindView(R.id.status_info) TextView            mStatusText;
    @BindView(R.id.campaign_since) TextView         mCampaignSince;
    @BindView(R.id.percent_complete) TextView       mPercentText;
    @BindView(R.id.pie_chart_promo) PieChart        mPercentageDiagram;
    @BindView(R.id.status_update) ToggleButton      mStatusUpdate;
    @BindView(R.id.campaign_countries_available) TextView mCountries;
    @BindView(R.id.installs_have) TextView          mCurrentInstalls;
    @BindView(R.id.installs_left) TextView          mInstallsLeft;
    @BindView(R.id.group_status_layout) LinearLayout mStatusLayout;

    private CashileActivity mActivity;
    private CashileApplication mApp;
    /**
     * Labels for the two pie slices, in the same order as the entries built in setData.
     */
    private String[] mParties = new String[] {
            "Current Installs", "Remaining Installs"
    };
    /**
     * date holds the reformatted start date; status holds the last requested status, which the
     * async callbacks in changeStatus read when the response arrives.
     */
    private String date, status;

    private Unbinder mUnbinder;
    private AvailablePromote promote;
    private Subscription promoteSub;
    /**
     * True only while initViews sets the toggle from code, so changeStatus can ignore that change.
     */
    private boolean mIgnoreCheck;


    /**
     * The cast fails with ClassCastException if the host is not a CashileActivity; mActivity is
     * later used for the toolbar, assets and snackbars.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Log.d(LOG_TAG, "onAttach");

        mApp = CashileApplication.getInstance();
        mActivity = (CashileActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d(LOG_TAG, "onCreateView");
        View mFragmentView = inflater.inflate(R.layout.promote_fragment, container, false);
        // Binding must come before initViews because initViews writes to the bound views, and
        // binding also attaches the toggle listener that calls changeStatus.
        mUnbinder = ButterKnife.bind(this,mFragmentView);
        initViews();

        return mFragmentView;
    }


    private void initViews() {
        Log.d(LOG_TAG, "initViews");
        try {
            promote = getArguments().getParcelable("PROMOTE");
            mActivity.getToolbarTitle().setText(promote.getName());
            // For 500 total installs the label reads "500 installs - US$0.10/install"; the price
            // is fixed text, not taken from the campaign.
            mCampaignLabel.setText(String.valueOf(promote.getTotalInstalls()).concat(" installs - US$".concat("0.10/install")));
            // Only Live and Paused reveal the status layout with the toggle; the other listed
            // statuses change only the icon, and an unlisted status leaves the icon as the layout
            // sets it.
            switch (promote.getStatus()) {
                case "Live" :
                    mStatusIcon.setBackgroundResource(R.drawable.green_status_online);
                    // ButterKnife has already attached the toggle listener, so the flag keeps
                    // changeStatus from sending an update request for this change.
                    mIgnoreCheck = true;
                    mStatusUpdate.setChecked(true);
                    mIgnoreCheck = false;
                    mStatusLayout.setVisibility(View.VISIBLE);
                    break;
                case "Paused":
                    mStatusIcon.setBackgroundResource(R.drawable.red_status_offline);
                    mStatusUpdate.setChecked(false);
                    mStatusLayout.setVisibility(View.VISIBLE);
                    break;
                case "Completed":
                    mStatusIcon.setBackgroundResource(R.drawable.black_status_completed);
                    break;
                case "Pending":
                    mStatusIcon.setBackgroundResource(R.drawable.golden_status_not_started);
                    break;
                case "Validated":
                    mStatusIcon.setBackgroundResource(R.drawable.blue_validated);
                    break;
                case "Schedule":
                    mStatusIcon.setBackgroundResource(R.drawable.purple_status_scheduled);
                    break;
            }


            // reorder the start date from year-first to day-first
            date = promote.getStartDate().substring(8).concat(promote.getStartDate().substring(4, 8).concat(promote.getStartDate().substring(0, 4)));
            mStatusText.setText("This Campaign is ".concat(promote.getStatus()));
            mCampaignSince.setText("since: ".concat(date));
            // Integer division truncates: 30 of 120 gives 25, 1 of 3 gives 33, and a zero total
            // gives 0 instead of dividing by zero.
            int percentage = promote.getTotalInstalls() != 0
                    ? (promote.getCurrentInstalls() * 100) / promote.getTotalInstalls()
                    : 0;
            mPercentText.setText(String.valueOf(percentage).concat("%"));
            // A null country throws NullPointerException here, which the catch below handles.
            if (promote.getCountry().equals("all"))
                mCountries.setText("all countries");
            else
                mCountries.setText(promote.getCountry());
            mCurrentInstalls.setText(String.valueOf(promote.getCurrentInstalls()));
            // This is negative when current installs exceed the total.
            mInstallsLeft.setText(String.valueOf(promote.getTotalInstalls() - promote.getCurrentInstalls()));


            setPieChartData();

        } catch (NullPointerException e) {
            Log.e(LOG_TAG, "initViews failed", e);
            // A default object is used only when no campaign was passed, so changeStatus does not
            // dereference null later.
            if (promote == null) promote = new AvailablePromote();
        }
    }

    /**
     * The callbacks read the status field when the response arrives. A new toggle unsubscribes the
     * previous request, and only the newest subscription is kept for onDestroyView.
     */
    @OnCheckedChanged(R.id.status_update)
    public void changeStatus(boolean isOn) {
        Log.d(LOG_TAG, "changeStatus");
        // Skips the toggle change made by initViews, so opening a Live campaign sends no request.
        if (mIgnoreCheck) return;
        if (isOn) {
            status = "Live";
        }
        else {
            status = "Paused";
        }
        CashileAPI.Promote getPromoteStatus = PromoteServiceGenerator.createService(CashileAPI.Promote.class, getContext());
        Observable<ResponseBody> observable = getPromoteStatus.updateStatus(status, promote.getCampaignId());
        // Cancels any request still in flight, so a late reply to an earlier toggle cannot show a
        // stale snackbar or icon.
        CheckNull.check(promoteSub, subsPromote -> subsPromote.unsubscribe());
        // The request runs on the io scheduler and the callbacks on the main thread, because they
        // touch views.
        promoteSub = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        responseBody -> {
                            Log.d(LOG_TAG,"updateStatus - onNext");
                            Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), "Campaign is " + status, Snackbar.LENGTH_SHORT);
                            snackbar.show();
                            // The icon changes only after the server replies; on error the toggle
                            // stays where the user put it while the icon keeps the previous
                            // status.
                            switch (status) {
                                case "Live":
                                    mStatusIcon.setBackgroundResource(R.drawable.green_status_online);
                                    break;
                                case "Paused":
                                    mStatusIcon.setBackgroundResource(R.drawable.red_status_offline);
                                    break;
                            }
                        },
                        throwable -> {
                            Log.d(LOG_TAG,"updateStatus - onError " + throwable.getMessage());
                            Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),getString(R.string.request_error_message), Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        },
                        () -> {Log.d(LOG_TAG,"updateStatus - onCompleted");}
                ) ;
    }

    /**
     * Sets up the donut chart look; slice data is added only when the total is nonzero, so a
     * campaign with zero total installs shows an empty chart.
     */
    private void setPieChartData(){

        Log.d(LOG_TAG, "setPieChartData");
        // Slices are drawn and labelled as shares of their sum rather than as raw counts.
        mPercentageDiagram.setUsePercentValues(true);
        mPercentageDiagram.setDescription("");
        mPercentageDiagram.setDragDecelerationFrictionCoef(0.95f);

        mPercentageDiagram.setCenterTextTypeface(Typeface.createFromAsset(mActivity.getAssets(), "OpenSans-Light.ttf"));
        mPercentageDiagram.setDrawHoleEnabled(true);
        mPercentageDiagram.setHoleColor(Color.TRANSPARENT);
        mPercentageDiagram.setTransparentCircleColor(Color.WHITE);
        mPercentageDiagram.setTransparentCircleAlpha(110);
        // The hole covers 68% of the radius and the translucent ring extends to 71%, leaving a
        // thin ring around the hole.
        mPercentageDiagram.setHoleRadius(68f);
        mPercentageDiagram.setTransparentCircleRadius(71f);
        mPercentageDiagram.setDrawCenterText(true);
        mPercentageDiagram.setRotationEnabled(false);

        if (promote.getTotalInstalls() != 0) {
            setData(1, 100f);
        }
        // Runs a 1400 ms vertical animation whether or not data was set.
        mPercentageDiagram.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mPercentageDiagram.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setForm(Legend.LegendForm.CIRCLE);
        // The legend is configured but then hidden.
        l.setEnabled(false);
    }

    /**
     * Builds two slices, current and remaining installs; for 30 of 120 installs the values are 30
     * and 90, shown as 25% and 75% with no decimals.
     */
    private void setData(int count, float range) {

        Log.d(LOG_TAG, "setData");
        ArrayList<Entry> yVals1 = new ArrayList<>();
        float currentInstalls = 0, remainingInstalls = 0;

        // With a total of zero or less, both slices stay at zero.
        if (promote.getTotalInstalls() > 0) {
            currentInstalls = (float) Utils.roundFloat(promote.getCurrentInstalls(), 1);
            remainingInstalls = (float) Utils.roundFloat(promote.getTotalInstalls() - promote.getCurrentInstalls(), 1);
        }
        yVals1.add(new Entry(currentInstalls, 0));
        yVals1.add(new Entry(remainingInstalls, 1));

        ArrayList<String> xVals = new ArrayList<>();
        // count + 1 labels are taken from mParties, so count must be 0 or 1; the caller passes 1,
        // giving both labels.
        xVals.addAll(Arrays.asList(mParties).subList(0, count + 1));

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();
        // Colors apply to the entries in order: the first to current installs, the second to
        // remaining installs.
        colors.add(ContextCompat.getColor(mActivity, R.color.bannersColor));
        colors.add(ContextCompat.getColor(mActivity, R.color.installsColor));

        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter(new DecimalFormat("##0")));
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        mPercentageDiagram.setDrawSliceText(false);
        mPercentageDiagram.setData(data);

        // undo all highlights
        mPercentageDiagram.highlightValues(null);

        // Forces a redraw so the new data appears.
        mPercentageDiagram.invalidate();
    }



    /**
     * Unsubscribes before unbinding, so a late response cannot reach views that unbind has set to
     * null.
     */
    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        CheckNull.check(promoteSub, subsPromote -> subsPromote.unsubscribe());
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
