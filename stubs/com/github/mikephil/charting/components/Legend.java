package com.github.mikephil.charting.components;

/**
 * Local replacement for MPAndroidChart's (v2) legend: whether a chart draws it, where, and the
 * form of its colour marks.
 */
public class Legend {

    public enum LegendPosition {
        BELOW_CHART_CENTER,
        RIGHT_OF_CHART
    }

    public enum LegendForm {
        CIRCLE
    }

    private LegendPosition position = LegendPosition.BELOW_CHART_CENTER;
    private LegendForm form = LegendForm.CIRCLE;
    private boolean enabled = true;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public LegendForm getForm() {
        return form;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
