/*
 * Holds a RecyclerView row for BaseRecyclerAdapter and sends taps on the whole row to an
 * AdapterView.OnItemClickListener. It also offers chainable helpers that set text and load an
 * image into child views by id.
 */
package com.cytatec.hutouben.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cytatec.hutouben.utils.Tools;

/**
 * The holder listens to clicks on its own itemView, so the listener never sees taps consumed by a
 * child view.
 */
public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final AdapterView.OnItemClickListener mListener;

    public SmartViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
        super(itemView);
        mListener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // NO_POSITION occurs when the row has been removed or data changed before the next layout;
        // such taps are dropped.
        int position = getAdapterPosition();
        if (mListener != null && position != RecyclerView.NO_POSITION) {
            // There is no AdapterView here, so parent is null. getItemId gives RecyclerView.NO_ID
            // (-1) unless the adapter enables stable ids.
            mListener.onItemClick(null, v, position, getItemId());
        }
    }

    /**
     * Each helper returns this so calls chain, e.g. holder.text(a, x).text(b, y).
     */
    public SmartViewHolder text(int id, CharSequence text) {
        ((TextView) itemView.findViewById(id)).setText(text);
        return this;
    }

    public SmartViewHolder image(int id, String url, Context context) {
        Tools.ImageLoaderShow(context, url, itemView.findViewById(id));
        return this;
    }
}
