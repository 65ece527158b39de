/*
 * Shows one device's detail screen, driven by DeviceFeedPresenter. onCreate hands the device id
 * from the launching intent to the presenter, which calls back through DeviceFeedContract.View
 * with device details, the tab list, live socket updates and requests for the chart and axis-label
 * views it draws into. Resume, pause and destroy are forwarded to the presenter in step with the
 * activity lifecycle. Tab taps arrive at onItemClick and switch between a graph panel, an alarm
 * list and a grid of visual images. The graph panel's arrows ask the presenter for another graph,
 * and the bell icon opens the notification list.
 */
package com.elrinix.monitoring.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.monitoring.DeviceSocketResponseModel;
import com.elrinix.monitoring.R;
import com.elrinix.monitoring.contract.AdapterOnClick;
import com.elrinix.monitoring.contract.DeviceFeedContract;
import com.elrinix.monitoring.contract.NotificationBellIconShake;
import com.elrinix.monitoring.model.DeviceDetailsModel;
import com.elrinix.monitoring.model.VisualTabModel;
import com.elrinix.monitoring.presenter.DeviceFeedPresenter;
import com.elrinix.monitoring.utils.Constant;
import com.elrinix.monitoring.utils.Utils;
import com.elrinix.monitoring.view.adapter.AlarmTabAdapter;
import com.elrinix.monitoring.view.adapter.DeviceFeedTabAdapter;
import com.elrinix.monitoring.view.adapter.VisualImageTabAdapter;
import com.elrinix.monitoring.view.customview.AnimatedIconView;
import com.elrinix.monitoring.view.customview.NotificationAlert;
import com.elrinix.monitoring.view.customview.SimpleDivider;
import com.elrinix.monitoring.view.customview.VerticalTextView;
import com.github.mikephil.charting.charts.LineChart;
import com.jjoe64.graphview.GraphView;

import java.util.ArrayList;

/**
 * Acts as its own click listener, as the presenter's view, as the item-click receiver for the tab
 * adapter, and as the target of bell-shake notices.
 */
public class DeviceFeedActivity3 extends BaseActivity implements View.OnClickListener, DeviceFeedContract.View, AdapterOnClick, NotificationBellIconShake {

    private ImageView imvBack, deviceImage, imvPreGraph, imvNextGraph;
    private TextView tvTitle, tvDeviceLabel, tvDeviceUniqueIdName, tvDeviceStatus, tvDeviceCompany, tvGraphHeading, tvXAxisLabel;
    private TextView tvDeviceType;
    private ImageView imvNotification;
    private RecyclerView recycleTabSelection, reCycleViewAaxis, recycleAlarmList, recycleVisulasImage;
    private View alarmLayout, graphLayout;
    private LineChart lineChart;
    private GraphView lineChartGV;

    private VerticalTextView tvYAxisLabel;
    DeviceFeedPresenter deviceFeedPresenter;

