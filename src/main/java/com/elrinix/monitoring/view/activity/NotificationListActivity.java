/*
 * Lists notifications with pull-to-refresh. NotificationListPresenter loads the list once in
 * onCreate and again on each swipe, receiving the SwipeRefreshLayout to control. It answers with
 * either setUIData or setDataNoAvailable, which toggle the page label and the empty message
 * against each other. Row taps go to the presenter, which can call navigate to open
 * DeviceFeedActivity3 with a bundle and close this list.
 */
package com.elrinix.monitoring.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrinix.monitoring.R;
import com.elrinix.monitoring.contract.AdapterOnClick;
import com.elrinix.monitoring.contract.NotificationBellIconShake;
import com.elrinix.monitoring.contract.NotificationListContract;
import com.elrinix.monitoring.model.NotificationListModel;
import com.elrinix.monitoring.presenter.NotificationListPresenter;
import com.elrinix.monitoring.view.adapter.NotificationListAdapter;
import com.elrinix.monitoring.view.customview.AnimatedIconView;
import com.elrinix.monitoring.view.customview.NotificationAlert;
import com.elrinix.monitoring.view.customview.TextViewOpenSansBold;

public class NotificationListActivity extends BaseActivity implements NotificationListContract.View, AdapterOnClick, NotificationBellIconShake, View.OnClickListener {

    private ImageView imvBack;
    private TextViewOpenSansBold tvTitle;
    private AnimatedIconView imvNotificationAnimate;
    private TextView tvPageLabel, tvPageNoData;
    private SwipeRefreshLayout swipeContainer;
    private RecyclerView reCycleViewNotificationList;
    private NotificationListPresenter notificationListPresenter;
    private NotificationListAdapter notificationListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        notificationListPresenter = new NotificationListPresenter(this);
        // Passes swipeContainer, which must already be bound by initView here, or the presenter
        // receives null.
        notificationListPresenter.getNotificationList(swipeContainer);

    }


    @Override
    protected void onResume() {
        NotificationAlert notificationAlert = new NotificationAlert().setNotificationCount(0);
        imvNotificationAnimate.setAnimatedIcon(notificationAlert);
        super.onResume();
    }

    @Override
    public void initView() {
        imvBack = findViewById(R.id.imvBack);
        tvTitle = findViewById(R.id.tvTitle);
        imvNotificationAnimate = findViewById(R.id.imvNotificationAnimate);
        tvPageLabel = findViewById(R.id.tvPageLabel);
        tvPageNoData = findViewById(R.id.tvPageNoData);
        swipeContainer = findViewById(R.id.swipeContainer);
        reCycleViewNotificationList = findViewById(R.id.reCycleViewNotificationList);
        reCycleViewNotificationList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        setShakeNotificationBellIconNotifier(this);
        // INVISIBLE keeps the label's space in the layout while both texts wait for the first
        // response to decide which one shows.
        tvPageLabel.setVisibility(View.INVISIBLE);
        tvPageNoData.setVisibility(View.GONE);

    }

    @Override
    public void initClickListener() {
        imvBack.setOnClickListener(this);
        imvNotificationAnimate.setOnClickListener(this);

        // Each pull reloads the whole list through the same presenter call used at start.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notificationListPresenter.getNotificationList(swipeContainer);
            }
        });
        // The refresh spinner cycles through these four colours.
        swipeContainer.setColorSchemeResources(R.color.appDefaultColor,
                android.R.color.holo_blue_dark,
                R.color.pink_variant,
                R.color.green);
    }

    @Override
    public void navigate(Bundle bundle) {
        // Opens the device feed with the presenter's bundle and finishes, so back from there does
        // not return to this list.
        showIntent(DeviceFeedActivity3.class, bundle);
        finish();
    }

    @Override
    public void setDataNoAvailable() {
        // The label and the empty message are always set opposite to each other, here and in
        // setUIData.
        tvPageLabel.setVisibility(View.GONE);
        tvPageNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUIData(NotificationListModel response) {
        tvPageLabel.setVisibility(View.VISIBLE);
        tvPageNoData.setVisibility(View.GONE);
        // A new adapter is built on every load, with this activity as its click receiver, so row
        // taps reach onItemClick.
        notificationListAdapter = new NotificationListAdapter(this,response,this);
        reCycleViewNotificationList.setAdapter(notificationListAdapter);
    }

    @Override
    public void onClick(View v) {

        // Only the back icon has a case; a bell tap reaches this method and matches no case.
        switch (v.getId()) {
            case R.id.imvBack: {
                this.onBackPressed();
                break;
            }
        }

    }

    @Override
    public void onItemClick(int pos) {
        notificationListPresenter.onItemClick(pos);
    }

    @Override
    public void shakeBellIcon(int count) {
        NotificationAlert notificationAlert = new NotificationAlert().setNotificationCount(0);
        imvNotificationAnimate.setAnimatedIcon(notificationAlert);
        imvNotificationAnimate.startAnimation();
    }
}
