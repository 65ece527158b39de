// Stand-in for the MPAndroidChart library, written for this project; keeps only what the app calls.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm {
        SQUARE, LINE
    }

    private final boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setWordWrapEnabled(boolean enabled) {
    }

    public void setForm(LegendForm form) {
    }

    public void setTextColor(int color) {
    }
}
