// Stand-in for the MPAndroidChart library, written for this project; keeps only what the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    private final String label;
    private int color;

    /** A null list starts the set empty. */
    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public void addEntry(Entry entry) {
        entries.add(entry);
    }

    public void setAxisDependency(YAxis.AxisDependency axisDependency) {
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * These style setters store nothing in this stub, unlike MPAndroidChart, which uses them to
     * draw the line, circles, fill and values.
     */
    public void setCircleColor(int circleColor) {
    }

    public void setLineWidth(float lineWidth) {
    }

    public void setCircleRadius(float circleRadius) {
    }

    public void setFillColor(int fillColor) {
    }

    public void setHighLightColor(int highLightColor) {
    }

    public void setValueTextColor(int valueTextColor) {
    }

    public void setValueTextSize(float valueTextSize) {
    }

    public void setDrawValues(boolean drawValues) {
    }
}
