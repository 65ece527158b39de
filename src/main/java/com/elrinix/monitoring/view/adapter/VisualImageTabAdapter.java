/*
 * Shows device readings as rows with an icon and HTML-styled text: the value in bold, above the
 * reading's name and unit. Boolean readings show the enabled or disabled resource string instead
 * of their raw value, and list both choices after the name. The icon comes from the reading's URL
 * when it has one, and from a placeholder drawable otherwise.
 */
package com.elrinix.monitoring.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elrinix.monitoring.R;
import com.elrinix.monitoring.model.VisualDeviceDataModel;
import com.elrinix.monitoring.utils.Utils;

import java.util.ArrayList;

public class VisualImageTabAdapter extends RecyclerView.Adapter<VisualImageTabAdapter.ViewHolder> {

    private ArrayList<VisualDeviceDataModel> visualDeviceDataModels;
    private Context mContext;

    public VisualImageTabAdapter(Context context,
                                 ArrayList<VisualDeviceDataModel> visualDeviceDataModels) {
        mContext = context;
        this.visualDeviceDataModels = visualDeviceDataModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_visual_device_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // A type of boolean, in any case, takes this branch; a value of 1 reads as enabled and any
        // other value as disabled. Example: value 1 with name Door gives bold Enabled, a line
        // break, then Door (Disabled/Enabled), using the resource strings.
        if (visualDeviceDataModels.get(position).getVisualUnitType().equalsIgnoreCase("boolean")) {
            String enabledStatusText = mContext.getResources().getString(R.string.enabled);
            String disabledStatusText = mContext.getResources().getString(R.string.disabled);

            String finalText = "<b>" + (visualDeviceDataModels.get(position).
                    getVisualValue().equalsIgnoreCase("1") ? enabledStatusText : disabledStatusText) + "</b>" +
                    "<br>" + visualDeviceDataModels.get(position).getVisualName() +
                    " (" + disabledStatusText + "/" + enabledStatusText + ")";

            // Html.fromHtml turns the b and br tags into bold text and a line break in the
            // TextView.
            holder.tvVisualValue.setText(Html.fromHtml(finalText));

        } else {

            // Other types show the raw value: value 23.5, name Temp and unit C give a bold 23.5
            // above Temp (C).
            String finalText = "<b>" + visualDeviceDataModels.get(position).getVisualValue() + "</b>"
                    + "<br>" + visualDeviceDataModels.get(position).getVisualName() + " (" +
                    visualDeviceDataModels.get(position).getVisualUnit() + ")";

            holder.tvVisualValue.setText(Html.fromHtml(finalText));
        }


        // The icon is only loaded when a URL is present; otherwise a recycled view drops the image
        // of its earlier reading and shows the placeholder again.
        if (visualDeviceDataModels.get(position).getIconUrl() != null &&
                visualDeviceDataModels.get(position).getIconUrl().length() > 0) {
            Utils.setResizeImage(holder.imvVisualImageIcon, visualDeviceDataModels.get(position).getIconUrl()
                    , mContext);
        } else {
            Glide.with(mContext).clear(holder.imvVisualImageIcon);
            holder.imvVisualImageIcon.setImageResource(R.drawable.ic_device_placeholder);
        }


        holder.rellayRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per reading in the list passed to the constructor, which is kept without being
        // copied.
        return visualDeviceDataModels.size();
    }

    /**
     * Caches the root layout, the icon and the text view of an inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rellayRoot;
        private ImageView imvVisualImageIcon;
        private TextView tvVisualValue;

        public ViewHolder(View view) {
            super(view);
            imvVisualImageIcon = view.findViewById(R.id.imvVisualImageIcon);
            tvVisualValue = view.findViewById(R.id.tvVisualValue);
            rellayRoot = view.findViewById(R.id.rellayRoot);
        }
    }

}
