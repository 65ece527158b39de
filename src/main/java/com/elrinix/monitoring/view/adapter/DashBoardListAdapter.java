/*
 * Lists devices in a RecyclerView, one row per entry of the model's data list. Each row shows
 * name, company, type, unique id, a last-contact time and an active or inactive icon. Every value
 * is looked up through getData() at the bound position rather than kept per row. A tap hands that
 * position to the AdapterOnClick callback.
 */
package com.elrinix.monitoring.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.monitoring.R;
import com.elrinix.monitoring.contract.AdapterOnClick;
import com.elrinix.monitoring.model.DeviceListModel;
import com.elrinix.monitoring.utils.DateUtils;

public class DashBoardListAdapter extends RecyclerView.Adapter<DashBoardListAdapter.ViewHolder> {

    private Context mContext;
    private DeviceListModel deviceListModels;
    private AdapterOnClick adapterOnClick;

    public DashBoardListAdapter(Context context, DeviceListModel deviceListModels,
                                AdapterOnClick adapterOnClick) {
        mContext = context;
        this.deviceListModels = deviceListModels;
        this.adapterOnClick = adapterOnClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dashboard_device_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Each field is read from getData() at this position when the row is bound, and the model
        // is never copied, so a row shows whatever the model holds at that moment.
        holder.tvDeviceName.setText(deviceListModels.getData().get(position).getName());
        holder.tvCompanyName.setText(deviceListModels.getData().get(position).getCompany_name());
        holder.tvDeviceType.setText(deviceListModels.getData().get(position).getDevicetype_name());
        holder.tvDeviceUniqueId.setText(deviceListModels.getData().get(position).getUnique_id());


        /**
         * Date formatting according to UTC
         */
        if (deviceListModels.getData().get(position).getSorting_param()!=null)
        {

            // The sorting parameter serves as the last-contact time. It is read in the UTC pattern
            // with milliseconds and a literal Z, written as month/day/year with 24-hour time, and
            // suffixed with (GMT). Only null falls through to NA, so an empty value still goes to
            // the formatter.
            String newDate= DateUtils.getAutoFormattedDate(deviceListModels.getData()
                    .get(position).getSorting_param(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MM/dd/yyyy HH:mm");

        newDate=newDate+" (GMT)";

            // The label and the time go on two lines, joined by a newline.
            holder.tvLastContacted.setText(mContext.getResources().getString(R.string.label_last_contact)+"\n" + newDate);

        }else {

            holder.tvLastContacted.setText("NA");
        }

        // The status match ignores case, and anything other than active shows the inactive icon.
        if (deviceListModels.getData().get(position).getCurrent_status().
                equalsIgnoreCase("active")) {

            holder.imvDeviceStatus.setImageResource(R.drawable.icon_device_active);
        }else {

            holder.imvDeviceStatus.setImageResource(R.drawable.icon_device_inactive);
        }


        // The listener captures the position passed to this bind, and each rebind replaces the
        // listener, so a tap reports the index the row had at its last bind.
        holder.rellayRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterOnClick.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is the size of the model's data list at the moment RecyclerView asks.
        return deviceListModels.getData().size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relLayUniqueId;
        private TextView tvDeviceUniqueId;

        private RelativeLayout rellayRoot;

        private TextView tvLastContacted;
        private ImageView imvDeviceStatus;

        private View viewLine;
        private LinearLayout linLayDeviceTextSection;
        private TextView tvDeviceName;
        private TextView tvCompanyName;
        private TextView tvDeviceType;
        private LinearLayout linLayDeviceLightSection;

        private ImageView ivMedicineImage;

        public ViewHolder(View view) {
            super(view);

            relLayUniqueId = view.findViewById(R.id.relLayUniqueId);
            tvDeviceUniqueId = view.findViewById(R.id.tvDeviceUniqueId_);
            rellayRoot = view.findViewById(R.id.rellayRoot);
            tvLastContacted = view.findViewById(R.id.tvLastContacted);
            imvDeviceStatus = view.findViewById(R.id.imvDeviceStatus);
            viewLine = view.findViewById(R.id.viewLine);
            linLayDeviceTextSection = view.findViewById(R.id.linLayDeviceTextSection);
            tvDeviceName = view.findViewById(R.id.tvDeviceName);
            tvCompanyName = view.findViewById(R.id.tvCompanyName);
            tvDeviceType = view.findViewById(R.id.tvDeviceType);
            linLayDeviceLightSection = view.findViewById(R.id.linLayDeviceLightSection);

        }
    }

}
