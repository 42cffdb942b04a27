/*
 * Holds one shopping-cart group as plain data: a cart total kept as text, plus a list of products,
 * each carrying its own prices, quantity, check flag and a list of chosen option attributes. The
 * three levels nest as ShopCartItemBean, then ProductsBean, then AttributesBean, and none of them
 * computes anything. Setters store the given references and getters return those same references,
 * so a list passed in stays shared with the caller.
 */
package com.cytatec.hutouben.bean;

import java.util.List;

public class ShopCartItemBean {

    /**
     * The cart total is a String while product prices are doubles, so nothing here adds the
     * products up; whatever text is set is returned unchanged.
     */
    private String products_price_total;
    /**
     * Stays null until setProducts is called; editing the returned list edits this bean's contents
     * directly.
     */
    private List<ProductsBean> products;

    public String getProducts_price_total() {
        return products_price_total;
    }

    public void setProducts_price_total(String products_price_total) {
        this.products_price_total = products_price_total;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * One product entry of the cart; it is static, so it can be built without an enclosing
     * ShopCartItemBean.
     */
    public static class ProductsBean {

        /**
         * products_id and products_uid are separate ints with no link between them, and both read
         * 0 if never set.
         */
        private int products_id;
        private String products_weight;
        private String products_image;
        private String products_model;
        private int products_uid;
        private String products_name;
        /**
         * Price and base price are independent doubles defaulting to 0.0; no setter keeps them in
         * any relation.
         */
        private double products_price;
        private double products_price_base;
        /**
         * No range check is made, so zero or negative quantities are stored as given.
         */
        private int products_quantity;
        /**
         * An int rather than a boolean, so any value set is returned as is; callers decide what
         * counts as checked.
         */
        private int is_checked;
        /**
         * This per-product total is text set from outside and is never derived from price and
         * quantity here: after setting quantity 3 and price 10.0, it still holds whatever was
         * stored before.
         */
        private String products_price_total;
        /**
         * Null until set, so callers must handle a product with no attributes list.
         */
        private List<AttributesBean> attributes;

        public int getProducts_uid() {
            return products_uid;
        }

        public void setProducts_uid(int products_uid) {
            this.products_uid = products_uid;
        }

        public int getProducts_id() {
            return products_id;
        }

        public void setProducts_id(int products_id) {
            this.products_id = products_id;
        }

        public String getProducts_weight() {
            return products_weight;
        }

        public void setProducts_weight(String products_weight) {
            this.products_weight = products_weight;
        }

        public String getProducts_image() {
            return products_image;
        }

        public void setProducts_image(String products_image) {
            this.products_image = products_image;
        }

        public String getProducts_model() {
            return products_model;
        }

        public void setProducts_model(String products_model) {
            this.products_model = products_model;
        }


        public String getProducts_name() {
            return products_name;
        }

        public void setProducts_name(String products_name) {
            this.products_name = products_name;
        }

        public double getProducts_price() {
            return products_price;
        }

        public void setProducts_price(double products_price) {
            this.products_price = products_price;
        }

        public double getProducts_price_base() {
            return products_price_base;
        }

        public void setProducts_price_base(double products_price_base) {
            this.products_price_base = products_price_base;
        }

        public int getProducts_quantity() {
            return products_quantity;
        }

        public void setProducts_quantity(int products_quantity) {
            this.products_quantity = products_quantity;
        }

        public String getProducts_price_total() {
            return products_price_total;
        }

        public void setProducts_price_total(String products_price_total) {
            this.products_price_total = products_price_total;
        }

        public int getIs_checked() {
            return is_checked;
        }

        public void setIs_checked(int is_checked) {
            this.is_checked = is_checked;
        }

        public List<AttributesBean> getAttributes() {
            return attributes;
        }

        public void setAttributes(List<AttributesBean> attributes) {
            this.attributes = attributes;
        }

        /**
         * One chosen option on a product, pairing an option id and name with a value id, name and
         * free text, plus a price and a price prefix.
         */
        public static class AttributesBean {

            private int options_id;
            private String options_name;
            private int options_value_id;
            private String options_value_name;
            private String options_value_text;
            /**
             * The option price and price_prefix are kept apart; this bean never applies the prefix
             * to the price.
             */
            private double options_values_price;
            private String price_prefix;

            public int getOptions_id() {
                return options_id;
            }

            public void setOptions_id(int options_id) {
                this.options_id = options_id;
            }

            public String getOptions_name() {
                return options_name;
            }

            public void setOptions_name(String options_name) {
                this.options_name = options_name;
            }

            public int getOptions_value_id() {
                return options_value_id;
            }

            public void setOptions_value_id(int options_value_id) {
                this.options_value_id = options_value_id;
            }

            public String getOptions_value_name() {
                return options_value_name;
            }

            public void setOptions_value_name(String options_value_name) {
                this.options_value_name = options_value_name;
            }

            public String getOptions_value_text() {
                return options_value_text;
            }

            public void setOptions_value_text(String options_value_text) {
                this.options_value_text = options_value_text;
            }

            public String getPrice_prefix() {
                return price_prefix;
            }

            public void setPrice_prefix(String price_prefix) {
                this.price_prefix = price_prefix;
            }

            public double getOptions_values_price() {
                return options_values_price;
            }

            public void setOptions_values_price(double options_values_price) {
                this.options_values_price = options_values_price;
            }
        }
    }
}
