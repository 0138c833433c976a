package com.github.mikephil.charting.components;

/** Local replacement for MPAndroidChart's (v2) axis: whether its line and grid lines are drawn. */
public abstract class AxisBase {

    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
