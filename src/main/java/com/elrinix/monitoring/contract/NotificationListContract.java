/*
 * Declares the notification list screen's view and presenter roles; the presenter loads the list
 * with a SwipeRefreshLayout and handles taps by adapter position, and the view shows the data or
 * an empty state.
 */
package com.elrinix.monitoring.contract;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrinix.monitoring.model.NotificationListModel;

public interface NotificationListContract {
    interface View {
        void navigate(Bundle bundle);

        void setUIData(NotificationListModel notificationListModel);

        void initView();

        void initClickListener();

        void setDataNoAvailable();

    }

    interface Presenter {
        void onItemClick(int adapterPosition);

        void getNotificationList(SwipeRefreshLayout swiperefresh);

    }

    interface Model {

    }
}
