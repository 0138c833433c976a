package com.github.mikephil.charting.components;

/** Local replacement for MPAndroidChart's (v2) x axis, at the bottom of a line chart. */
public class XAxis extends AxisBase {
}
