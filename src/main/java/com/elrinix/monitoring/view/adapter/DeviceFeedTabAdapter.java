/*
 * Draws a row of tabs from VisualTabModel entries and keeps one of them marked as selected, shown
 * with a visible underline and the app's default text color. A tap moves the selected flag from
 * the last selected tab to the tapped one. It then reports the tapped position to AdapterOnClick
 * and redraws all tabs so their styles follow the flags.
 */
package com.elrinix.monitoring.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.monitoring.R;
import com.elrinix.monitoring.contract.AdapterOnClick;
import com.elrinix.monitoring.model.VisualTabModel;

import java.util.ArrayList;

public class DeviceFeedTabAdapter extends RecyclerView.Adapter<DeviceFeedTabAdapter.ViewHolder> {

    private Context mContext;
    private AdapterOnClick adapterOnClick;
    private ArrayList<VisualTabModel> visualTabModels;
    /**
     * Index of the selected tab as last seen during binding. It starts at 0 and is rewritten
     * whenever a selected tab is bound.
     */
    int lastSelectedPosition = 0;

    public DeviceFeedTabAdapter(Context context, ArrayList<VisualTabModel> deviceTabModels,
                                AdapterOnClick adapterOnClick) {
        mContext = context;
        this.visualTabModels = deviceTabModels;
        this.adapterOnClick = adapterOnClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_device_tab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tvTab.setText(visualTabModels.get(position).getTitle());

        if (visualTabModels.get(position).isSelected()) {
            holder.viewTabSelectedLine.setVisibility(View.VISIBLE);
            holder.tvTab.setTextColor(mContext.getResources().
                    getColor(R.color.appDefaultColor));

            lastSelectedPosition = position;

        } else {
            // INVISIBLE, unlike GONE, keeps the underline's space in the layout.
            holder.viewTabSelectedLine.setVisibility(View.INVISIBLE);
            holder.tvTab.setTextColor(mContext.getResources().
                    getColor(R.color.tabTextColor));
        }

        holder.rellayRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: with tab 0 selected, tapping tab 2 clears tab 0, sets tab 2 and reports
                // 2. The redraw then binds tab 2 as selected, so lastSelectedPosition becomes 2.
                // Tapping the tab that is already selected clears and sets the same entry.
                visualTabModels.get(lastSelectedPosition).setSelected(false);
                visualTabModels.get(position).setSelected(true);


                adapterOnClick.onItemClick(position);
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return visualTabModels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View viewTabSelectedLine;
        private TextView tvTab;
        private RelativeLayout rellayRoot;

        public ViewHolder(View view) {
            super(view);
            viewTabSelectedLine = view.findViewById(R.id.viewTabSelectedLine);
            tvTab = view.findViewById(R.id.tvTab);
            rellayRoot = view.findViewById(R.id.rellayRoot);
        }
    }

}
