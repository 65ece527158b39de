/*
 * Lists notifications in a RecyclerView as cards showing the message text and a reformatted sent
 * time. Rows are read from the model's data list by position on each bind. Tapping a card passes
 * that position to the AdapterOnClick callback, and the adapter itself changes no data.
 */
package com.elrinix.monitoring.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.monitoring.R;
import com.elrinix.monitoring.contract.AdapterOnClick;
import com.elrinix.monitoring.model.NotificationListModel;
import com.elrinix.monitoring.utils.DateUtils;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {

    private Context mContext;
    private NotificationListModel notificationListModel;
    private AdapterOnClick adapterOnClick;

    public NotificationListAdapter(Context context, NotificationListModel
            notificationListModel, AdapterOnClick adapterOnClick) {
        mContext = context;
        this.notificationListModel = notificationListModel;
        this.adapterOnClick = adapterOnClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tvNotificationDesc.setText(notificationListModel.getData().get(position).getMessage());

        // Reformats a sent time such as "2020-03-05 14:07:09" into "Mar 05 02:07 PM", a 12-hour
        // hour beside the AM/PM marker.
        String dateText = DateUtils.getAutoFormattedDate(notificationListModel.getData().get(position).getSentTime(),
                "yyyy-MM-dd HH:mm:ss", "MMM dd hh:mm a");

        // The formatted text replaces whatever a recycled card showed before.
        holder.tvNotificationTime.setText(dateText);

        // The whole card is the tap target, and the callback receives the position captured at
        // this bind.
        holder.cardViewRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterOnClick.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the model's data list, which is read again on each call.
        return notificationListModel.getData().size();
    }

    /**
     * Holds the card and its two text views, looked up once for each inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private CardView cardViewRoot;
        private TextView tvNotificationDesc;
        private TextView tvNotificationTime;

        public ViewHolder(View view) {
            super(view);
            cardViewRoot = view.findViewById(R.id.cardViewRoot);
            tvNotificationDesc = view.findViewById(R.id.tvNotificationDesc);
            tvNotificationTime = view.findViewById(R.id.tvNotificationTime);
        }
    }

}
