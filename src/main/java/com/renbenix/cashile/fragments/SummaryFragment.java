/*
 * Shows the summary screen: a line chart, the user's combined credits, a currency spinner, and two
 * icons that switch the host activity to the earnings or transactions screen. onAttach caches the
 * host activity and the application object. onCreateView inflates and binds the layout, builds the
 * chart, then fills the credits and spinner from data the activity holds. Picking a different
 * currency passes the choice to the activity and asks it for the balance in that currency.
 * onDestroyView releases the bindings, so refreshUserInfo and the handlers work only while the
 * view exists.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * This fragment display whole summary view
 */

public class SummaryFragment extends Fragment implements OnChartValueSelectedListener {

    private final static String LOG_TAG = "SummaryFragment";

    @BindViews({R.id.earnings_icon, R.id.transaction_icon})
    List<ImageView> mListTabs;

    @BindView(R.id.currency_spinner)
    Spinner mCurrencySpinner;
    @BindView(R.id.credits)
    TextView mCredits;

    private View mFragmentView;
    private LineChart mChart;

    // context
    private CashileActivity mActivity;
    private CashileApplication mApp;
    private Unbinder mUnbinder;

    public SummaryFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");

        // Context context(s)
        mApp = CashileApplication.getInstance();
        // The cast requires the host to be a CashileActivity; any other host throws
        // ClassCastException here, before any view is created.
        mActivity = (CashileActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Log.d(LOG_TAG, "onCreateView");
        mFragmentView = inflater.inflate(R.layout.fragment_summary, container, false);
        // Binding must come before the spinner tag is set and before refreshUserInfo, because both
        // write to the bound spinner and credits view.
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        mActivity.getToolbarTitle().setText(getString(R.string.summary_title));

        // The tag is the position currencySelected compares against. Nothing in this class changes
        // it from 0, so only items other than the first change the currency. The position-0
        // selection reported after the adapter is attached therefore causes no balance request.
        mCurrencySpinner.setTag(0);

        // The chart is built first, then the credits and spinner are filled; both steps need
        // mActivity, which onAttach sets.
        setLineChartData();
        refreshUserInfo();

        return mFragmentView;
    }

    @OnClick(R.id.earnings_icon)
    public void actionEarningsTab() {
        Log.d(LOG_TAG, "actionEarningsTab");
        // The host does the replacement, with a new EarningsFragment on every click.
        mActivity.replaceFragment(new EarningsFragment());
    }

    @OnClick(R.id.transaction_icon)
    public void actionTransactionsTab() {
        Log.d(LOG_TAG, "actionTransactionsTab");
        mActivity.replaceFragment(new TransactionsFragment());
    }

