/*
 * Describes a product detail response: basic fields, image list and selectable attributes. Values
 * arrive by field name, since no setters exist except one for selected. AttributesBean supplies
 * its options_name to GoodsSpecView as the spec heading. Each OptionsBeanX carries ids, a display
 * name and a selected flag that the spec dialog can toggle.
 */
package com.cytatec.hutouben.bean;

import com.cytatec.hutouben.view.GoodsSpecView;

import java.util.List;

/**
 * 商品详情 (/shop/product)
 */
public class CommodityBean {
    private ProductBean product;

    public ProductBean getProduct() {
        return product;
    }

    public static class ProductBean {
        private String products_id;
        private String products_name;
        private String products_image;
        private String products_price;
        /**
         * Kept separate from products_price; both are plain strings, shown or used as received.
         */
        private String products_price_display;
        private String products_quantity;
        private String products_description;
        /**
         * Null when the response has no images array; callers should check before iterating.
         */
        private List<String> images;
        private List<AttributesBean> attributes;

        public String getProducts_id() {
            return products_id;
        }

        public String getProducts_name() {
            return products_name;
        }

        public String getProducts_image() {
            return products_image;
        }

        public String getProducts_price() {
            return products_price;
        }

        public String getProducts_price_display() {
            return products_price_display;
        }

        public String getProducts_quantity() {
            return products_quantity;
        }

        public String getProducts_description() {
            return products_description;
        }

        public List<String> getImages() {
            return images;
        }

        public List<AttributesBean> getAttributes() {
            return attributes;
        }

        /**
         * 一种规格（如 颜色）及其可选值
         */
        public static class AttributesBean implements GoodsSpecView.ISpecName {
            /**
             * Field names match the response keys, so renaming one stops that value from being
             * filled.
             */
            private String options_name;
            private List<OptionsBeanX> options;

            public List<OptionsBeanX> getOptions() {
                return options;
            }

            /**
             * Used by GoodsSpecView through ISpecName to label this group of options.
             */
            @Override
            public String getSpecName() {
                return options_name;
            }

            public static class OptionsBeanX {
                private String options_id;
                private String options_values_id;
                private String options_values_name;
                private boolean selected;//规格弹窗中选中

                public String getOptions_id() {
                    return options_id;
                }

                public String getOptions_values_id() {
                    return options_values_id;
                }

                public String getOptions_values_name() {
                    return options_values_name;
                }

                public boolean isSelected() {
                    return selected;
                }

                /**
                 * The only setter in the bean; the spec dialog uses it to mark and clear choices
                 * on the shared option objects.
                 */
                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }
    }
}
