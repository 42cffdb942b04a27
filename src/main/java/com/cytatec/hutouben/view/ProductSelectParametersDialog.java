/*
 * Shows a bottom dialog with the product name and one line per spec, each giving the spec name
 * followed by all of its option values. A close control dismisses the dialog. Nothing can be
 * selected here; it only displays the specs.
 */
package com.cytatec.hutouben.view;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatec.hutouben.R;
import com.cytatec.hutouben.activity.CommodityDetailsActivity;
import com.cytatec.hutouben.bean.CommodityBean;
import com.cytatec.hutouben.utils.DialogUtil;

// 产品参数弹窗：商品名称及每种规格的可选值
public class ProductSelectParametersDialog {
    private CommodityDetailsActivity activity;
    private CommodityBean commodityBean;

    public ProductSelectParametersDialog(CommodityDetailsActivity activity, CommodityBean commodityBean) {
        this.activity = activity;
        this.commodityBean = commodityBean;
    }

    public void showDialog() {
        View view = View.inflate(activity, R.layout.dialog_product_parameters, null);
        LinearLayout llParams = view.findViewById(R.id.ll_params);
        ((TextView) view.findViewById(R.id.tv_name)).setText(commodityBean.getProduct().getProducts_name());
        for (CommodityBean.ProductBean.AttributesBean spec : commodityBean.getProduct().getAttributes()) {
            // Spec "Color" with options "Red" and "Blue" becomes "Color：Red Blue", and trim()
            // removes the trailing space.
            StringBuilder values = new StringBuilder(spec.getSpecName()).append("：");
            for (CommodityBean.ProductBean.AttributesBean.OptionsBeanX option : spec.getOptions()) {
                values.append(option.getOptions_values_name()).append(" ");
            }
            TextView tv = new TextView(activity);
            tv.setText(values.toString().trim());
            // Lines appear in the order the attributes have in the bean.
            llParams.addView(tv);
        }
        // The dialog is already showing at this point, so the close listener is attached after it
        // appears.
        final AlertDialog dialog = DialogUtil.createDialogBottom(activity, view);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
