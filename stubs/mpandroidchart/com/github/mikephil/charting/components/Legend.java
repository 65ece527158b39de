// Stand-in for the MPAndroidChart library, written for this project; keeps only what the app calls.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm {
        SQUARE, LINE
    }

    private final boolean enabled = true;
    private boolean wordWrapEnabled;
    private LegendForm form = LegendForm.SQUARE;
    private int textColor;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isWordWrapEnabled() {
        return wordWrapEnabled;
    }

    public void setWordWrapEnabled(boolean enabled) {
        wordWrapEnabled = enabled;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }
}
