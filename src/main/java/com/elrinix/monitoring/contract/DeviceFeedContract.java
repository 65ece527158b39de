/*
 * Declares the device feed screen's view and presenter roles. The view exposes its chart widgets
 * and axis labels so the presenter can draw on them, and it receives device details, socket
 * responses and tab data. The presenter gets lifecycle calls (pause, resume, destroy), a socket
 * connect call and next or previous chart stepping.
 */
package com.elrinix.monitoring.contract;

import android.os.Bundle;
import android.widget.TextView;

import com.elrinix.monitoring.DeviceSocketResponseModel;
import com.elrinix.monitoring.model.DeviceDetailsModel;
import com.elrinix.monitoring.model.VisualTabModel;
import com.elrinix.monitoring.view.customview.VerticalTextView;
import com.github.mikephil.charting.charts.LineChart;
import com.jjoe64.graphview.GraphView;

import java.util.ArrayList;

public interface DeviceFeedContract {
    interface View {
        void navigate(Bundle bundle);

        void setDeviceUIData(DeviceDetailsModel deviceDetailsModel);

        void initView();

        void initClickListener();

        GraphView getGraphView();

        LineChart getLineChartView();

        TextView gettvGraphHeading();

        TextView gettvXAxisLabel();

        VerticalTextView gettvYAxisLabel();

        /**
         * Receives the whole socket response model, including its nested formatted values.
         */
        void setGraphUISocketResponse(DeviceSocketResponseModel deviceSocketResponseModel);

        void setSocketDataResponse(DeviceDetailsModel deviceDetailsModel);

        void setTabUiData(ArrayList<VisualTabModel> visualTabDataSet);

        void enableGraphNavigationControl(boolean isEnable);

        /**
         * Dims the button at the end that is reached: true dims next (the last chart is shown),
         * false dims previous (the first chart is shown).
         */
        void setAlphaForNextGraphButton(boolean isLastGraph);
    }

    interface Model {

    }

    interface Presenter {
        void getDeviceDetails(String deviceId);

        void onDestroyUI();

        void onPauseUI();

        void onResumeUI();

        void connectSocket();

        /**
         * Paired with showPreviousGraph; the view's setAlphaForNextGraphButton reports which end
         * of the chart sequence has been reached.
         */
        void showNextGraph();

        void showPreviousGraph();
    }
}
