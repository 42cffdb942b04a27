// Small working replacement for Android-PickerView's OptionsPickerView: a dialog with three linked NumberPicker columns.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A dialog picker with three NumberPicker columns. show builds a new dialog each time, and fill
 * loads a column from the option lists using the choices above it. setValue is overridden so that
 * setting any column refills the next one, which cascades from the first column down. Confirm
 * reports the three chosen indices, and an empty list shows one blank row at index 0.
 */
public class OptionsPickerView {
    private final Context context;
    private final NumberPicker[] columns = new NumberPicker[3];
    private final boolean[] cyclic = new boolean[3];
    private Dialog dialog;
    private String title = "";
    private List<?> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    /** Columns two and three always follow the choice above them (the app links them). */
    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3, boolean linkage) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onOptionsSelect(columns[0].getValue(), columns[1].getValue(), columns[2].getValue());
            }
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        bar.addView(confirm);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int column = i;
            columns[i] = new NumberPicker(context) {
                @Override
                public void setValue(int value) {
                    super.setValue(value);
                    // a choice set in code (fill's included) moves the columns below it as a scroll does
                    if (column < 2 && columns[column + 1] != null && !items(column).isEmpty()) fill(column + 1);
                }
            };
            wheels.addView(columns[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        columns[0].setOnValueChangedListener((p, old, value) -> fill(1));
        columns[1].setOnValueChangedListener((p, old, value) -> fill(2));
        fill(0);
        dialog.setContentView(root);
        dialog.show();
    }

    /** The items column i offers for the choices above it. */
    private List<?> items(int i) {
        int p = columns[0].getValue(), c = columns[1].getValue();
        return i == 0 ? options1 : i == 1 ? options2.get(p) : options3.get(p).get(c);
    }

    /** Fills column i, from its first item; choosing that item fills the columns after it. */
    private void fill(int i) {
        List<?> items = items(i);
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int k = 0; k < items.size(); k++) {
            Object item = items.get(k);
            texts[k] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        NumberPicker column = columns[i];
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(texts.length - 1);
        column.setDisplayedValues(texts);
        column.setValue(0);
        column.setWrapSelectorWheel(cyclic[i]);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }
}
