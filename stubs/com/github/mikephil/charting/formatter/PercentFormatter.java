package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** Local replacement for MPAndroidChart's (v2) percent formatter: the number, then " %". */
public class PercentFormatter implements ValueFormatter {

    private final DecimalFormat format;

    public PercentFormatter(DecimalFormat format) {
        this.format = format;
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
