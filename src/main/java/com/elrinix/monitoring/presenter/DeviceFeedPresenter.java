/*
 * Drives the device feed screen of DeviceFeedActivity3. The constructor binds the chart widgets
 * and builds the tabs. getDeviceDetails loads the device over Retrofit and builds its visual
 * entries; when the error body carries response code 2, it refreshes the token and loads the
 * device again. Between onResumeUI and onPauseUI, the presenter listens for "deviceresponselog"
 * socket events. Each event for this device adds one point per chart series to an MPAndroidChart
 * LineData per chart and to a GraphView series, and updates the visual values. The first event
 * builds graphValueModelsList and series_list, and later events reuse them by index, so both must
 * keep the order of the dashboard's charts. showNextGraph and showPreviousGraph move
 * selectedPositionForGraph and redraw the LineChart for that chart.
 */
package com.elrinix.monitoring.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.Log;
import android.widget.TextView;

import com.elrinix.monitoring.R;
import com.elrinix.monitoring.application.AppController;
import com.elrinix.monitoring.contract.DeviceFeedContract;
import com.elrinix.monitoring.contract.SkipStepsCallBack;
import com.elrinix.monitoring.customformatter.GraphXAxisTimeValueFormatter;
import com.elrinix.monitoring.customformatter.GraphYAxisUnitFormatter;
import com.elrinix.monitoring.customformatter.GraphYAxisUnitFormatterForBinary;
import com.elrinix.monitoring.model.DeviceDetailsModel;
import com.elrinix.monitoring.model.ErrorApiResponseModel;
import com.elrinix.monitoring.model.GraphValueModel;
import com.elrinix.monitoring.model.LoginModel;
import com.elrinix.monitoring.model.VisualDeviceDataModel;
import com.elrinix.monitoring.model.VisualTabModel;
import com.elrinix.monitoring.utils.AppPreferences;
import com.elrinix.monitoring.utils.Constant;
import com.elrinix.monitoring.utils.Utils;
import com.elrinix.monitoring.view.activity.DeviceFeedActivity3;
import com.elrinix.monitoring.view.customview.VerticalTextView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields used here but not declared here, such as mContext, mProgressDialog, apiService and body,
 * are inherited from BasePresenter.
 */
public class DeviceFeedPresenter extends BasePresenter implements DeviceFeedContract.Presenter {

    /**
     * Set only when the context is a DeviceFeedActivity3; otherwise it stays null and the
     * constructor sets up nothing.
     */
    DeviceFeedContract.View view;
    /**
     * The last device details response, held even when its status is false. Socket events are
     * ignored while this is null, so no point is plotted before getDeviceDetails has returned.
     */
    DeviceDetailsModel deviceDetailsModel;
    /**
     * One GraphValueModel per entry of the dashboard charts list, at the same index. The first
     * matching socket event fills it, and later events replace entry i in place.
     */
    ArrayList<GraphValueModel> graphValueModelsList;
    private LineChart lineChart;
    /**
     * GraphView drawn alongside lineChart; its series are the ones held in series_list.
     */
    private GraphView lineChartGV;
    XAxis xAxisLine;
    YAxis yAxisLine;
    private TextView tvXAxisLabel;
    private VerticalTextView tvYAxisLabel;
    private TextView tvGraphHeading;
    private Date mDate;
    private DateFormat mDateFormat;
    /**
     * The Live, Alarm and Visual tabs built by prepareTabData and handed to the view.
     */
    ArrayList<VisualTabModel> tabUiData;
    /**
     * Index into graphValueModelsList of the chart on screen. It is static, so every instance
     * shares it, and the constructor resets it to 0.
     */
    public static int selectedPositionForGraph = 0;
    String device_id;
    /**
     * Receives one HH:mm:ss string for each socket event that passes the unique_id check.
     */
    ArrayList<String> xValues = new ArrayList<>();

    /**
     * Fixed palette indexed by a series position within its chart, so that position must be 0 to
     * 7. For example, series 2 of any chart is drawn in blue.
     */
    int[] colorIntegers = new int[8];
    /**
     * Holds the position that was on screen before the latest next or previous call.
     */
    private int lastSelectedPositionForGraph = 0;

    {
        colorIntegers[0] = Color.RED;
        colorIntegers[1] = Color.GREEN;
        colorIntegers[2] = Color.BLUE;
        colorIntegers[3] = Color.CYAN;
        colorIntegers[4] = Color.BLACK;
        colorIntegers[5] = Color.DKGRAY;
        colorIntegers[6] = Color.YELLOW;
        colorIntegers[7] = Color.MAGENTA;

    }
    /**
     * Every GraphView series of every chart, flattened in chart order. With charts of 2 and 3
     * series, it holds five entries, and series 0 of chart 1 sits at index 2.
     */
    ArrayList<LineGraphSeries<DataPoint>> series_list = new ArrayList<>();

