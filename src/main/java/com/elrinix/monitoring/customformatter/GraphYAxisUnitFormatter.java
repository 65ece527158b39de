/*
 * Formats chart values with one decimal and a unit suffix; axis labels get the suffix only on a
 * non-X axis and only for positive values.
 */
package com.elrinix.monitoring.customformatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;

import java.text.DecimalFormat;

public class GraphYAxisUnitFormatter extends ValueFormatter {

    private String suffix;
    private final DecimalFormat mFormat;

    public GraphYAxisUnitFormatter(String suffix) {
        // Always one decimal with thousands grouping: 1234.56 becomes "1,234.6", and 0 becomes
        // "0.0".
        mFormat = new DecimalFormat("###,###,###,##0.0");
        this.suffix = suffix;
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + suffix;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        if (axis instanceof XAxis) {
            return mFormat.format(value);
        } else if (value > 0) {
            return mFormat.format(value) + suffix;
        } else {
            return mFormat.format(value);
        }
    }
}
