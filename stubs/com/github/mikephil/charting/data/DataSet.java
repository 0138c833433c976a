package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Local replacement for MPAndroidChart's (v2) data set: entries under a label, drawn in its
 * colours (used in turn, entry by entry).
 */
public abstract class DataSet {

    private final List<Entry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;

    DataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public int getColor() {
        return getColor(0);
    }

    public int getEntryCount() {
        return entries.size();
    }

    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public String getLabel() {
        return label;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