    /**
     * Sets up widgets only when the context is the feed activity. It calls view.initView and
     * view.initClickListener before reading chart widgets from the view, and it builds the tabs
     * last.
     */
    public DeviceFeedPresenter(Context mContext) {
        this.mContext=mContext;
        if (mContext instanceof DeviceFeedActivity3) {
            this.view = (DeviceFeedActivity3) mContext;
        }
        if (view != null) {
            // Both positions are reset because the static field keeps its value from any earlier
            // instance of this screen.
            selectedPositionForGraph = 0;
            lastSelectedPositionForGraph = 0;
            this.view.initView();
            this.view.initClickListener();
            graphValueModelsList = new ArrayList<>();
            lineChart = view.getLineChartView();
            // An empty Description keeps the LineChart from drawing any description text.
            Description dp = new Description();
            dp.setText("");
            lineChart.setDescription(dp);
            lineChartGV = view.getGraphView();

            tvXAxisLabel = view.gettvXAxisLabel();
            tvYAxisLabel = view.gettvYAxisLabel();
            tvGraphHeading = view.gettvGraphHeading();
            mDate = new Date();
            // Uses English digits and the device's default time zone. Both the socket handler and
            // getHour read this one format.
            mDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            mDateFormat.setTimeZone(TimeZone.getDefault());
            // Must run after mDateFormat is set, because the GraphView label formatter reads it.
            initGraphView();
            // Live is the only tab marked selected when the tab list reaches the view.
            prepareTabData();
            view.setTabUiData(tabUiData);
        }
    }

