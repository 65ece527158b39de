package com.elrinix.monitoring.customformatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Base of the axis formatters: an axis asks for getAxisLabel, which by default is the plain value
 * text of getFormattedValue.
 */
public abstract class ValueFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return getAxisLabel(value, axis);
    }

    /**
     * Subclasses override this or the one-argument getFormattedValue; an override of this that
     * calls back the two-argument form would loop forever.
     */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
