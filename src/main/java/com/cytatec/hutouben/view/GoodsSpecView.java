/*
 * Builds a spec picker: for each attribute, a name label followed by a horizontal row of option
 * labels. Clicking an option selects it, clears the others in the same attribute, redraws that row
 * and reports the attribute and option text to the listener. The selected flags live on the option
 * beans, so they carry over when setData is called again with the same beans, and
 * AssembleHelper.assembleSku3 reads them.
 */
package com.cytatec.hutouben.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatec.hutouben.R;
import com.cytatec.hutouben.bean.CommodityBean.ProductBean.AttributesBean;
import com.cytatec.hutouben.bean.CommodityBean.ProductBean.AttributesBean.OptionsBeanX;

import java.util.List;

/**
 * 商品规格选择：每种规格一行可选值，每行单选
 */
public class GoodsSpecView extends LinearLayout {

    /**
     * Supplies a spec's label text. AttributesBean is passed where an ISpecName is expected, and
     * getSpecName also gives the label shown above each row.
     */
    public interface ISpecName {
        String getSpecName();
    }

    public interface OnSelectedListener {
        <T, V> void onSelected(ISpecName specName, V specValue);
    }

    public GoodsSpecView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<AttributesBean> specs, final OnSelectedListener listener) {
        // Clears the old rows so that calling setData again does not stack duplicates.
        removeAllViews();
        for (final AttributesBean spec : specs) {
            TextView name = new TextView(getContext());
            name.setText(spec.getSpecName());
            // Padding here is in raw pixels, not dp.
            name.setPadding(0, 20, 0, 10);
            addView(name);
            final LinearLayout row = new LinearLayout(getContext());
            addView(row);
            for (final OptionsBeanX option : spec.getOptions()) {
                TextView value = new TextView(getContext());
                value.setText(option.getOptions_values_name());
                value.setPadding(24, 10, 24, 10);
                value.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (OptionsBeanX o : spec.getOptions()) {
                            // The identity comparison leaves exactly one option selected in this
                            // attribute and leaves other attributes unchanged.
                            o.setSelected(o == option);
                        }
                        // Only this row is redrawn, because the other rows already match their own
                        // flags.
                        showSelected(row, spec.getOptions());
                        // The listener must not be null. It receives the attribute as an ISpecName
                        // and the option's display name.
                        listener.onSelected(spec, option.getOptions_values_name());
                    }
                });
                row.addView(value);
            }
            // Draws the initial state from the flags already on the beans, so earlier selections
            // show at once.
            showSelected(row, spec.getOptions());
        }
    }

    /**
     * Relies on the row's children matching the options in number and order, which is how setData
     * adds them.
     */
    private void showSelected(LinearLayout row, List<OptionsBeanX> options) {
        for (int i = 0; i < options.size(); i++) {
            TextView value = (TextView) row.getChildAt(i);
            boolean selected = options.get(i).isSelected();
            value.setBackgroundResource(selected ? R.drawable.bg_border_red : R.drawable.bg_border_gray);
            // A selected option gets a red border and red text; any other gets a gray border and
            // dark gray text.
            value.setTextColor(selected ? Color.parseColor("#E53935") : Color.parseColor("#333333"));
        }
    }
}
