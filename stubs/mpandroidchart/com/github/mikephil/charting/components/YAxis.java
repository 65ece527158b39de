// Stand-in for the MPAndroidChart library, written for this project; keeps only what the app calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    /**
     * The side is dropped here; MPAndroidChart keeps it.
     */
    public YAxis(AxisDependency axisDependency) {
    }
}
