package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Local replacement for MPAndroidChart's (v2) line chart: each data set a line through its
 * entries, x by index over the x labels (written below) and y scaled from zero, or the lowest
 * value, to the highest; circles at the entries, values if asked; axis and grid lines and a
 * border, if asked, on a light grid background, if asked. The legend lists the data sets.
 */
public class LineChart extends Chart<LineData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground = true;
    private boolean drawBorders;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    public void setDrawBorders(boolean drawBorders) {
        this.drawBorders = drawBorders;
    }

    /** The replacement takes no touch: it is not dragged, scaled or pinched. */
    public void setDragEnabled(boolean enabled) {
    }

    /** The replacement takes no touch: it is not dragged, scaled or pinched. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** The replacement takes no touch: it is not dragged, scaled or pinched. */
    public void setPinchZoom(boolean enabled) {
    }

    /** The replacement tracks no touch, so there is none to reset. */
    public void resetTracking() {
    }

    @Override
    protected void legendEntries(List<Integer> colors, List<String> labels) {
        for (ILineDataSet set : data.getDataSets()) {
            colors.add(set.getColor());
            labels.add(set.getLabel());
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        List<String> xVals = data.getXVals();
        float min = 0;
        float max = 0;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                min = Math.min(min, set.getEntryForIndex(i).getVal());
                max = Math.max(max, set.getEntryForIndex(i).getVal());
            }
        }
        float range = max > min ? max - min : 1;
        paint.setTextSize(dp(10));
        RectF plot = new RectF(area.left + dp(8), area.top + dp(8), area.right - dp(8), area.bottom - dp(16));
        float step = xVals.size() > 1 ? plot.width() / (xVals.size() - 1) : 0;

        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(plot, paint);
        }
        paint.setStrokeWidth(dp(1));
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i < xVals.size(); i++) {
            float x = plot.left + i * step;
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, plot.top, x, plot.bottom, paint);
            }
        }
        if (axisLeft.isDrawGridLinesEnabled() || axisRight.isDrawGridLinesEnabled()) {
            for (int i = 0; i <= 4; i++) {
                float y = plot.bottom - i * plot.height() / 4;
                canvas.drawLine(plot.left, y, plot.right, y, paint);
            }
        }
        paint.setColor(Color.DKGRAY);
        if (xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        }
        if (axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(plot.right, plot.top, plot.right, plot.bottom, paint);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(plot, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xVals.size(); i++) {
            canvas.drawText(xVals.get(i), plot.left + i * step, area.bottom - dp(2), paint);
        }

        for (ILineDataSet set : data.getDataSets()) {
            float lastX = 0;
            float lastY = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                float x = plot.left + entry.getXIndex() * step;
                float y = plot.bottom - (entry.getVal() - min) / range * plot.height();
                if (i > 0) {
                    paint.setColor(set.getColor());
                    paint.setStrokeWidth(dp(set.getLineWidth()));
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                lastX = x;
                lastY = y;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                float x = plot.left + entry.getXIndex() * step;
                float y = plot.bottom - (entry.getVal() - min) / range * plot.height();
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(data.getValueTextColor());
                    paint.setTextSize(dp(data.getValueTextSize()));
                    canvas.drawText(data.getValueFormatter().getFormattedValue(entry.getVal()), x,
                            y - dp(set.getCircleRadius()) - dp(2), paint);
                }
            }
        }
    }
}
