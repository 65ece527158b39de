/*
 * Backs an auto-complete field with a list of devices, drawing each as a row with name, company,
 * type, unique id, last contact time and an active or inactive icon. getCount and getItem read the
 * list field, not the base ArrayAdapter's storage, so the list the filter last published decides
 * which rows appear. The nested filter copies the full list the first time it runs. It then
 * matches typed text against that copy, replaces list with the matches and notifies the view.
 */
package com.elrinix.monitoring.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrinix.monitoring.R;
import com.elrinix.monitoring.application.AppController;
import com.elrinix.monitoring.model.DeviceListModel;
import com.elrinix.monitoring.utils.DateUtils;

import java.util.ArrayList;

public class DashBoardAutoCompleteAdapter extends ArrayAdapter {
    Activity context;
    LayoutInflater inflater;
    ArrayList<DeviceListModel.DataBean> list;
    int resourceId;
    ArrayList<DeviceListModel.DataBean> dataListAllItems;
    /**
     * A single filter instance is kept and returned on each getFilter call, so its full-list copy
     * survives from one keystroke to the next.
     */
    private ListFilter listFilter = new ListFilter();

    public DashBoardAutoCompleteAdapter(Activity context, int resourceId, int textviewId, ArrayList<DeviceListModel.DataBean> list) {
        super(context, resourceId, list);
        this.list = list;
        this.resourceId = resourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView, position);
    }

    @Override
    public int getCount() {

        // Counts the list last published by the filter; before any filtering has run, this is the
        // list given to the constructor.
        return list.size();
    }

    @Override
    public DeviceListModel.DataBean getItem(int position) {
        return list.get(position);
    }

    private View rowview(View convertView, int position) {
        DeviceListModel.DataBean rowItem = getItem(position);
        ViewHolder holder;
        // A recycled row already holds its ViewHolder in its tag, so the lookups below run only
        // when a row is first inflated.
        View rowview = convertView;
        if (rowview == null) {
            holder = new ViewHolder();
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowview = inflater.inflate(R.layout.item_dashboard_autocomplete_list, null, false);

            // all views
            holder.relLayUniqueId = rowview.findViewById(R.id.relLayUniqueId);
            holder.tvDeviceUniqueId = rowview.findViewById(R.id.tvDeviceUniqueId_);
            holder.rellayRoot = rowview.findViewById(R.id.rellayRoot);
            holder.tvLastContacted = rowview.findViewById(R.id.tvLastContacted);
            holder.imvDeviceStatus = rowview.findViewById(R.id.imvDeviceStatus);
            holder.viewLine = rowview.findViewById(R.id.viewLine);
            holder.linLayDeviceTextSection = rowview.findViewById(R.id.linLayDeviceTextSection);
            holder.tvDeviceName = rowview.findViewById(R.id.tvDeviceName);
            holder.tvCompanyName = rowview.findViewById(R.id.tvCompanyName);
            holder.tvDeviceType = rowview.findViewById(R.id.tvDeviceType);
            holder.linLayDeviceLightSection = rowview.findViewById(R.id.linLayDeviceLightSection);

            rowview.setTag(holder);
        } else {
            holder = (ViewHolder) rowview.getTag();
        }

        holder.tvDeviceName.setText(rowItem.getName());
        holder.tvCompanyName.setText(rowItem.getCompany_name());
        holder.tvDeviceType.setText(rowItem.getDevicetype_name());
        holder.tvDeviceUniqueId.setText(rowItem.getUnique_id());

        String dateTimeText = "";
        // Both a null and an empty time show NA. Any other time is read in the UTC pattern with
        // milliseconds and a literal Z, written as month/day/year with 24-hour hours and minutes,
        // tagged with (GMT), and placed on its own line under the last-contact label.
        if (rowItem.getLast_response_time() != null && rowItem.getLast_response_time().length() > 0) {
            dateTimeText = DateUtils.getAutoFormattedDate(rowItem.getLast_response_time(),
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "MM/dd/yyyy HH:mm");


            dateTimeText = dateTimeText + " (GMT)";
            holder.tvLastContacted.setText(AppController.getInstance().getResources().getString(R.string.label_last_contact) + "\n"
                    + dateTimeText);

        } else {
            holder.tvLastContacted.setText("NA");
        }


        // Only a status equal to active, in any letter case, gets the active icon; every other
        // value gets the inactive one.
        if (rowItem.getCurrent_status().equalsIgnoreCase("active")) {
            holder.imvDeviceStatus.setImageResource(R.drawable.icon_device_active);
        } else {
            holder.imvDeviceStatus.setImageResource(R.drawable.icon_device_inactive);
        }

        return rowview;
    }


    @Override
    public Filter getFilter() {
        return listFilter;
    }

    /**
     * <p>Filters the devices by unique id, name, device type or company name
     * containing the supplied text, ignoring case.</p>
     */
    public class ListFilter extends Filter {

        private Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The snapshot is taken once, from whatever list holds at the first filtering, and all
            // later filtering reads it. Narrowing and then widening the text can therefore bring
            // back rows that were dropped earlier.
            if (dataListAllItems == null) {
                synchronized (lock) {
                    dataListAllItems = new ArrayList<>(list);
                }
            }

            // Null or empty text publishes the whole snapshot itself, which restores every row.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            } else {

                // The text is lowered once and each field is lowered per item, so matching ignores
                // case and finds the text anywhere in a field. Typing pu keeps a device named
                // Pump-3 as well as one whose company name contains Pu.
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<DeviceListModel.DataBean> values = new ArrayList<>();

                for (DeviceListModel.DataBean item : dataListAllItems) {
                    if (item.getUnique_id().toLowerCase().contains(prefixString) ||
                            item.getName().toLowerCase().contains(prefixString) ||
                            item.getDevicetype_name().toLowerCase().contains(prefixString) ||
                            item.getCompany_name().toLowerCase().contains(prefixString)) {
                        values.add(item);
                    }
                }

                results.values = values;
                results.count = values.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // performFiltering runs on a worker thread and publishResults on the main thread, so
            // list is only swapped here, on the thread that draws the rows.
            if (results.values != null) {
                list = (ArrayList<DeviceListModel.DataBean>) results.values;
            } else {
                list = null;
            }

            // A non-empty result redraws the rows; zero matches calls notifyDataSetInvalidated
            // instead, which marks the data as no longer valid.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }
    }

    private class ViewHolder {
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
    }
}
