/*
 * Formats chart X-axis values as clock times. Each axis value is a whole-second offset added to
 * the reference time, and the sum, in seconds, is rendered as HH:mm:ss in the device's default
 * time zone.
 */
package com.elrinix.monitoring.customformatter;

import android.util.Log;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GraphXAxisTimeValueFormatter implements IAxisValueFormatter {
    private long referenceTimestamp;
    private DateFormat mDateFormat;
    private Date mDate;
    private long prevTimestamp=0;

    LineData data;

    public GraphXAxisTimeValueFormatter(long referenceTimestamp) {
        Log.e("during in it X-Axis", "" + referenceTimestamp);

        this.referenceTimestamp = referenceTimestamp;
        mDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        mDate = new Date();
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        // The cast drops any fraction: with reference 1000 and value 30.7 the offset is 30, giving
        // 1030 seconds.
        long convertedTimestamp = (long) value;
        Log.e("Value", "" + value);

        // Retrieve original timestamp
        long originalTimestamp = referenceTimestamp + convertedTimestamp;

        return getHour(originalTimestamp);
    }

    private String getHour(long timestamp) {
        try {
            // Seconds are scaled to milliseconds for Date; the same Date and SimpleDateFormat are
            // reused across calls rather than created each time.
            mDate.setTime(timestamp * 1000);
            return mDateFormat.format(mDate);
        } catch (Exception ex) {
            return "xx";
        }
    }

}
