/*
 * Formats on/off chart values: 1 shows the enabled string, 0 the disabled string and any other
 * value an empty string, while X-axis labels stay plain integers.
 */
package com.elrinix.monitoring.customformatter;

import com.elrinix.monitoring.R;
import com.elrinix.monitoring.application.AppController;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;

import java.text.DecimalFormat;

public class GraphYAxisUnitFormatterForBinary extends ValueFormatter {

    private String suffix = "";

    private final DecimalFormat mFormat;

    public GraphYAxisUnitFormatterForBinary() {
        // No decimals, so an X value of 2.6 is labelled "3" (DecimalFormat rounds half-even).
        mFormat = new DecimalFormat("0");
    }

    @Override
    public String getFormattedValue(float value) {
        // Both strings are looked up from the application resources on every call, so they follow
        // the current locale.
        String enabled = AppController.getInstance().getResources().getString(R.string.enabled);
        String disabled = AppController.getInstance().getResources().getString(R.string.disabled);

        // Exact float comparison: 0.999 or 0.5 falls through to the empty label.
        if (value == 1) {
            return enabled;
        } else if (value == 0) {
            return disabled;
        } else {
            return "";
        }
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        String enabled = AppController.getInstance().getResources().getString(R.string.enabled);
        String disabled = AppController.getInstance().getResources().getString(R.string.disabled);
        if (axis instanceof XAxis) {
            return mFormat.format(value);
        } else {
            if (value == 1) {
                return enabled;
            } else if (value == 0) {
                return disabled;
            } else {
                return "";
            }
        }
    }
}
