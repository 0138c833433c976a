package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Local replacement for MPAndroidChart's (v2) chart data: the x labels, and how the values are
 * written (formatter, text size in dp, colour).
 */
public abstract class ChartData {

    private final List<String> xVals;
    private ValueFormatter valueFormatter = value -> new DecimalFormat("0.#").format(value);
    private float valueTextSize = 10f;
    private int valueTextColor = Color.BLACK;

    ChartData(List<String> xVals) {
        this.xVals = xVals;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