    @OnItemSelected(R.id.currency_spinner)
    public void currencySelected(int id){
        Log.d(LOG_TAG, "currencySelected");
        // Example: with the tag at 0, choosing position 2 passes this check, stores currency 2 in
        // the activity, then requests the balance for the currency read back from the application
        // object; choosing position 0 does nothing.
        if((int)mCurrencySpinner.getTag() != id) {
            mActivity.setAvailableUserCurrency(id);
            mActivity.getAvailableBalance(mApp.getAvailableUserCurrency());
        }
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        // Clears the bound views and listeners before the base teardown; after this, mCredits and
        // mCurrencySpinner are null.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    // gets line chart data
    private void setLineChartData() {
        Log.d(LOG_TAG, "setLineChartData");

        // The chart is not bound by ButterKnife, so it is found in the inflated view;
        // mFragmentView must already be assigned.
        mChart = (LineChart) mFragmentView.findViewById(R.id.line_chart);
        mChart.setOnChartValueSelectedListener(this);

        mChart.setDrawGridBackground(false);
        mChart.setDescription("");
        mChart.setDrawBorders(false);

        // no axis
        mChart.getAxisLeft().setDrawAxisLine(false);
        mChart.getAxisLeft().setDrawGridLines(false);

        // horizontal grid lines
        mChart.getAxisRight().setDrawAxisLine(false);
        mChart.getAxisRight().setDrawGridLines(false);

        // vertical grid lines
        mChart.getXAxis().setDrawAxisLine(false);
        mChart.getXAxis().setDrawGridLines(false);

        // enable touch gestures
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        // Data goes in after the styling and touch settings above; the legend is then positioned
        // right of the chart and disabled.
        setData();

        Legend chartLegend = mChart.getLegend();
        chartLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        chartLegend.setEnabled(false);
    }

    // set Data on line chart
    private void setData() {
        Log.d(LOG_TAG, "setData");
        // Clears the chart's touch-tracking state before the new data replaces the old.
        mChart.resetTracking();

        // Dataset z takes mColors[z % 3], so sets 1, 2 and 3 get otherColor, bannersColor and
        // clicksColor in that order.
        int mColors[] = new int[] {
                mActivity.getResources().getColor(R.color.otherColor),
                mActivity.getResources().getColor(R.color.bannersColor),
                mActivity.getResources().getColor(R.color.clicksColor) };

        // Entry x indexes 0, 1 and 2 map to these three labels in order.
        ArrayList<String> xVals = new ArrayList<String>();
        // fixed month labels
        xVals.add("Jan ");
        xVals.add("Feb ");
        xVals.add("Mar ");

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

        for (int z = 0; z < 3; z++) {

            ArrayList<Entry> values = new ArrayList<Entry>();

            // random sample values
            for (int i = 0; i < 3; i++) {
                // Math.random() lies in [0, 1), so each value lies in [3, 103); for example, 0.42
                // gives 45.0.
                double val = (Math.random() * 100) + 3;
                // The second argument is the x index, which ties each point to the label at the
                // same position in xVals.
                values.add(new Entry((float) val, i));
            }

            LineDataSet d1 = new LineDataSet(values, "DataSet " + (z + 1));
            d1.setLineWidth(2.5f);
            d1.setCircleRadius(4f);
            d1.setDrawValues(false);

            // formatting Data Set
            int color = mColors[z % mColors.length];
            d1.setColor(color);
            d1.setCircleColor(color);

            dataSets.add(d1);
        }

        // holding whole data
        LineData lineData = new LineData(xVals, dataSets);

        // set data
        mChart.setData(lineData);
        mChart.invalidate();
    }

    /**
     * Selecting or clearing a chart point has no effect; these callbacks exist because
     * setLineChartData registers the fragment as the chart's listener.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
    }
    @Override
    public void onNothingSelected() {
    }

    /**
     * Writes to mCredits and mCurrencySpinner, so it works only between onCreateView and
     * onDestroyView.
     */
    public void refreshUserInfo () {
        Log.d(LOG_TAG, "refreshUserInfo");
        double totalBalance = 0.0;
        // set available balance
        if(null != mActivity.getDefaultAvailableBalance()) {
            totalBalance = mActivity.getDefaultAvailableBalance().getUserAvailableBonus() + mActivity.getDefaultAvailableBalance().getUserAvailableBalance();
        }
        // Bonus and balance are summed and shown with at least one integer digit and two decimals;
        // for example, 12.5 plus 3.257 is 15.757, shown as 15.76.
        mCredits.setText (new DecimalFormat("####0.00").format(totalBalance));

        // set available currencies
        if(null != mActivity.getAvailableCurrencyArray()) {
            // The spinner lists the activity's currencies in array order, so the position passed
            // to currencySelected is an index into that array.
            ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item, mActivity.getAvailableCurrencyArray());
            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCurrencySpinner.setAdapter(currencyAdapter);
        } else {
            // When the currency list is missing, the spinner falls back to a single USD entry and
            // a long snackbar on the drawer layout reports the failure.
            String[] currency = {"USD"};
            ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item, currency);
            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCurrencySpinner.setAdapter(currencyAdapter);
            Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), mActivity.getString(R.string.fail_load_currencies_message), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }
}
