package com.github.mikephil.charting.formatter;

/** Local replacement for MPAndroidChart's (v2) formatter of the values a chart writes. */
public interface ValueFormatter {
    String getFormattedValue(float value);
}
