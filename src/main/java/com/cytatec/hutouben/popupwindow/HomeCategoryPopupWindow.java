/*
 * Popup list of nearby places shown just below an anchor view with single-choice rows. The
 * selected flag on each LocationPoiBean records the choice. setCategorys builds rows from the
 * titles and restores the checks from those flags. A tap moves the flag to the tapped item, closes
 * the popup and hands that item to the delegate.
 */
package com.cytatec.hutouben.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cytatec.hutouben.bean.LocationPoiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题下方弹出的附近地点列表，选中一项后回调 delegate 并关闭
 */
public class HomeCategoryPopupWindow extends PopupWindow {
    private View anchor;
    private ListView listView;
    private List<LocationPoiBean> categorys = new ArrayList<>();
    private HomeCategoryPopupWindowDelegate delegate;

    public HomeCategoryPopupWindow(Activity activity, View anchor) {
        // The content is a new ListView at full width and wrapped height. Passing true makes the
        // popup focusable, so it takes touches and the back key.
        super(new ListView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.anchor = anchor;
        listView = (ListView) getContentView();
        // With a non-null background, touches outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting one keeps at most one item selected in the
                // data, matching the list's single-choice mode.
                for (LocationPoiBean bean : categorys) {
                    bean.selected = false;
                }
                categorys.get(position).selected = true;
                // The popup closes before the delegate is called.
                dismiss();
                if (delegate != null) delegate.onSelectCategory(categorys.get(position));
            }
        });
    }

    public void setDelegate(HomeCategoryPopupWindowDelegate delegate) {
        this.delegate = delegate;
    }

    public void setCategorys(List<LocationPoiBean> categorys) {
        // The caller's list is kept and its selected flags are changed on later taps.
        this.categorys = categorys;
        List<String> titles = new ArrayList<>();
        for (LocationPoiBean bean : categorys) {
            titles.add(bean.title);
        }
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_single_choice, titles));
        // Checks come from the selected flags, so reopening after a choice shows that choice still
        // ticked.
        for (int i = 0; i < categorys.size(); i++) {
            listView.setItemChecked(i, categorys.get(i).selected);
        }
    }

    public void show() {
        showAsDropDown(anchor);
    }

    public interface HomeCategoryPopupWindowDelegate {
        void onSelectCategory(LocationPoiBean category);
    }
}
