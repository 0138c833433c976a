package com.github.mikephil.charting.components;

/** Local replacement for MPAndroidChart's (v2) y axis, left or right of a line chart. */
public class YAxis extends AxisBase {
}
