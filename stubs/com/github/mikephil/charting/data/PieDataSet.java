package com.github.mikephil.charting.data;

import java.util.List;

/** Local replacement for MPAndroidChart's (v2) pie data set: the slices and the space between them. */
public class PieDataSet extends DataSet {

    private float sliceSpace;

    public PieDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /** The gap between slices, in degrees. */
    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /** How far a highlighted slice moves out; the replacement highlights no slice. */
    public void setSelectionShift(float shift) {
    }
}
