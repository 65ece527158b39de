/*
 * Screen that only inflates the activity_line_chart layout on creation; it holds no state or
 * logic.
 */
package com.elrinix.monitoring;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class LineChartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_chart);

    }
}
