package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Local replacement for MPAndroidChart's (v2) chart view: it draws the data it is given, with its
 * legend and description, at once and still (no animation, touch or highlight). Without data it
 * says so.
 */
public abstract class Chart<T extends ChartData> extends View {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    protected T data;
    private String description = "";

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    /** Draws the chart at once: the replacement does not animate. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    /** The replacement's values are not selectable, so the listener is never called. */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    }

    /** The replacement highlights no value: there is nothing to clear or set. */
    public void highlightValues(Highlight[] highlights) {
        invalidate();
    }

    /** Draws the data inside the area given. */
    protected abstract void drawData(Canvas canvas, RectF area);

    /** The legend's entries: one colour and label each. */
    protected abstract void legendEntries(List<Integer> colors, List<String> labels);

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(12));
        paint.setColor(Color.DKGRAY);
        if (data == null) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        RectF area = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        if (!TextUtils.isEmpty(description)) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, area.right, area.bottom - dp(2), paint);
            area.bottom -= dp(16);
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, area);
        }
        drawData(canvas, area);
    }

    /** Draws the legend below or right of the area and takes its room from the area. */
    private void drawLegend(Canvas canvas, RectF area) {
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        legendEntries(colors, labels);
        float mark = dp(8);
        float line = dp(16);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(dp(11));
        boolean below = legend.getPosition() == Legend.LegendPosition.BELOW_CHART_CENTER;
        float width = 0;
        for (String label : labels) {
            width = below ? width + mark + dp(4) + paint.measureText(label) + dp(8)
                    : Math.max(width, mark + dp(4) + paint.measureText(label));
        }
        float x = below ? area.centerX() - width / 2 : area.right - width;
        float y = below ? area.bottom - line / 2 : area.centerY() - labels.size() * line / 2;
        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(colors.get(i));
            canvas.drawCircle(x + mark / 2, y, mark / 2, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(labels.get(i), x + mark + dp(4), y + dp(4), paint);
            if (below) {
                x += mark + dp(4) + paint.measureText(labels.get(i)) + dp(8);
            } else {
                y += line;
            }
        }
        if (below) {
            area.bottom -= line;
        } else {
            area.right -= width + dp(8);
        }
    }
}
