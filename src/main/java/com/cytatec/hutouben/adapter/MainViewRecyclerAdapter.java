/*
 * Shows the home screen's tool grid from a list of ModelMainItem entries. Each tile shows the
 * entry's icon and title. Tapping a tile starts the activity class stored in that entry, using the
 * tapped view's own context. The list is held by reference, not copied.
 */
package com.cytatec.hutouben.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatec.hutouben.R;

import java.util.List;

/**
 * 首页工具网格，点击一项打开它的页面
 */
public class MainViewRecyclerAdapter extends RecyclerView.Adapter<MainViewRecyclerAdapter.ViewHolder> {
    private final List<ModelMainItem> mData;

    public MainViewRecyclerAdapter(List<ModelMainItem> data) {
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final lets the click listener capture this binding's item.
        final ModelMainItem item = mData.get(position);
        holder.ivIcon.setImageResource(item.icon);
        holder.tvTitle.setText(item.title);
        // The listener is replaced on every bind, so a recycled tile opens the activity for its
        // current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // Starting from the view's context needs no stored Context; the target class must
                // be an activity declared to the system.
                context.startActivity(new Intent(context, item.activity));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the icon and title views once per created row, so binding does not repeat
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_tool_icon);
            tvTitle = itemView.findViewById(R.id.tv_tool_title);
        }
    }
}
