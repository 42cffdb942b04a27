/*
 * Backs a grid of local image paths, drawing each one as a thumbnail and toggling its selection on
 * tap. Selection lives in a static list shared by every instance, so choices persist across
 * adapters until something clears that list. getView tints a selected image with half-transparent
 * black and clears the tint otherwise. The click listener updates the list and the tint together.
 * The two-argument notifyDataSetChanged appends paths, emptying the list first on refresh, and
 * then redraws.
 */
package com.cytatec.hutouben.utils.photoutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cytatec.hutouben.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PhotoGalleyAdapter extends BaseAdapter {
    /**
     * This is static and shared by all adapters. The contains check before each add keeps any path
     * in the list at most once.
     */
    public static List<String> mSelectedImage = new LinkedList<>();
    protected LayoutInflater mLayoutInflater;
    protected Context mContext;

    protected List<String> mList;
    public PhotoGalleyAdapter(Context context)
    {
        this(context, null);
    }

    public PhotoGalleyAdapter(Context context , List<String> mList)
    {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // A null list becomes an empty ArrayList, so getCount returns zero. A list that is passed
        // in is kept by reference, so later appends also change the caller's list.
        this.mList = mList == null ? new ArrayList<>() : mList;
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public String getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final String path = getItem(position);
        ImageView imageView = null;
        if(convertView == null)
        {
            convertView = mLayoutInflater.inflate(
                    R.layout.grid_photo_item, parent, false);
            // Both branches cast the row view directly, so the root of the inflated layout must
            // itself be an ImageView.
            imageView = (ImageView) convertView;
        }else{
            imageView = (ImageView) convertView;
        }

        // A recycled view keeps its previous filter, so the tint is reset from the shared
        // selection list on every bind.
        if(mSelectedImage.contains(path)){
            // 0x80000000 is an ARGB color: alpha 0x80 (128 of 255, about half) over black.
            imageView.setColorFilter(0x80000000);
        }
        else
        {
            imageView.setColorFilter(null);
        }

        final ImageView view = imageView;
        // A new listener is set on each bind, so it captures the current path rather than the path
        // of the row the view was recycled from.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSelectedImage.contains(path)){
                    mSelectedImage.remove(path);
                    view.setColorFilter(null);
                }
                else
                {
                    mSelectedImage.add(path);
                    view.setColorFilter(0x80000000);
                }
            }
        });

        // A file scheme is put before the plain path. The image is scaled to 400 by 400, with a
        // half-size thumbnail shown first. The same drawable is used as placeholder, on error and
        // as fallback.
        Glide.with(mContext)
                .load("file://" + path)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .thumbnail(0.5f)
                .override(400, 400)
                .priority(Priority.HIGH)
                .placeholder(R.drawable.app_dawnload)
                .error(R.drawable.app_dawnload)
                .fallback(R.drawable.app_dawnload)
                .into(imageView);

        return convertView;
    }

    /**
     * Appends the given paths, emptying the current list first when isRefresh is true. A null or
     * empty list with isRefresh true clears the grid; with isRefresh false it just redraws.
     */
    public void notifyDataSetChanged(List<String> mList , boolean isRefresh)
    {
        if(isRefresh)
            this.mList.clear();

        if(mList == null || mList.size() == 0){
            notifyDataSetChanged();
        }
        else
        {
            this.mList.addAll(mList);
            notifyDataSetChanged();
        }
    }
}
