// Stand-in for the MPAndroidChart library, written for this project; keeps only what the app calls.
package com.github.mikephil.charting.highlight;

/** Only passed through to MarkerView.refreshContent; carries no state here. */
public class Highlight {
}
