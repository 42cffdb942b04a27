/*
 * A RecyclerView adapter for a single item layout. It keeps its own copy of the items and creates
 * SmartViewHolder rows that carry the item click listener. Subclasses fill each row in the
 * three-argument onBindViewHolder, which is given the model for that position. refresh replaces
 * the items and loadMore appends to them, and both redraw the whole list.
 */
package com.cytatec.hutouben.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用 RecyclerView 适配器：一种条目布局，子类在 onBindViewHolder 中填充数据
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {
    /**
     * Holds copies of the references passed in, so later changes to the caller's collection show
     * only after refresh or loadMore.
     */
    private final List<T> mList = new ArrayList<>();
    private final int mLayoutId;
    private AdapterView.OnItemClickListener mListener;

    public BaseRecyclerAdapter(Collection<T> collection, int layoutId) {
        if (collection != null) {
            mList.addAll(collection);
        }
        mLayoutId = layoutId;
    }

    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is handed to each holder when it is created, so call setOnItemClickListener
        // before the list is laid out; holders built earlier keep the old listener.
        return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false), mListener);
    }

    /**
     * Resolves the model for the position and forwards it to the subclass hook.
     */
    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        onBindViewHolder(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * A null collection empties the list.
     */
    public void refresh(Collection<T> collection) {
        mList.clear();
        if (collection != null) {
            mList.addAll(collection);
        }
        notifyDataSetChanged();
    }

    public void loadMore(Collection<T> collection) {
        if (collection != null) {
            mList.addAll(collection);
        }
        // Redraws every row, not just the appended range.
        notifyDataSetChanged();
    }
}
