/*
 * Declares the dashboard screen's view and presenter roles: the presenter handles the device list,
 * item taps and logout, and the view shows a DeviceListModel and navigates with a Bundle.
 */
package com.elrinix.monitoring.contract;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrinix.monitoring.model.DeviceListModel;

public interface DashBoardContract {
    interface View {
        void navigate(Bundle bundle);

        void setUIData(DeviceListModel deviceListModel);

        void initView();

        void initClickListener();

    }

    interface Presenter {
        void onItemClick(int position);

        void getDeviceList(SwipeRefreshLayout swiperefresh);

        void logOut();
    }
}
