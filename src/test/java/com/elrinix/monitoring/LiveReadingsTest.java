/*
 * Robolectric tests that send device readings through the test backend and check what the device
 * screen does once its socket delivers them: the line chart shows the current chart's sets, the
 * GraphView holds every series, the visuals show the latest values, and the axes get their labels,
 * ranges and unit formatters. Other tests cover the binary pump chart, a device with no charts,
 * the arrows that page between charts, and the formatters on their own. deliver() waits for the
 * socket event and then idles the main looper, so each assertion sees the reading already handled.
 */
package com.elrinix.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.monitoring.application.AppController;
import com.elrinix.monitoring.customformatter.GraphXAxisTimeValueFormatter;
import com.elrinix.monitoring.customformatter.GraphYAxisUnitFormatter;
import com.elrinix.monitoring.customformatter.GraphYAxisUnitFormatterForBinary;
import com.elrinix.monitoring.utils.AppPreferences;
import com.elrinix.monitoring.view.activity.DeviceFeedActivity3;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.Series;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

/** Jobs 9 and 10: socket readings into the charts, axes and visuals, and paging between charts. */
@RunWith(RobolectricTestRunner.class)
public class LiveReadingsTest {

    @Rule
    public TestSupport.Backend backend = new TestSupport.Backend();

    @Before
    public void signIn() {
        TestSupport.signIn(TestSupport.ADMIN, TestSupport.ADMIN_PASSWORD);
    }

