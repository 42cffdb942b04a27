/*
 * Builds one-line spec text from attribute lists. assembleSku2 formats name:value pairs for order
 * products. assembleSku3 joins only the option values that are marked selected in a product's
 * attributes. Both methods return an empty string for null or empty input and put a single space
 * between items.
 */
package com.cytatec.hutouben.utils;

import com.cytatec.hutouben.bean.CommodityBean;
import com.cytatec.hutouben.bean.OrderProductsBean;

import java.util.List;

/**
 * 拼接商品规格文字
 */
public class AssembleHelper {

    /**
     * 订单商品的规格，如 "颜色:红色 尺码:L"
     */
    public static String assembleSku2(List<OrderProductsBean.ProductsBean.AttributesBean> attributes) {
        StringBuilder sb = new StringBuilder();
        if (attributes != null) {
            for (OrderProductsBean.ProductsBean.AttributesBean attr : attributes) {
                // A separator is added only once the builder already holds text, so there is no
                // leading space. For example, two attributes give "Color:Red Size:L".
                sb.append(sb.length() == 0 ? "" : " ").append(attr.getOptions_name()).append(":").append(attr.getOptions_value_name());
            }
        }
        return sb.toString();
    }

    /**
     * 商品详情中已选中的规格值，如 "红色 L"
     */
    public static String assembleSku3(List<CommodityBean.ProductBean.AttributesBean> skuList) {
        StringBuilder sb = new StringBuilder();
        if (skuList != null) {
            for (CommodityBean.ProductBean.AttributesBean attr : skuList) {
                // Each attribute's options list must not be null. The selected flags are the ones
                // GoodsSpecView sets on click, and an attribute with nothing selected adds
                // nothing.
                for (CommodityBean.ProductBean.AttributesBean.OptionsBeanX option : attr.getOptions()) {
                    if (option.isSelected()) {
                        sb.append(sb.length() == 0 ? "" : " ").append(option.getOptions_values_name());
                    }
                }
            }
        }
        return sb.toString();
    }
}