    @Override
    public void getDeviceDetails(String device_id) {
        this.device_id = device_id;
        mProgressDialog = Utils.showProgressDialog(mContext);
        prepareApiService();
        apiService.getDeviceDetails(AppPreferences.getAccessToken(mContext), "application/json", device_id).enqueue(new Callback<DeviceDetailsModel>() {
            @Override
            public void onResponse(Call<DeviceDetailsModel> call, Response<DeviceDetailsModel> response) {
                Utils.cancelProgressDialog(mProgressDialog);
                try {
                    // A 2xx response whose model has status true gets its visual list built and
                    // passed to the view. Every 2xx response returns at the end of this block,
                    // whatever the status flag says.
                    if (response.isSuccessful()) {
                        deviceDetailsModel = response.body();
                        ArrayList<VisualDeviceDataModel> json_data_list = new ArrayList<>();
                        if (deviceDetailsModel != null && deviceDetailsModel.isStatus()) {
                            if (deviceDetailsModel.getData().getVisual_url() != null && deviceDetailsModel.getData().getVisual_url().size() > 0) {
                                // Makes one visual per visual_url entry. The visualization list is
                                // read at the same index i, so it must hold at least as many
                                // entries as visual_url.
                                for (int i = 0; i < deviceDetailsModel.getData().getVisual_url().size(); i++) {
                                    VisualDeviceDataModel visualDeviceDataModel = new VisualDeviceDataModel();
                                    visualDeviceDataModel.setIconUrl(deviceDetailsModel.getData().getVisual_url().get(i));
                                    visualDeviceDataModel.setVisualName(deviceDetailsModel.getData().getDevicetype().getDashboard_settings().getVisualization().get(i).getLabel());
                                    // Picks the unit for visual i. Chart i is used when it exists,
                                    // otherwise the last chart. For example, with 3 visuals and 2
                                    // charts, visual 2 takes chart 1's y suffix and type.
                                    if (deviceDetailsModel.getData().getDevicetype().getDashboard_settings().getCharts().size() > i) {
                                        visualDeviceDataModel.setVisualUnit(deviceDetailsModel.getData().getDevicetype().getDashboard_settings().getCharts().get(i).getY().getFormatter_suffix());
                                        visualDeviceDataModel.setVisualUnitType(deviceDetailsModel.getData().getDevicetype().getDashboard_settings().getCharts().get(i).getY().getType());
                                    } else if (deviceDetailsModel.getData().getDevicetype().getDashboard_settings().getCharts() != null && deviceDetailsModel.getData().getDevicetype().getDashboard_settings().getCharts().size() > 0) {
                                        if (deviceDetailsModel.getData().getDevicetype().getDashboard_settings().getVisualization().size() > i) {
                                            visualDeviceDataModel.setVisualUnit(deviceDetailsModel.getData().getDevicetype().getDashboard_settings().getCharts().get(deviceDetailsModel.getData().getDevicetype().getDashboard_settings().getCharts().size() - 1).getY().getFormatter_suffix());
                                            visualDeviceDataModel.setVisualUnitType(deviceDetailsModel.getData().getDevicetype().getDashboard_settings().getCharts().get(deviceDetailsModel.getData().getDevicetype().getDashboard_settings().getCharts().size() - 1).getY().getType());
                                        }
                                    } else {
                                        visualDeviceDataModel.setVisualUnit("");
                                        visualDeviceDataModel.setVisualUnitType("boolean");
                                        visualDeviceDataModel.setValue_field(deviceDetailsModel.getData().getDevicetype().getDashboard_settings().getVisualization().get(i).getValue_field());
                                    }
                                    // Every visual starts at "0" until the first socket event
                                    // writes a real value.
                                    visualDeviceDataModel.setVisualValue("0");
                                    json_data_list.add(visualDeviceDataModel);
                                }
                            }
                            deviceDetailsModel.getData().setVisualDeviceDataModels(json_data_list);
                            view.setDeviceUIData(deviceDetailsModel);
                        }
                        return;
                    }
                    if (response == null)
                        return;

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // Reached only for non-2xx responses. Response code 2 in the parsed error body
                // starts a token refresh, which repeats this request on success; other codes and
                // parse failures are dropped.
                try {
                    if (response.errorBody() != null) {

                        ErrorApiResponseModel responseModel = new Gson().fromJson(response.errorBody().charStream(), ErrorApiResponseModel.class);
                        if (responseModel.getResponseCode() == 2)
                            getRefreshToken();
                    }

                } catch (Exception exception) {
                }
            }

            @Override
            public void onFailure(Call<DeviceDetailsModel> call, Throwable t) {
                // A network failure dismisses the dialog and shows a toast; no retry happens.
                Utils.cancelProgressDialog(mProgressDialog);
                showToast(getResourceString(R.string.no_response_come_from_server));
            }
        });
    }

    /**
     * Posts {"refresh_token": stored refresh token}. If the reply is successful and authenticated,
     * it saves the new access token and calls getDeviceDetails again with the saved device_id. An
     * error body with response code 2 instead shows an alert with one OK button.
     */
    void getRefreshToken() {
        mProgressDialog = Utils.showProgressDialog(mContext);
        String body_param = "";
        try {
            JSONObject parentData = new JSONObject(); // Parent JSONObject
            parentData.put("refresh_token", AppPreferences.getRefreshAccessToken(mContext));
            body_param = parentData.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        prepareApiData(body_param);
        apiService.getRefreshToken(body).enqueue(new Callback<LoginModel.LoginDataModel>() {
            @Override
            public void onResponse(Call<LoginModel.LoginDataModel> call, Response<LoginModel.LoginDataModel> response) {
                Utils.cancelProgressDialog(mProgressDialog);
                LoginModel.LoginDataModel responseModel = response.body();
                if (response.isSuccessful()) {
                    // A successful reply whose isAuth is false does nothing, leaving the old token
                    // in place.
                    if (responseModel.isAuth()) {
                        AppPreferences.setAccessToken(mContext, responseModel.getToken());
                        getDeviceDetails(device_id);
                    }
                } else if (response != null && response.errorBody() != null) {
                    try {
                        ErrorApiResponseModel errorApiResponseModel = new Gson().fromJson(response.errorBody().charStream(), ErrorApiResponseModel.class);
                        if (errorApiResponseModel.getResponseCode() == 2)
                            showAlerts(errorApiResponseModel.getResponseMessage(), new SkipStepsCallBack() {
                                @Override
                                public void onSkipClick(Constant.SkipStepsEnum sse) {
                                    // Only the Right choice of the alert logs the user out.
                                    if (sse.equals(Constant.SkipStepsEnum.Right)) {
                                        Utils.logout(mContext);
                                    }
                                }
                            }, "", mContext.getResources().getString(R.string.ok_key), 2);
                    } catch (Exception e) {
                    }

                }
            }

            @Override
            public void onFailure(Call<LoginModel.LoginDataModel> call, Throwable t) {
                Utils.cancelProgressDialog(mProgressDialog);
                showToast(getResourceString(R.string.no_response_come_from_server));
            }
        });
    }

    /**
     * Builds three tabs in the fixed order Live, Alarm, Visual, with only Live selected.
     */
    private void prepareTabData() {
        tabUiData = new ArrayList<>();
        VisualTabModel liveTab = new VisualTabModel();
        liveTab.setTitle(mContext.getResources().getString(R.string.label_live));
        liveTab.setSelected(true);
        tabUiData.add(liveTab);

        VisualTabModel alarmTab = new VisualTabModel();
        alarmTab.setTitle(mContext.getResources().getString(R.string.label_alarm));
        alarmTab.setSelected(false);
        tabUiData.add(alarmTab);

        VisualTabModel visualTab = new VisualTabModel();
        visualTab.setTitle(mContext.getResources().getString(R.string.label_visual));
        visualTab.setSelected(false);
        tabUiData.add(visualTab);

    }

    /**
     * position indexes the loaded alarm_definitions list, so deviceDetailsModel must already be
     * loaded. The request carries the definition's id and its current enabled flag unchanged.
     */
    public void onAlarmClickEnableOrDisable(int position) {
        if (deviceDetailsModel.getData().getAlarm_definitions().get(position).isEnabled())
            setAlarmStatus(true, deviceDetailsModel.getData().getAlarm_definitions().get(position).getAlarm_definition_id());
        else
            setAlarmStatus(false, deviceDetailsModel.getData().getAlarm_definitions().get(position).getAlarm_definition_id());
    }

    /**
     * Builds {"alarm_definition_id": id, "enabled": status} and sends it with putAlarmStatus for
     * the stored device_id. A server reply only dismisses the dialog, and its body is not read.
     */
    private void setAlarmStatus(boolean status, String alarmDefinitionId) {
        mProgressDialog = Utils.showProgressDialog(mContext);
        String body_param = "";
        try {
            JSONObject parentData = new JSONObject(); // Parent JSONObject
            parentData.put("alarm_definition_id", alarmDefinitionId);
            parentData.put("enabled", status);
            body_param = parentData.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        prepareApiData(body_param);
        apiService.putAlarmStatus(AppPreferences.getAccessToken(mContext), "application/json", device_id, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Utils.cancelProgressDialog(mProgressDialog);

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Utils.cancelProgressDialog(mProgressDialog);
                showToast(getResourceString(R.string.no_response_come_from_server));
            }
        });
    }

    /**
     * The application-wide socket from AppController, assigned each time connectSocketComponent
     * runs.
     */
    private Socket mSocket;

    /**
     * Set by onConnect and cleared by onDisconnect, on the UI thread. It only gates the one
     * "Connected" log line.
     */
    private boolean isConnected = false;

    @Override
    public void onResumeUI() {
        connectSocket();
    }

    @Override
    public void onPauseUI() {
        offSocketComponent();

    }

    @Override
    public void onDestroyUI() {

    }


    @Override
    public void connectSocket() {
        connectSocketComponent();
    }

    private void connectSocketComponent() {
        // Casts mContext to the activity, so this must only run when the presenter was built with
        // DeviceFeedActivity3.
        AppController app = (AppController) ((DeviceFeedActivity3) mContext).getApplication();
        mSocket = app.getSocket();
        mSocket.on("connect", onConnect);
        mSocket.on("disconnect", onDisconnect);
        mSocket.on("connect_error", onConnectError);
        // A connect timeout goes to the same handler as a connect error.
        mSocket.on("connect_timeout", onConnectError);
        mSocket.on("deviceresponselog", onDeviceResponseLog);
        // All handlers are registered before connect, so the connect event reaches onConnect.
        mSocket.connect();
    }

    private void offSocketComponent() {
        // The null check covers a pause that arrives before any resume has assigned mSocket.
        if (mSocket != null) {
            mSocket.off("connect", onConnect);
            mSocket.off("disconnect", onDisconnect);
            mSocket.off("connect_error", onConnectError);
            mSocket.off("connect_timeout", onConnectError);
            mSocket.off("deviceresponselog", onDeviceResponseLog);
            mSocket.connect();
        }
    }

    private Emitter.Listener onConnect = new Emitter.Listener() {

        // Socket.IO listeners are called off the main thread, so each handler posts its work to
        // the UI thread before touching fields or views.
        public void call(final Object... args) {
            ((DeviceFeedActivity3) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    if (!isConnected) {
                        Log.e("Status", "Connected");
                        isConnected = true;
                    }

                }
            });
        }
    };


    private Emitter.Listener onDisconnect = new Emitter.Listener() {

        public void call(final Object... args) {
            ((DeviceFeedActivity3) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    Log.e("chat", "Error connecting");
                    isConnected = false;

                }
            });
        }
    };


    private Emitter.Listener onConnectError = new Emitter.Listener() {

        // Errors and timeouts post a runnable that does nothing.
        public void call(final Object... args) {
            ((DeviceFeedActivity3) mContext).runOnUiThread(new Runnable() {
                public void run() {

                }
            });
        }
    };



    private Emitter.Listener onDeviceResponseLog = new Emitter.Listener() {

        // args[0] is the event's JSON text. Events whose unique_id differs from the loaded
        // device's are dropped, and any exception in the handler is printed and ends processing of
        // that event.
        public void call(final Object... args) {
            ((DeviceFeedActivity3) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        String data = (String) args[0];
                        JSONObject rootJson = new JSONObject(data);
                        if (deviceDetailsModel == null || !rootJson.getString("unique_id").equalsIgnoreCase(deviceDetailsModel.getData().getUnique_id()))
                            return;
                        JSONObject feedJson = rootJson.getJSONObject("formatted_response");
                        // current_unix_time is in seconds and Date takes milliseconds. For
                        // example, 90 becomes 90000 ms, formatted with the default time zone.
                        long currentTimeX = Long.parseLong(feedJson.getString("current_unix_time"));
                        Date feedDate = new Date(currentTimeX * 1000);
                        String time = mDateFormat.format(feedDate);
                        xValues.add(time);
                        // Without any chart, the visual values come straight from the feed
                        try {
                            // This branch matches only an empty, non-null charts list, the case
                            // where getDeviceDetails gave the visuals a value_field.
                            if (deviceDetailsModel.getData().getDevicetype().getDashboard_settings().getCharts() != null && deviceDetailsModel.getData().getDevicetype().getDashboard_settings().getCharts().size() == 0) {
                                for (int i = 0; i < deviceDetailsModel.getData().getVisualDeviceDataModels().size(); i++) {
                                    deviceDetailsModel.getData().getVisualDeviceDataModels().get(i).setVisualValue(feedJson.getString(deviceDetailsModel.getData().getVisualDeviceDataModels().get(i).getValue_field()));
                                }
                            }
                        } catch (Exception e) {

                        }
                        // Chooses between appending to the models built by an earlier event and
                        // building them on the first event. The append path reads
                        // graphValueModelsList.get(i) for every chart, so the chart count must not
                        // change between events.
                        if (graphValueModelsList != null && graphValueModelsList.size() > 0) {
                            int seriesIndex = 0;
                            for (int i = 0; i < deviceDetailsModel.getData().getDevicetype().getDashboard_settings().getCharts().size(); i++) {
                                DeviceDetailsModel.DataBean.DevicetypeBean.DashboardSettingsBean.ChartsBean chartsDataModel = deviceDetailsModel.getData().getDevicetype().getDashboard_settings().getCharts().get(i);
                                ArrayList<GraphValueModel.SocketResponseModel> socketResponseModels = new ArrayList<>();
                                LineData data_each_model = graphValueModelsList.get(i).getData();
                                for (int j = 0; j < chartsDataModel.getSeries().size(); j++) {
                                    GraphValueModel.SocketResponseModel socketResponseModel = new GraphValueModel.SocketResponseModel();
                                    ArrayList<GraphValueModel.SocketResponseModel.DataBean> dataBeans = new ArrayList<>();
                                    GraphValueModel.SocketResponseModel.DataBean subGraphModel = new GraphValueModel.SocketResponseModel.DataBean();
                                    // series_list holds one series per chart series, in chart
                                    // order, so the running seriesIndex finds series j of chart i.
                                    LineGraphSeries<DataPoint> series = series_list.get(seriesIndex);
                                    subGraphModel.setCurrent_unix_time(feedJson.getString("current_unix_time"));
                                    if (feedJson.has("device_firmware_version"))
                                        subGraphModel.setDevice_firmware_version(feedJson.getString("device_firmware_version"));
                                    else
                                        subGraphModel.setDevice_firmware_version("");
                                    subGraphModel.setResponse_time(rootJson.getString("response_time"));
                                    subGraphModel.setResponse_unix_time(rootJson.getString("response_unix_time"));
                                    subGraphModel.setY_axis_value_type(chartsDataModel.getY().getType());
                                    subGraphModel.setY_axis_min(chartsDataModel.getY().getMin());
                                    subGraphModel.setY_axis_max(chartsDataModel.getY().getMax());
                                    subGraphModel.setX_axis_value(feedJson.getString(chartsDataModel.getX().getValue_field()));
                                    subGraphModel.setFormatter_suffix(chartsDataModel.getY().getFormatter_suffix());
                                    subGraphModel.setY_axis_value(feedJson.getString(chartsDataModel.getSeries().get(j).getValue_field()));
                                    if (chartsDataModel.getTitle() != null)
                                        socketResponseModel.setChart_header_title(chartsDataModel.getTitle());
                                    else
                                        socketResponseModel.setChart_header_title("");
                                    socketResponseModel.setY_axis_label(chartsDataModel.getY().getName());
                                    socketResponseModel.setX_axis_label(chartsDataModel.getX().getName());
                                    socketResponseModel.set_id(rootJson.getString("_id"));
                                    socketResponseModel.setUnique_id(rootJson.getString("unique_id"));
                                    // Data set j of chart i's LineData holds series j. It is
                                    // created with an unnamed set only if that index is missing.
                                    ILineDataSet set = data_each_model.getDataSetByIndex(j);
                                    if (set == null) {
                                        set = createSet(j);
                                        data_each_model.addDataSet(set);
                                    }
                                    // The MPAndroidChart x value is the set's current entry count,
                                    // so points run 0, 1, 2 rather than by time. For example, the
                                    // third point of a series gets x = 2.
                                    data_each_model.addEntry(new Entry(set.getEntryCount(), Float.valueOf(subGraphModel.getY_axis_value())), j);
                                    // Visuals follow the series in chart order, as their units do,
                                    // so series j of chart i writes the visual at seriesIndex.
                                    deviceDetailsModel.getData().getVisualDeviceDataModels().get(seriesIndex).setVisualValue(feedJson.getString(chartsDataModel.getSeries().get(j).getValue_field()));
                                    dataBeans.add(subGraphModel);
                                    socketResponseModel.setResponseData(dataBeans);
                                    socketResponseModels.add(socketResponseModel);
                                    //For graph view
                                    double x = Double.parseDouble(subGraphModel.getCurrent_unix_time());
                                    double y = Double.parseDouble(subGraphModel.getY_axis_value());
                                    DataPoint point = new DataPoint(x, y);
                                    if (series == null)
                                        series = createSeriesStyle(j, deviceDetailsModel.getData().getDevicetype().getDashboard_settings().getCharts().get(i).getSeries().get(j).getName());
                                    // With scrollToEnd true and a maximum of 10, each GraphView
                                    // series keeps only its latest ten points.
                                    series.appendData(point, true, 10);
                                    seriesIndex++;
                                }
                                GraphValueModel graphValueModel = graphValueModelsList.get(i);
                                graphValueModel.setSocketResponseModels(socketResponseModels);
                                graphValueModel.setData(data_each_model);
                                // Removing and reinserting at i keeps each chart's model at its
                                // original index.
                                graphValueModelsList.remove(i);
                                graphValueModelsList.add(i, graphValueModel);
                            }
                            // Only the data is refreshed here; the axis labels stay as
                            // initAxisValue last set them.
                            refreshGraph();
                        } else {
                            int seriesIndex = 0;
                            for (int i = 0; i < deviceDetailsModel.getData().getDevicetype().getDashboard_settings().getCharts().size(); i++) {
                                DeviceDetailsModel.DataBean.DevicetypeBean.DashboardSettingsBean.ChartsBean chartsDataModel = deviceDetailsModel.getData().getDevicetype().getDashboard_settings().getCharts().get(i);
                                ArrayList<GraphValueModel.SocketResponseModel> socketResponseModels = new ArrayList<>();
                                // The first event makes a fresh LineData for each chart. Its sets
                                // are named after the series, so the legend can show them.
                                LineData data_each_model = new LineData();
                                for (int j = 0; j < chartsDataModel.getSeries().size(); j++) {
                                    GraphValueModel.SocketResponseModel socketResponseModel = new GraphValueModel.SocketResponseModel();
                                    ArrayList<GraphValueModel.SocketResponseModel.DataBean> dataBeans = new ArrayList<>();
                                    GraphValueModel.SocketResponseModel.DataBean subGraphModel = new GraphValueModel.SocketResponseModel.DataBean();
                                    subGraphModel.setCurrent_unix_time(feedJson.getString("current_unix_time"));
                                    if (feedJson.has("device_firmware_version"))
                                        subGraphModel.setDevice_firmware_version(feedJson.getString("device_firmware_version"));
                                    else
                                        subGraphModel.setDevice_firmware_version("");
                                    subGraphModel.setResponse_time(rootJson.getString("response_time"));
                                    subGraphModel.setResponse_unix_time(rootJson.getString("response_unix_time"));
                                    subGraphModel.setY_axis_value_type(chartsDataModel.getY().getType());
                                    subGraphModel.setY_axis_min(chartsDataModel.getY().getMin());
                                    subGraphModel.setY_axis_max(chartsDataModel.getY().getMax());
                                    subGraphModel.setX_axis_value(feedJson.getString(chartsDataModel.getX().getValue_field()));
                                    subGraphModel.setFormatter_suffix(chartsDataModel.getY().getFormatter_suffix());
                                    subGraphModel.setY_axis_value(feedJson.getString(chartsDataModel.getSeries().get(j).getValue_field()));
                                    if (chartsDataModel.getTitle() != null)
                                        socketResponseModel.setChart_header_title(chartsDataModel.getTitle());
                                    else
                                        socketResponseModel.setChart_header_title("");
                                    socketResponseModel.setY_axis_label(chartsDataModel.getY().getName());
                                    socketResponseModel.setX_axis_label(chartsDataModel.getX().getName());
                                    socketResponseModel.set_id(rootJson.getString("_id"));
                                    socketResponseModel.setUnique_id(rootJson.getString("unique_id"));
                                    ILineDataSet set = data_each_model.getDataSetByIndex(j);
                                    if (set == null) {
                                        set = createSet(j, deviceDetailsModel.getData().getDevicetype().getDashboard_settings().getCharts().get(i).getSeries().get(j).getName());
                                        data_each_model.addDataSet(set);
                                    }
                                    data_each_model.addEntry(new Entry(set.getEntryCount(), Float.valueOf(subGraphModel.getY_axis_value())), j);
                                    deviceDetailsModel.getData().getVisualDeviceDataModels().get(seriesIndex).setVisualValue(feedJson.getString(chartsDataModel.getSeries().get(j).getValue_field()));
                                    dataBeans.add(subGraphModel);
                                    socketResponseModel.setResponseData(dataBeans);
                                    socketResponseModels.add(socketResponseModel);
                                    //For graph view
                                    double x = Double.parseDouble(subGraphModel.getCurrent_unix_time());
                                    double y = Double.parseDouble(subGraphModel.getY_axis_value());
                                    DataPoint point = new DataPoint(x, y);
                                    // Each new series goes into series_list and onto the GraphView
                                    // in the same order. Later events depend on that order when
                                    // they look it up by seriesIndex.
                                    LineGraphSeries<DataPoint> series = createSeriesStyle(j, deviceDetailsModel.getData().getDevicetype().getDashboard_settings().getCharts().get(i).getSeries().get(j).getName());
                                    series.appendData(point, true, 10);
                                    series_list.add(series);
                                    lineChartGV.addSeries(series);
                                    seriesIndex++;
                                }
                                GraphValueModel graphValueModel = new GraphValueModel();
                                graphValueModel.setSocketResponseModels(socketResponseModels);
                                graphValueModel.setData(data_each_model);
                                graphValueModelsList.add(graphValueModel);

                            }
                            // Axis setup and refresh run for the selected chart. A failure here is
                            // swallowed, so the view below still gets the new values.
                            try {
                                initAxisValue();
                                refreshGraph();
                            } catch (Exception e) {

                            }
                        }
                        // Every accepted event ends by passing the model with its updated visual
                        // values to the view.
                        view.setSocketDataResponse(deviceDetailsModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Takes milliseconds and reuses one Date instance for every label. If formatting fails, it
     * returns "xx".
     */
    private String getHour(long time) {
        try {
            mDate.setTime(time);
            return mDateFormat.format(mDate);
        } catch (Exception e) {
            return "xx";
        }
    }

    @Override
    public void showNextGraph() {
        // Moves forward only while the position is below the last index. For example, with 3
        // charts, position 1 becomes 2, and at 2 nothing changes; the button state is updated
        // either way.
        lastSelectedPositionForGraph = selectedPositionForGraph;
        if ((graphValueModelsList.size() - 1) != selectedPositionForGraph && (graphValueModelsList.size() - 1) > selectedPositionForGraph) {
            selectedPositionForGraph++;
            initAxisValue();
            refreshGraph();
        }
        updateNextPrevUI();
    }

    @Override
    public void showPreviousGraph() {
        // Moves back only while the position is between 1 and the last index. For example, with 3
        // charts, position 2 becomes 1, and at 0 nothing changes.
        lastSelectedPositionForGraph = selectedPositionForGraph;
        if (selectedPositionForGraph != 0 && selectedPositionForGraph <= (graphValueModelsList.size() - 1)) {
            selectedPositionForGraph--;
            initAxisValue();
            refreshGraph();
        }
        updateNextPrevUI();
    }

    private void initGraphView() {
        lineChartGV.setHorizontalScrollBarEnabled(true);
        // Automatic X bounds let the viewport follow the timestamps as points arrive.
        lineChartGV.getViewport().setXAxisBoundsManual(false);
        // X values are the points' current_unix_time in seconds, shown as clock time.
        lineChartGV.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
            @Override
            public String formatLabel(double value, boolean isValueX) {
                if (isValueX) {
                    Log.e("formatLabel GV", "" + (long) value);
                    // The cast binds to value before the multiply, so fractional seconds are
                    // dropped first. For example, 90.7 becomes 90, then 90000 ms.
                    String pointTime = getHour((long) value * 1000);
                    Log.e("formatLabel Time Gv", "" + pointTime);
                    return pointTime;
                } else
                    return super.formatLabel(value, isValueX);
            }
        });
    }

    /**
     * Position 0 passes false and the last position passes true. A middle position makes no call,
     * leaving the button as it was; with one chart, the first branch wins.
     */
    private void updateNextPrevUI() {
        if (selectedPositionForGraph == 0) {
            view.setAlphaForNextGraphButton(false);
        } else if ((graphValueModelsList.size() - 1) == selectedPositionForGraph) {
            view.setAlphaForNextGraphButton(true);
        }
    }

    private void initAxisValue() {
        // The Y value type, labels, limits and suffix all come from the first series' model and
        // its first data bean for the selected chart. A boolean chart's Y label gets the disabled
        // and enabled strings added in brackets.
        if (graphValueModelsList.get(selectedPositionForGraph).getSocketResponseModels().get(0).getResponseData().get(0).getY_axis_value_type().equalsIgnoreCase("boolean")) {
            String enabled = mContext.getResources().getString(R.string.enabled);
            String disabled = mContext.getResources().getString(R.string.disabled);
            tvYAxisLabel.setText(graphValueModelsList.get(selectedPositionForGraph).getSocketResponseModels().get(0).getY_axis_label() + " (" + disabled + "/" + enabled + ")");
        } else {
            tvYAxisLabel.setText(graphValueModelsList.get(selectedPositionForGraph).getSocketResponseModels().get(0).getY_axis_label());
        }
        // With no chart title, the heading becomes the Y label followed by " Chart".
        if (graphValueModelsList.get(selectedPositionForGraph).getSocketResponseModels().get(0).getChart_header_title() != null && graphValueModelsList.get(selectedPositionForGraph).getSocketResponseModels().get(0).getChart_header_title().length() > 0)
            tvGraphHeading.setText(graphValueModelsList.get(selectedPositionForGraph).getSocketResponseModels().get(0).getChart_header_title());
        else
            tvGraphHeading.setText(graphValueModelsList.get(selectedPositionForGraph).getSocketResponseModels().get(0).getY_axis_label() + " Chart");
        tvXAxisLabel.setText(graphValueModelsList.get(selectedPositionForGraph).getSocketResponseModels().get(0).getX_axis_label());
        // The chart is cleared and then given the selected chart's stored LineData, so switching
        // charts shows that chart's points gathered so far.
        lineChart.clear();
        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setDrawGridBackground(false);
        lineChart.setPinchZoom(true);
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.getLegend().setWordWrapEnabled(true);
        LineData data = new LineData();
        data.setValueTextColor(Color.BLACK);
        LineData alreadySetDataEachModel = graphValueModelsList.get(selectedPositionForGraph).getData();
        if (alreadySetDataEachModel != null) {
            lineChart.setData(alreadySetDataEachModel);

        } else
            lineChart.setData(data);
        Legend l = lineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextColor(Color.BLACK);
        xAxisLine = lineChart.getXAxis();
        xAxisLine.setTextColor(Color.BLACK);
        xAxisLine.setDrawGridLines(false);
        xAxisLine.setAxisMinimum(0f);
        xAxisLine.setAvoidFirstLastClipping(false);
        xAxisLine.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisLine.setCenterAxisLabels(true);
        xAxisLine.setGranularity(1f);
        xAxisLine.setEnabled(true);
        xAxisLine.setGranularityEnabled(true);

        yAxisLine = lineChart.getAxisLeft();
        yAxisLine.setTextColor(Color.BLACK);
        // A numeric type parses the stored min and max strings. A boolean type uses -1 to 2, so 0
        // and 1 sit inside with a margin; any other type leaves the limits as they are.
        if (graphValueModelsList.get(selectedPositionForGraph).getSocketResponseModels().get(0).getResponseData().get(0).getY_axis_value_type().equalsIgnoreCase("numeric")) {
            yAxisLine.setAxisMaximum(Float.parseFloat(graphValueModelsList.get(selectedPositionForGraph).getSocketResponseModels().get(0).getResponseData().get(0).getY_axis_max()));
            yAxisLine.setAxisMinimum(Float.parseFloat(graphValueModelsList.get(selectedPositionForGraph).getSocketResponseModels().get(0).getResponseData().get(0).getY_axis_min()));
        } else if (graphValueModelsList.get(selectedPositionForGraph).getSocketResponseModels().get(0).getResponseData().get(0).getY_axis_value_type().equalsIgnoreCase("boolean")) {
            yAxisLine.setAxisMaximum(2f);
            yAxisLine.setAxisMinimum(-1f);
        }
        yAxisLine.setDrawGridLines(true);
        // A non-empty suffix wins over the boolean formatter, and a space is put before it. For
        // example, suffix "V" gives " V".
        if (graphValueModelsList.get(selectedPositionForGraph).getSocketResponseModels().get(0).getResponseData().get(0).getFormatter_suffix() != null && graphValueModelsList.get(selectedPositionForGraph).getSocketResponseModels().get(0).getResponseData().get(0).getFormatter_suffix().length() > 0)
            yAxisLine.setValueFormatter(new GraphYAxisUnitFormatter(" " + graphValueModelsList.get(selectedPositionForGraph).getSocketResponseModels().get(0).getResponseData().get(0).getFormatter_suffix()));
        else if (graphValueModelsList.get(selectedPositionForGraph).getSocketResponseModels().get(0).getResponseData().get(0).getY_axis_value_type().equalsIgnoreCase("boolean")) {
            yAxisLine.setValueFormatter(new GraphYAxisUnitFormatterForBinary());
        } else
            yAxisLine.setValueFormatter(new GraphYAxisUnitFormatter(" "));

        YAxis yAxis = lineChart.getAxisRight();
        yAxis.setEnabled(false);
        // The next and previous controls are enabled only when there is more than one chart.
        if (graphValueModelsList != null && graphValueModelsList.size() > 1) {
            view.enableGraphNavigationControl(true);
        } else {
            view.enableGraphNavigationControl(false);
        }
        // Uses current_unix_time from the first data bean of the chart's last series model. Each
        // model holds the latest event's bean, so this is the newest event time.
        lineChart.getXAxis().setValueFormatter(new GraphXAxisTimeValueFormatter(Long.parseLong(graphValueModelsList.get(selectedPositionForGraph).getSocketResponseModels().get(graphValueModelsList.get(selectedPositionForGraph).getSocketResponseModels().size() - 1).getResponseData().get(0).getCurrent_unix_time())));


    }

    /**
     * Does nothing until lineChart has data. Label counts use the entry count across all sets. For
     * example, 2 series of 3 points give 6, so 6 labels are forced; 4 entries give 5 labels; 0 or
     * 1 gives 1.
     */
    private void refreshGraph() {
        LineData data = lineChart.getData();
        if (data != null) {
            // Looks up the chart's first data set and adds a default red set only when it has none.
            ILineDataSet set = data.getDataSetByIndex(0);
            if (set == null) {
                set = createSet();
                data.addDataSet(set);
            }
            if (graphValueModelsList.get(selectedPositionForGraph).getSocketResponseModels().get(0).getResponseData().get(0).getY_axis_value_type().equalsIgnoreCase("boolean")) {
                // Four forced labels across -1 to 2 put one label on each whole value: -1, 0, 1
                // and 2.
                yAxisLine.setLabelCount(4, true);
            }
            if (data != null && data.getEntryCount() >= 6) {
                xAxisLine.setLabelCount(6, true);
            } else if (data != null && data.getEntryCount() > 1)
                xAxisLine.setLabelCount(data.getEntryCount() + 1, false);
            else
                xAxisLine.setLabelCount(1, false);
            data.notifyDataChanged();
            lineChart.notifyDataSetChanged();
            // The view shows at most 30 x units and then scrolls to x equal to the total entry
            // count.
            lineChart.setVisibleXRangeMaximum(30);
            lineChart.moveViewToX(data.getEntryCount());
        }
    }

    /**
     * Default red set with no label, used when refreshGraph finds the chart without any set.
     */
    private LineDataSet createSet() {
        LineDataSet set = new LineDataSet(null, "");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(Color.RED);
        set.setCircleColor(Color.RED);
        set.setLineWidth(2f);
        set.setCircleRadius(4f);
        set.setFillColor(ColorTemplate.getHoloBlue());
        set.setHighLightColor(Color.rgb(244, 117, 117));
        set.setValueTextColor(R.color.circlelineColor);
        set.setValueTextSize(4f);
        set.setDrawValues(false);
        return set;
    }

    /**
     * Used when a later event finds no set at index i. The set has no name and takes every color
     * from colorIntegers[i].
     */
    private LineDataSet createSet(int i) {
        LineDataSet set = new LineDataSet(null, "");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(colorIntegers[i]);
        set.setCircleColor(colorIntegers[i]);
        set.setLineWidth(2f);
        set.setCircleRadius(4f);
        set.setFillColor(colorIntegers[i]);
        set.setHighLightColor(colorIntegers[i]);
        set.setValueTextColor(colorIntegers[i]);
        set.setValueTextSize(4f);
        set.setDrawValues(false);
        return set;
    }

    /**
     * Used on the first event. It matches createSet(int) except that the series name labels the
     * set in the legend.
     */
    private LineDataSet createSet(int i, String nameOfSeries) {
        LineDataSet set = new LineDataSet(null, nameOfSeries);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(colorIntegers[i]);
        set.setCircleColor(colorIntegers[i]);
        set.setLineWidth(2f);
        set.setCircleRadius(4f);
        set.setFillColor(colorIntegers[i]);
        set.setHighLightColor(colorIntegers[i]);
        set.setValueTextColor(colorIntegers[i]);
        set.setValueTextSize(4f);
        set.setDrawValues(false);
        return set;
    }

    /**
     * The title names the series for GraphView. The custom Paint draws a dashed line, 8 on and 5
     * off, 10 pixels wide, and seriesIndex must be 0 to 7 to pick a color.
     */
    private LineGraphSeries<DataPoint> createSeriesStyle(int seriesIndex, String nameOfSeries) {
        LineGraphSeries<DataPoint> series = new LineGraphSeries<>();
        series.setTitle(nameOfSeries);
        series.setColor(colorIntegers[seriesIndex]);
        series.setDrawDataPoints(true);
        series.setDataPointsRadius(10);
        series.setThickness(8);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        paint.setPathEffect(new DashPathEffect(new float[]{8, 5}, 0));
        series.setCustomPaint(paint);
        return series;
    }

}
