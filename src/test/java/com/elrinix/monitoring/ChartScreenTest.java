/*
 * Robolectric checks of three chart-screen pieces: the line chart screen inflates a LineChart, the
 * marker view renders a value with its clock time, and a broadcast to the click receiver, resolved
 * through the manifest, writes its log line.
 */
package com.elrinix.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elrinix.monitoring.customformatter.CustomMarkerView;
import com.elrinix.monitoring.service.NotificationClickBroadcastReceiver;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ChartScreenTest {

    @Test
    public void lineChartScreenShowsItsChart() {
        // setup() runs create through resume, so the layout is inflated before the lookup.
        Activity screen = Robolectric.buildActivity(LineChartActivity.class).setup().get();
        assertTrue(screen.findViewById(R.id.lineChart) instanceof LineChart);
    }

    @Test
    public void markerShowsTheValueAndTheEntrysTime() {
        long reference = 1715678102L; // 2024-05-14 09:15:02 UTC, in seconds like the socket's unix time
        CustomMarkerView marker = new CustomMarkerView(RuntimeEnvironment.getApplication(), reference,
                R.layout.custom_marker_view);
        marker.refreshContent(new Entry(12f, 42.5f), new Highlight());
        // x is seconds after the reference; the time is shown in the device's zone, so the expected
        // text is formatted the same way
        String time = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date((reference + 12) * 1000));
        // The marker's text is "Y: " plus the y value, a newline, " X: " and the time 12 seconds
        // past the reference, turned into milliseconds for Date.
        assertEquals("Y: 42.5\n X: " + time, ((TextView) marker.findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void clickReceiverFromTheManifestLogsTheClick() {
        Application app = RuntimeEnvironment.getApplication();
        Intent click = new Intent(app, NotificationClickBroadcastReceiver.class);
        app.sendBroadcast(click);
        // Delivery is posted to the main looper; idling it runs the receiver before the log is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // get(0) reads the first entry under the tag, so that entry must be the click message.
        assertEquals("click yes", ShadowLog.getLogsForTag("Notification").get(0).msg);
    }
}
