package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * Local replacement for MPAndroidChart's (v2) pie chart: one slice per entry, in its data set's
 * colours, each as large as its share of the total, with its value (as a percent of the total, if
 * asked) and, if asked, its x label; a hole and a see-through circle around it, if asked. The
 * legend lists the x labels.
 */
public class PieChart extends Chart<PieData> {

    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    private boolean drawSliceText = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public void setDrawHoleEnabled(boolean drawHole) {
        this.drawHole = drawHole;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    /** In percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setDrawSliceText(boolean drawSliceText) {
        this.drawSliceText = drawSliceText;
    }

    /** No centre text is ever given to this chart, so there is none to draw. */
    public void setDrawCenterText(boolean drawCenterText) {
    }

    /** No centre text is ever given to this chart, so there is none to draw. */
    public void setCenterTextTypeface(Typeface typeface) {
    }

    /** The replacement does not turn: it takes no touch. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** The replacement does not turn: it takes no touch. */
    public void setDragDecelerationFrictionCoef(float coefficient) {
    }

    @Override
    protected void legendEntries(List<Integer> colors, List<String> labels) {
        PieDataSet set = data.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            int x = set.getEntryForIndex(i).getXIndex();
            colors.add(set.getColor(i));
            labels.add(x < data.getXVals().size() ? data.getXVals().get(x) : "");
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        PieDataSet set = data.getDataSet();
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getVal());
        }
        if (total == 0) {
            return;
        }
        float radius = Math.min(area.width(), area.height()) / 2;
        float cx = area.centerX();
        float cy = area.centerY();
        RectF outer = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float inner = drawHole ? radius * holeRadius / 100 : 0;
        RectF hole = new RectF(cx - inner, cy - inner, cx + inner, cy + inner);
        float[] sweeps = new float[set.getEntryCount()];
        float angle = 270;
        for (int i = 0; i < sweeps.length; i++) {
            // a slice is a ring sector, so that the hole shows what is behind the chart
            sweeps[i] = Math.abs(set.getEntryForIndex(i).getVal()) / total * 360;
            float start = angle + set.getSliceSpace() / 2;
            float sweep = Math.max(0, sweeps[i] - set.getSliceSpace());
            Path slice = new Path();
            slice.arcTo(outer, start, sweep);
            if (inner > 0) {
                slice.arcTo(hole, start + sweep, -sweep);
            } else {
                slice.lineTo(cx, cy);
            }
            slice.close();
            paint.setColor(set.getColor(i));
            canvas.drawPath(slice, paint);
            angle += sweeps[i];
        }
        float ring = radius * (transparentCircleRadius - holeRadius) / 100;
        if (drawHole && ring > 0) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ring);
            canvas.drawCircle(cx, cy, inner + ring / 2, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, inner, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(data.getValueTextSize()));
        paint.setColor(data.getValueTextColor());
        angle = 270;
        for (int i = 0; i < sweeps.length; i++) {
            Entry entry = set.getEntryForIndex(i);
            double middle = Math.toRadians(angle + sweeps[i] / 2);
            float tx = cx + (float) (Math.cos(middle) * (radius + inner) / 2);
            float ty = cy + (float) (Math.sin(middle) * (radius + inner) / 2);
            float value = usePercentValues ? Math.abs(entry.getVal()) / total * 100 : entry.getVal();
            canvas.drawText(data.getValueFormatter().getFormattedValue(value), tx, ty, paint);
            if (drawSliceText && entry.getXIndex() < data.getXVals().size()) {
                canvas.drawText(data.getXVals().get(entry.getXIndex()), tx, ty + paint.getTextSize(), paint);
            }
            angle += sweeps[i];
        }
    }
}