    private RelativeLayout relLayGraphNavigation;
    private DeviceFeedTabAdapter deviceFeedTabAdapter;
    private AlarmTabAdapter alarmTabAdapter;
    private VisualImageTabAdapter visualImageTabAdapter;
    private AnimatedIconView imvNotificationAnimate;
    /**
     * Read from the launching intent in onCreate and false when the extra is absent; it decides
     * what the back action does.
     */
    private boolean isFromPush=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_feed);
        deviceFeedPresenter = new DeviceFeedPresenter(this);
        // getStringExtra yields null when the intent carries no device id, and that null is what
        // reaches the presenter.
        deviceFeedPresenter.getDeviceDetails(getIntent().getStringExtra(Constant.device_id));
        isFromPush = getIntent().getBooleanExtra(Constant.isFromPush,false);
    }

    /**
     * A push tapped while this screen is on top arrives here (single top) and may be for another
     * device: the screen is opened afresh for it, with its device id and push flag.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // The bell is reset to a zero count on every return to this screen, so
        // imvNotificationAnimate must already be bound by initView at this point.
        NotificationAlert notificationAlert = new NotificationAlert().setNotificationCount(0);
        imvNotificationAnimate.setAnimatedIcon(notificationAlert);
        // The presenter is resumed before super.onResume, and paused and destroyed before the
        // matching super calls below.
        deviceFeedPresenter.onResumeUI();
        super.onResume();
    }

    @Override
    protected void onPause() {
        deviceFeedPresenter.onPauseUI();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        deviceFeedPresenter.onDestroyUI();
        super.onDestroy();
    }

    @Override
    public void initView() {
        imvBack = findViewById(R.id.imvBack);
        tvTitle = findViewById(R.id.tvTitle);
        imvNotification = findViewById(R.id.imvNotification);
        tvDeviceLabel = findViewById(R.id.tvDeviceLabel);
        deviceImage = findViewById(R.id.deviceImage);
        tvDeviceUniqueIdName = findViewById(R.id.tvDeviceUniqueIdName);
        tvDeviceType = findViewById(R.id.tvDeviceType);
        tvDeviceStatus = findViewById(R.id.tvDeviceStatus);
        tvDeviceCompany = findViewById(R.id.tvDeviceCompany);

        recycleTabSelection = findViewById(R.id.recycleTabSelection);
        recycleAlarmList = findViewById(R.id.recycleAlarmList);
        recycleVisulasImage = findViewById(R.id.recycleVisulasImage);

        reCycleViewAaxis = findViewById(R.id.reCycleViewAaxis);
        alarmLayout = findViewById(R.id.alarmLayout);
        graphLayout = findViewById(R.id.graphLayout);
        lineChart = findViewById(R.id.lineChart);
        lineChartGV = findViewById(R.id.lineChartGV);
        tvYAxisLabel = findViewById(R.id.tvYAxisLabel);
        tvXAxisLabel = findViewById(R.id.tvXAxisLabel);
        tvGraphHeading = findViewById(R.id.tvGraphHeading);
        imvPreGraph = findViewById(R.id.imvPreGraph);
        imvNextGraph = findViewById(R.id.imvNextGraph);
        relLayGraphNavigation = findViewById(R.id.relLayGraphNavigation);
        imvNotificationAnimate = findViewById(R.id.imvNotificationAnimate);
        // Registers this activity to receive shakeBellIcon calls.
        setShakeNotificationBellIconNotifier(this);
        // Graph arrows stay hidden until the presenter calls enableGraphNavigationControl(true).
        relLayGraphNavigation.setVisibility(View.GONE);

        // The previous arrow starts dimmed to 0.3 alpha. Any arrow tap restores both arrows to
        // full alpha, and setAlphaForNextGraphButton can then dim one again.
        imvPreGraph.setAlpha(0.3f);
        recycleTabSelection.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        reCycleViewAaxis.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleAlarmList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Tabs and axis items scroll sideways; alarm rows stack vertically with a divider between
        // them.
        recycleAlarmList.addItemDecoration(new SimpleDivider(this));
    }

    @Override
    public void enableGraphNavigationControl(boolean isEnable) {
        if (isEnable) {
            relLayGraphNavigation.setVisibility(View.VISIBLE);
        } else {
            relLayGraphNavigation.setVisibility(View.GONE);
        }
    }

    @Override
    public LineChart getLineChartView() {
        return lineChart;
    }

    @Override
    public GraphView getGraphView() {
        return lineChartGV;
    }

    @Override
    public void initClickListener() {
        imvBack.setOnClickListener(this);
        imvNotificationAnimate.setOnClickListener(this);
        imvPreGraph.setOnClickListener(this);
        imvNextGraph.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imvBack: {
                this.onBackPressed();
                break;
            }
            // Both arrows are brightened before the presenter changes the graph, so that a dim set
            // by setAlphaForNextGraphButton only lasts until the next tap.
            case R.id.imvPreGraph: {
                imvNextGraph.setAlpha(1.0f);
                imvPreGraph.setAlpha(1.0f);
                deviceFeedPresenter.showPreviousGraph();
                break;
            }
            case R.id.imvNextGraph: {
                imvNextGraph.setAlpha(1.0f);
                imvPreGraph.setAlpha(1.0f);
                deviceFeedPresenter.showNextGraph();
                break;
            }
            case R.id.imvNotificationAnimate: {
                showIntent(NotificationListActivity.class);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A push-opened screen goes to DashBoardActivity through intentNewTask and closes itself;
        // otherwise the default back behaviour runs.
        if(isFromPush){
            intentNewTask(DashBoardActivity.class);
            finish();
        }else {
            super.onBackPressed();
        }

    }

    @Override
    public void setAlphaForNextGraphButton(boolean isLastGraph) {
        if (isLastGraph)
            imvNextGraph.setAlpha(0.3f);
        else imvPreGraph.setAlpha(0.3f);
    }

    @Override
    public void setDeviceUIData(DeviceDetailsModel response) {
        tvDeviceLabel.setText(response.getData().getName());
        tvDeviceUniqueIdName.setText(response.getData().getUnique_id());
        tvDeviceType.setText(response.getData().getDevicetype_name());
        tvDeviceStatus.setText(response.getData().getCurrent_status());
        tvDeviceCompany.setText(response.getData().getCompany_name());
        if(response.getData().getImage_url()!=null && response.getData().getImage_url().length()>0) {
            Utils.setResizeImage(deviceImage,response.getData().getImage_url(),this);
        }

        // An empty or null alarm list leaves the recycler without a new adapter, so the alarm
        // panel shows nothing new.
        if (response.getData().getAlarm_definitions() != null && response.getData().getAlarm_definitions().size() > 0) {
            alarmTabAdapter = new AlarmTabAdapter(this, response.getData().getAlarm_definitions());
            recycleAlarmList.setAdapter(alarmTabAdapter);
        }

        if (response.getData().getVisualDeviceDataModels() != null && response.getData().getVisualDeviceDataModels().size() > 0) {

            // One image fills a single column; any larger count uses two columns. For example, 3
            // images give two rows, with the second row half filled.
            if (response.getData().getVisualDeviceDataModels().size() == 1) {
                recycleVisulasImage.setLayoutManager(new GridLayoutManager(this, 1));

            } else {
                recycleVisulasImage.setLayoutManager(new GridLayoutManager(this, 2));
            }
            visualImageTabAdapter = new VisualImageTabAdapter(this, response.getData().getVisualDeviceDataModels());
            recycleVisulasImage.setAdapter(visualImageTabAdapter);
        }
    }

    @Override
    public void setTabUiData(ArrayList<VisualTabModel> list) {
        // This activity is passed as the click receiver, so tab taps come back to onItemClick with
        // the tab position.
        deviceFeedTabAdapter = new DeviceFeedTabAdapter(this, list, this);
        recycleTabSelection.setAdapter(deviceFeedTabAdapter);
    }

    @Override
    public void setGraphUISocketResponse(DeviceSocketResponseModel response) {
    }

    @Override
    public void setSocketDataResponse(DeviceDetailsModel response) {
        if (response.getData().getVisualDeviceDataModels() != null && response.getData().getVisualDeviceDataModels().size() > 0) {
            visualImageTabAdapter = new VisualImageTabAdapter(this, response.getData().getVisualDeviceDataModels());
            recycleVisulasImage.setAdapter(visualImageTabAdapter);
        }
    }


    @Override
    public VerticalTextView gettvYAxisLabel() {
        return tvYAxisLabel;
    }

    @Override
    public TextView gettvXAxisLabel() {
        return tvXAxisLabel;
    }

    @Override
    public TextView gettvGraphHeading() {
        return tvGraphHeading;
    }

    @Override
    public void onItemClick(int pos) {
        switch (pos) {
            case 0: {
                alarmLayout.setVisibility(View.GONE);
                recycleVisulasImage.setVisibility(View.GONE);
                graphLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                recycleVisulasImage.setVisibility(View.GONE);
                graphLayout.setVisibility(View.GONE);
                alarmLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                alarmLayout.setVisibility(View.GONE);
                graphLayout.setVisibility(View.GONE);
                recycleVisulasImage.setVisibility(View.VISIBLE);
                break;
            }

        }
    }

    @Override
    public void navigate(Bundle bundle) {

    }

    /**
     * Forwards the tapped alarm row's position to the presenter, which decides the new enabled
     * state.
     */
    public void onAlarmClickEnableOrDisable(int pos) {
        deviceFeedPresenter.onAlarmClickEnableOrDisable(pos);

    }

    @Override
    public void shakeBellIcon(int count) {

        NotificationAlert notificationAlert = new NotificationAlert().setNotificationCount(count);
        imvNotificationAnimate.setAnimatedIcon(notificationAlert);
        imvNotificationAnimate.startAnimation();
    }


}
