/*
 * Dropdown built on a TextView. The view shows the chosen entry's text, and a click opens a modal
 * ListPopupWindow anchored below it. Picking an item updates the shown text, closes the popup and
 * then forwards the click. attachDataSource replaces the entries and reapplies the current index.
 */
package com.cytatec.hutouben.nicespinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择框：显示选中项，点击弹出列表，选中后关闭并回调
 */
public class NiceSpinner extends TextView {
    private final SpinnerTextFormatter spinnerTextFormatter = new SimpleSpinnerTextFormatter();
    private final ListPopupWindow popupWindow;
    private List<String> dataList = new ArrayList<>();
    private int selectedIndex;
    private AdapterView.OnItemClickListener onItemClickListener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        popupWindow = new ListPopupWindow(context);
        popupWindow.setAnchorView(this);
        popupWindow.setModal(true);
        // Order matters: the text updates and the popup closes before the caller's listener runs.
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedIndex(position);
                popupWindow.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no entries, a click does nothing.
                if (!dataList.isEmpty()) {
                    popupWindow.show();
                }
            }
        });
    }

    public void attachDataSource(List<String> list) {
        dataList = list;
        popupWindow.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list));
        // Reapplying the stored index makes the text match the new data. An index beyond the new
        // list leaves the old text in place.
        setSelectedIndex(selectedIndex);
    }

    /**
     * Only one listener is kept, so a second call replaces the first.
     */
    public void addOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
        // An index at or past the list size is still stored, but the shown text is not changed.
        if (position < dataList.size()) {
            setText(spinnerTextFormatter.format(dataList.get(position)));
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
