// Stand-in for the MPAndroidChart library, written for this project; keeps only what the app calls.
// It has no renderer: it draws one plain placeholder shape, with a line of text while it has no data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

/** Holds the chart's data and settings; draws a placeholder instead of axes and lines. */
public class LineChart extends View {
    private static final String NO_DATA_TEXT = "No chart data";

    private LineData data;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint shapePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
        initPaints();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        shapePaint.setColor(Color.rgb(0xD6, 0xE4, 0xF5));
        textPaint.setColor(Color.rgb(0x42, 0x42, 0x42));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), shapePaint);
        if (data == null || data.getEntryCount() == 0) {
            float baseline = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, baseline, textPaint);
        }
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /** Removes the data; axes, legend and settings stay. */
    public void clear() {
        data = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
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

    /**
     * Gesture settings are ignored in this stub, unlike MPAndroidChart, where touch, drag, scale
     * and pinch zoom switch those interactions on or off.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    /**
     * This has no effect in this stub; in MPAndroidChart it limits how wide an x range is visible
     * at once.
     */
    public void setVisibleXRangeMaximum(float maxXRange) {
    }

    /**
     * This only redraws; MPAndroidChart scrolls the view so this x value sits at its left edge.
     */
    public void moveViewToX(float xValue) {
        invalidate();
    }
}
