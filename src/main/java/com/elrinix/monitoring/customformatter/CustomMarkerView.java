package com.elrinix.monitoring.customformatter;

import android.content.Context;
import android.widget.TextView;

import com.elrinix.monitoring.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Custom implementation of the MarkerView.
 */
public class CustomMarkerView extends MarkerView {


    /**
     * Entry x values are second offsets from this time, as on the chart's X axis.
     */
    long referenceTimestamp;

    private TextView tvContent;
    private DateFormat mDateFormat;
    private Date mDate;


    public CustomMarkerView(Context context, long referenceTimestamp, int layoutResource) {
        super(context, layoutResource);

        this.referenceTimestamp = referenceTimestamp;

        // this markerview only displays a textview
        tvContent = findViewById(R.id.tvContent);
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        mDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        mDate = new Date();
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
            // The X text is the entry's own time: referenceTimestamp plus its x in seconds.
            tvContent.setText("Y: " + e.getY() + "\n X: " + getHour(referenceTimestamp + (long) e.getX()));

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Negative offsets center the marker horizontally and put it just above the touched point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
    private String getHour(long timestamp){
        try{

            // Seconds are turned into milliseconds, as in GraphXAxisTimeValueFormatter.
            mDate.setTime(timestamp*1000);
            return mDateFormat.format(mDate);
        }
        catch(Exception ex){
            // On any error, "xx" is shown instead.
            return "xx";
        }
    }

}
