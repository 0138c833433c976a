package com.github.mikephil.charting.data;

import java.util.List;

/** Local replacement for MPAndroidChart's (v2) pie data: one data set, its slices labelled by x. */
public class PieData extends ChartData {

    private final PieDataSet dataSet;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals);
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