    @Test
    public void readingsFillChartGraphAndAxesUntilPause() {
        TimeZone zone = TimeZone.getDefault();
        // Time labels use the default zone, so UTC fixes the expected clock strings; the finally
        // block restores the old zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            ActivityController<DeviceFeedActivity3> c = open("1");
            DeviceFeedActivity3 a = c.get();
            LineChart chart = a.findViewById(R.id.lineChart);
            GraphView graph = a.findViewById(R.id.lineChartGV);
            // A reading for another unique id is ignored: chart and graph stay empty.
            deliver("TANK-201", tank("1700000000", "10", "20", "30"));
            assertNull(chart.getData());
            assertTrue(graph.getSeries().isEmpty());

            // Two readings 60 seconds apart give each series two points.
            deliver("TANK-001", tank("1700000000", "42", "21", "9"));
            deliver("TANK-001", tank("1700000060", "43", "22", "8"));
            LineData data = chart.getData();
            // The chart holds only the first chart's single set while the graph holds all three
            // series.
            assertEquals(1, data.getDataSetCount());
            // Chart x values are entry indexes 0 and 1, not times.
            assertEquals("Water level [0.0=42.0, 1.0=43.0]", entries(data.getDataSetByIndex(0)));
            assertEquals("[Water level 42.0 43.0, Inside 21.0 22.0, Outside 9.0 8.0]", series(graph));
            // the graph's x labels are each point's own time
            assertEquals("22:14:20", graph.getGridLabelRenderer().getLabelFormatter().formatLabel(1700000060, true));
            // each visual shows its own series, in chart order, beside the unit it takes from that chart
            assertEquals(List.of("43\nWater level (%)", "22\nTemperature inside (C)", "8\nTemperature outside (C)"), visuals(a));
            assertEquals("Level", TestSupport.text(a, R.id.tvYAxisLabel));
            assertEquals("Time", TestSupport.text(a, R.id.tvXAxisLabel));
            assertEquals("Water Level", TestSupport.text(a, R.id.tvGraphHeading));
            YAxis y = chart.getAxisLeft();
            // The level axis is fixed at 0 to 100 and its labels get one decimal and the unit, 50
            // becoming "50.0 %".
            assertEquals(0f, y.getAxisMinimum(), 0f);
            assertEquals(100f, y.getAxisMaximum(), 0f);
            assertEquals("50.0 %", y.getValueFormatter().getFormattedValue(50f, y));
            // x is the entry's index, read as seconds after the first reading (1700000000 = 22:13:20 UTC)
            assertEquals("22:13:21", chart.getXAxis().getValueFormatter().getFormattedValue(1f, chart.getXAxis()));

            // After pause a further reading changes neither chart nor graph.
            c.pause();
            deliver("TANK-001", tank("1700000120", "44", "23", "7"));
            assertEquals(2, chart.getData().getEntryCount());
            assertEquals("[Water level 42.0 43.0, Inside 21.0 22.0, Outside 9.0 8.0]", series(graph));
            c.stop().destroy();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void booleanChartUsesBinaryAxisAndEnabledTexts() {
        // Device 2's one chart is the binary pump state.
        ActivityController<DeviceFeedActivity3> c = open("2");
        DeviceFeedActivity3 a = c.get();
        deliver("PUMP-001", Map.of("running", "1"));
        assertEquals("Running (Disabled/Enabled)", TestSupport.text(a, R.id.tvYAxisLabel));
        assertEquals("Pump State", TestSupport.text(a, R.id.tvGraphHeading));
        // With a single chart the paging arrows stay hidden.
        assertEquals(View.GONE, a.findViewById(R.id.relLayGraphNavigation).getVisibility());
        LineChart chart = a.findViewById(R.id.lineChart);
        YAxis y = chart.getAxisLeft();
        // The axis runs from -1 to 2, leaving room around the 0 and 1 states.
        assertEquals(-1f, y.getAxisMinimum(), 0f);
        assertEquals(2f, y.getAxisMaximum(), 0f);
        IAxisValueFormatter f = y.getValueFormatter();
        assertTrue(f instanceof GraphYAxisUnitFormatterForBinary);
        // Y values 1 and 0 read Enabled and Disabled and anything else is blank; on the X axis the
        // value is shown as a whole number, 1.6 as "2".
        assertEquals("Enabled", f.getFormattedValue(1f, y));
        assertEquals("Disabled", f.getFormattedValue(0f, y));
        assertEquals("", f.getFormattedValue(0.5f, y));
        assertEquals("2", f.getFormattedValue(1.6f, chart.getXAxis()));
        assertEquals(List.of("Enabled\nPump running (Disabled/Enabled)"), visuals(a));
        c.pause().stop().destroy();
    }

    @Test
    public void deviceWithoutChartsShowsVisualsByValueField() {
        // Device 3 has no charts, so its visuals come from value fields and start as Disabled
        // before any reading.
        ActivityController<DeviceFeedActivity3> c = open("3");
        DeviceFeedActivity3 a = c.get();
        assertEquals(List.of("Disabled\nDoor open (Disabled/Enabled)", "Disabled\nArmed (Disabled/Enabled)"), visuals(a));
        deliver("DOOR-001", Map.of("door_open", "1", "armed", "0"));
        // door_open 1 turns its visual to Enabled while armed 0 stays Disabled; no chart data is
        // created.
        assertEquals(List.of("Enabled\nDoor open (Disabled/Enabled)", "Disabled\nArmed (Disabled/Enabled)"), visuals(a));
        assertNull(((LineChart) a.findViewById(R.id.lineChart)).getData());
        c.pause().stop().destroy();
    }

    @Test
    public void arrowsPageBetweenChartsAndDimAtEachEnd() {
        ActivityController<DeviceFeedActivity3> c = open("1");
        DeviceFeedActivity3 a = c.get();
        LineChart chart = a.findViewById(R.id.lineChart);
        View previous = a.findViewById(R.id.imvPreGraph);
        View next = a.findViewById(R.id.imvNextGraph);
        // The arrows stay hidden until the first reading; on the first chart previous is dimmed to
        // 0.3 alpha.
        assertEquals(View.GONE, a.findViewById(R.id.relLayGraphNavigation).getVisibility());
        deliver("TANK-001", tank("1700000000", "42", "21", "9"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.relLayGraphNavigation).getVisibility());
        assertEquals(0.3f, previous.getAlpha(), 0f);

        next.performClick();
        next.performClick();
        // After two clicks on next the screen shows the Temperature chart with two sets, an axis
        // starting at -10 and the " C" unit.
        assertEquals("Temperature", TestSupport.text(a, R.id.tvGraphHeading));
        assertEquals("Inside [0.0=21.0]", entries(chart.getData().getDataSetByIndex(0)));
        assertEquals("Outside [0.0=9.0]", entries(chart.getData().getDataSetByIndex(1)));
        assertEquals(-10f, chart.getAxisLeft().getAxisMinimum(), 0f);
        assertEquals("5.0 C", chart.getAxisLeft().getValueFormatter().getFormattedValue(5f, chart.getAxisLeft()));
        // At that end next is dimmed and previous is back at full alpha; one click on previous
        // then returns to Water Level.
        assertEquals(1f, previous.getAlpha(), 0f);
        assertEquals(0.3f, next.getAlpha(), 0f);

        previous.performClick();
        assertEquals("Water Level", TestSupport.text(a, R.id.tvGraphHeading));
        assertEquals("Water level [0.0=42.0]", entries(chart.getData().getDataSetByIndex(0)));
        assertEquals(0.3f, previous.getAlpha(), 0f);
        assertEquals(1f, next.getAlpha(), 0f);
        c.pause().stop().destroy();
    }

    @Test
    public void laterChartWithFewerSeriesKeepsOnlyItsOwnSets() {
        AppPreferences.clearSession(RuntimeEnvironment.getApplication());
        // A different account is signed in to open device 5, whose later chart has fewer series
        // than the first.
        TestSupport.signIn("admin@globex.test", "secret3");
        ActivityController<DeviceFeedActivity3> c = open("5");
        DeviceFeedActivity3 a = c.get();
        LineChart chart = a.findViewById(R.id.lineChart);
        deliver("COOL-201", tank("1700000000", "42", "21", "9"));
        a.findViewById(R.id.imvNextGraph).performClick();
        assertEquals("Water Level", TestSupport.text(a, R.id.tvGraphHeading));
        // On the later chart only its one set remains, none left over from the previous chart.
        assertEquals(1, chart.getData().getDataSetCount());
        assertEquals("Water level [0.0=42.0]", entries(chart.getData().getDataSetByIndex(0)));
        c.pause().stop().destroy();
    }

    @Test
    public void axisFormattersShowUnitsAndClockTimes() {
        GraphYAxisUnitFormatter unit = new GraphYAxisUnitFormatter(" %");
        YAxis y = new YAxis(YAxis.AxisDependency.LEFT);
        // 1234.56 on a Y axis gets grouping, one decimal and the unit, "1,234.6 %", while 0 and -5
        // on the Y axis and 42 on an X axis get no unit.
        assertEquals("1,234.6 %", unit.getFormattedValue(1234.56f, y));
        assertEquals("0.0", unit.getFormattedValue(0f, y));
        assertEquals("-5.0", unit.getFormattedValue(-5f, y));
        assertEquals("42.0", unit.getFormattedValue(42f, new XAxis()));
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // x 12.9 counts as 12 whole seconds past the reference, so the time ends in :32 rather
            // than :33.
            assertEquals("22:13:32", new GraphXAxisTimeValueFormatter(1700000000L).getFormattedValue(12.9f, new XAxis()));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static ActivityController<DeviceFeedActivity3> open(String deviceId) {
        ActivityController<DeviceFeedActivity3> c = TestSupport.openDevice(deviceId, false);
        // Readings come over the socket, so it must be connected before any is sent.
        TestSupport.waitFor("the socket", () -> AppController.getInstance().getSocket().connected());
        return c;
    }

    /** Sends a reading and returns once the socket has delivered it and the screen has handled it. */
    private void deliver(String uniqueId, Map<String, String> fields) {
        AtomicBoolean delivered = new AtomicBoolean();
        // The one-time listener is registered before sending, so the event cannot pass unseen.
        AppController.getInstance().getSocket().once("deviceresponselog", args -> delivered.set(true));
        backend.server.sendReading(uniqueId, fields);
        TestSupport.waitFor("the reading", delivered::get);
        // The screen's handling runs on the main looper; idling it applies the reading before the
        // test reads views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<String, String> tank(String time, String level, String in, String out) {
        return Map.of("current_unix_time", time, "wlevel", level, "temp_in", in, "temp_out", out);
    }

    /**
     * Switches to the visuals tab at strip position 2 and waits until every item has a child view,
     * so texts come back in adapter order.
     */
    private static List<String> visuals(DeviceFeedActivity3 a) {
        ((RecyclerView) a.findViewById(R.id.recycleTabSelection)).getChildAt(2).performClick();
        RecyclerView list = a.findViewById(R.id.recycleVisulasImage);
        TestSupport.waitFor("the visuals", () -> list.getChildCount() == list.getAdapter().getItemCount());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tvVisualValue)).getText().toString());
        }
        return texts;
    }

    private static String entries(ILineDataSet set) {
        List<String> points = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            points.add(set.getEntryForIndex(i).getX() + "=" + set.getEntryForIndex(i).getY());
        }
        // Gives the label and x=y pairs, e.g. "Water level [0.0=42.0, 1.0=43.0]".
        return set.getLabel() + " " + points;
    }

    private static String series(GraphView graph) {
        List<String> all = new ArrayList<>();
        for (Series<?> s : graph.getSeries()) {
            StringBuilder text = new StringBuilder(s.getTitle());
            // Asking for values from the lowest to the highest x returns every point of the
            // series.
            for (Iterator<?> it = s.getValues(s.getLowestValueX(), s.getHighestValueX()); it.hasNext(); ) {
                text.append(' ').append(((DataPoint) it.next()).getY());
            }
            all.add(text.toString());
        }
        return all.toString();
    }

}
