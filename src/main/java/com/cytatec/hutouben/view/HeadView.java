/*
 * Wraps the view_head layout as a title bar with a back control, a title and a search icon. By
 * default the back control finishes the hosting Activity. setBackClickListener replaces that
 * behavior, because a view keeps only one click listener.
 */
package com.cytatec.hutouben.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytatec.hutouben.R;

/**
 * 标题栏：返回、标题、搜索图标。返回默认关闭所在的Activity。
 */
public class HeadView extends RelativeLayout {
    private TextView tvTitle;
    private ImageView ivSearch;
    private View back;

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true as attachToRoot adds the layout's views to this RelativeLayout, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_head, this, true);
        tvTitle = findViewById(R.id.head_tv_title);
        ivSearch = findViewById(R.id.head_iv_search);
        back = findViewById(R.id.head_tv_back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is checked because it may not be an Activity, for example when it is
                // a ContextThemeWrapper; in that case back does nothing.
                if (getContext() instanceof Activity) ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setBackClickListener(OnClickListener listener) {
        // Replaces the default finish behavior instead of adding to it.
        back.setOnClickListener(listener);
    }

    public void setSearchImageVisible(int visibility) {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE.
        ivSearch.setVisibility(visibility);
    }
}
