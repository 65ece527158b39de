/*
 * Shows each alarm definition of a device as a row with its name and a toggle, and writes toggle
 * changes back into the list it was given. Binding sets the toggle from the definition's enabled
 * flag while no listener is attached. It then attaches a listener that updates the same list
 * entry, tells the hosting DeviceFeedActivity3 which position changed, and redraws every row. The
 * list is stored as passed in, not copied, so the caller's entries are the ones changed.
 */
package com.elrinix.monitoring.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.monitoring.R;
import com.elrinix.monitoring.model.DeviceDetailsModel;
import com.elrinix.monitoring.view.activity.DeviceFeedActivity3;

import java.util.List;

public class AlarmTabAdapter extends RecyclerView.Adapter<AlarmTabAdapter.ViewHolder> {

    private Context mContext;
    private List<DeviceDetailsModel.DataBean.AlarmDefinitionsBean> alarmDefinitionsBeans;
    int lastSelectedPosition = 0;

    public AlarmTabAdapter(Context context, List<DeviceDetailsModel.DataBean.AlarmDefinitionsBean>
            alarmDefinitionsBeans) {
        mContext = context;
        this.alarmDefinitionsBeans = alarmDefinitionsBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_alarm_device_status, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvAlarmName.setText(alarmDefinitionsBeans.get(position).getName());
        // Detach the listener of a recycled holder so setting the state doesn't fire it
        holder.toggleAlarmStatus.setOnCheckedChangeListener(null);
        if (alarmDefinitionsBeans.get(position).isEnabled()) {
            holder.toggleAlarmStatus.setChecked(true);
        } else {
            holder.toggleAlarmStatus.setChecked(false);
        }

        holder.toggleAlarmStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is set before the activity is called, so any read of this entry inside
                // the callback already sees the new state.
                alarmDefinitionsBeans.get(position).setEnabled(isChecked);
                ((DeviceFeedActivity3) mContext).onAlarmClickEnableOrDisable(position);
                // Redrawing re-runs binding for every row, which detaches the listener before
                // setting the toggle, so the redraw does not fire this listener again.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return alarmDefinitionsBeans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAlarmName;
        private ToggleButton toggleAlarmStatus;
        private RelativeLayout rellayRoot;

        public ViewHolder(View view) {
            super(view);
            tvAlarmName = view.findViewById(R.id.tvAlarmName);
            toggleAlarmStatus = view.findViewById(R.id.toggleAlarmStatus);
            rellayRoot = view.findViewById(R.id.rellayRoot);
        }
    }

}
