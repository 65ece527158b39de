/*
 * Lists the company's devices in a RecyclerView and a search box, both fed by setUIData. Every
 * device pick, whether a row tap or a search suggestion, goes to DeviceFeedActivity3 with the
 * device's id in a bundle. The views are only looked up in initView, so initView must have run
 * before onCreate hands swipeContainer to getDeviceList and before onResume touches the bell. The
 * bell's count is reset to zero each time the screen comes to the front and replaced by each push
 * broadcast. BaseActivity delivers those broadcasts only because initView registers this screen as
 * the notifier.
 */
package com.elrinix.monitoring.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrinix.monitoring.R;
import com.elrinix.monitoring.contract.AdapterOnClick;
import com.elrinix.monitoring.contract.DashBoardContract;
import com.elrinix.monitoring.contract.NotificationBellIconShake;
import com.elrinix.monitoring.model.DeviceListModel;
import com.elrinix.monitoring.presenter.DashBoardPresenter;
import com.elrinix.monitoring.utils.Constant;
import com.elrinix.monitoring.view.adapter.DashBoardAutoCompleteAdapter;
import com.elrinix.monitoring.view.adapter.DashBoardListAdapter;
import com.elrinix.monitoring.view.customview.AnimatedIconView;
import com.elrinix.monitoring.view.customview.NotificationAlert;

import java.util.ArrayList;

/**
 * The company's devices, with a search box, pull to refresh, the notification bell and log out;
 * a device chosen from the list or the search opens DeviceFeedActivity3.
 */
public class DashBoardActivity extends BaseActivity implements DashBoardContract.View, AdapterOnClick, NotificationBellIconShake, View.OnClickListener {

    private AnimatedIconView imvNotificationAnimate;
    private TextView tvLogout;
    private AutoCompleteTextView autoCompleteSearch;
    private SwipeRefreshLayout swipeContainer;
    private RecyclerView reCycleViewDeviceList;
    private DashBoardPresenter dashBoardPresenter;
    private DashBoardAutoCompleteAdapter autoCompleteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        dashBoardPresenter = new DashBoardPresenter(this);
        dashBoardPresenter.getDeviceList(swipeContainer);
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume, which registers the bell receiver, so the badge is cleared
        // before any new push count can arrive.
        imvNotificationAnimate.setAnimatedIcon(new NotificationAlert().setNotificationCount(0));
        super.onResume();
    }

    @Override
    public void initView() {
        imvNotificationAnimate = findViewById(R.id.imvNotificationAnimate);
        tvLogout = findViewById(R.id.tvLogout);
        autoCompleteSearch = findViewById(R.id.autoCompleteSearch);
        swipeContainer = findViewById(R.id.swipeContainer);
        reCycleViewDeviceList = findViewById(R.id.reCycleViewDeviceList);
        reCycleViewDeviceList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Must be set before onResume, since BaseActivity registers its bell receiver only when a
        // notifier exists.
        setShakeNotificationBellIconNotifier(this);
    }

    @Override
    public void initClickListener() {
        imvNotificationAnimate.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh repeats the first load and passes the layout along in the same
                // way.
                dashBoardPresenter.getDeviceList(swipeContainer);
            }
        });
        swipeContainer.setColorSchemeResources(R.color.appDefaultColor,
                android.R.color.holo_blue_dark,
                R.color.pink_variant,
                R.color.green);
        autoCompleteSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions here are those of the filtered list, so the device is taken from it.
                Bundle bundle = new Bundle();
                bundle.putString(Constant.device_id, String.valueOf(autoCompleteAdapter.getItem(position).getDevice_id()));
                // Empties the search box before leaving, so it is blank when the user comes back.
                autoCompleteSearch.setText("");
                navigate(bundle);
            }
        });
    }

    @Override
    public void setUIData(DeviceListModel deviceListModel) {
        // Each load replaces both adapters, so the list and the search always offer the same,
        // latest devices.
        reCycleViewDeviceList.setAdapter(new DashBoardListAdapter(this, deviceListModel, this));
        autoCompleteAdapter = new DashBoardAutoCompleteAdapter(this, R.layout.item_dashboard_autocomplete_list,
                R.id.tvDeviceName, new ArrayList<>(deviceListModel.getData()));
        autoCompleteSearch.setAdapter(autoCompleteAdapter);
    }

    @Override
    public void navigate(Bundle bundle) {
        showIntent(DeviceFeedActivity3.class, bundle);
    }

    @Override
    public void onItemClick(int position) {
        // Row taps arrive only as a position and are handed to the presenter unchanged.
        dashBoardPresenter.onItemClick(position);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imvNotificationAnimate) {
            showIntent(NotificationListActivity.class);
        } else if (v.getId() == R.id.tvLogout) {
            // Logging out is left to the presenter; this screen only forwards the tap.
            dashBoardPresenter.logOut();
        }
    }

    @Override
    public void shakeBellIcon(int count) {
        // A new alert replaces the old one, so the badge shows the broadcast's count rather than
        // adding to it, and shows 0 when the intent carried none.
        imvNotificationAnimate.setAnimatedIcon(new NotificationAlert().setNotificationCount(count));
        imvNotificationAnimate.startAnimation();
    }
}
