/*
 * Groups a list of products with address, voucher and coupon ids, their price adjustments, a
 * shipping fee and totals; each ProductsBean in the list holds a list of AttributesBean. All
 * accessors are direct field reads and writes, so no total here is computed from its parts:
 * total_price, products_price_total and each product's products_price_total stay whatever was last
 * set. Numeric types are mixed, with int for ids, adjustments and the fee, double for total_price
 * and unit prices, and String for the price totals, so combining them needs explicit conversion.
 */
package com.cytatec.hutouben.bean;

import java.util.List;

public class OrderProductsBean {
    /**
     * Kept as a String while total_price is a double, so comparing the two needs a parse first;
     * for example "99.50" must become 99.5 before it can be checked against total_price.
     */
    private String products_price_total;
    private int address_id;
    private String address;
    /**
     * Unset ids read as 0 because int fields start at 0, so a 0 here cannot be told apart from an
     * explicit id of 0.
     */
    private int voucher_id;
    private int coupon_id;
    /**
     * The adjustments and shipping_fee are whole ints, so a fractional amount such as 2.5 cannot
     * be stored here; casting it to int keeps only 2.
     */
    private int voucher_price_adjust;
    private int coupon_price_adjust;
    private int shipping_fee;
    /**
     * Being a double, sums of decimal amounts may carry binary rounding, for example 0.1 + 0.2
     * gives 0.30000000000000004 if a caller adds such values before setting this.
     */
    private double total_price;
    private List<ProductsBean> products;



    public String getProducts_price_total() {
        return products_price_total;
    }

    public void setProducts_price_total(String products_price_total) {
        this.products_price_total = products_price_total;
    }

    public int getAddress_id() {
        return address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(int voucher_id) {
        this.voucher_id = voucher_id;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public int getVoucher_price_adjust() {
        return voucher_price_adjust;
    }

    public void setVoucher_price_adjust(int voucher_price_adjust) {
        this.voucher_price_adjust = voucher_price_adjust;
    }

    public int getCoupon_price_adjust() {
        return coupon_price_adjust;
    }

    public void setCoupon_price_adjust(int coupon_price_adjust) {
        this.coupon_price_adjust = coupon_price_adjust;
    }

    public int getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(int shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    /**
     * Stores the passed list itself, so later edits to that list, or to the one returned by
     * getProducts, change this bean's products.
     */
    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * One product entry with int ids and quantity and double prices, but a String weight and line
     * total; the line total is not derived here from price times quantity, so 2 units at 3.5 only
     * show a line total of 7 if the caller sets that string.
     */
    public static class ProductsBean {
        private int products_id;
        private String products_weight;
        private int products_uid;
        private String products_image;
        private String products_model;
        private String products_name;
        private double products_price_base;
        private double products_price;
        private int products_quantity;
        private String products_price_total;
        /**
         * An int rather than a boolean, so the setter accepts any value and enforces no range such
         * as 0 or 1.
         */
        private int is_checked;
        /**
         * Null until setAttributes runs; the setter keeps the passed reference.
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
         * One selected option of a product, with int ids and a double options_values_price;
         * price_prefix is a separate String and nothing here applies it to the price, so a caller
         * must combine them.
         */
        public static class AttributesBean {
            private int options_id;
            private String options_name;
            private int options_value_id;
            private String options_value_name;
            private String options_value_text;
            private String price_prefix;
            private double options_values_price;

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

            /**
             * Accepts any double, including negative values and NaN, without checks.
             */
            public void setOptions_values_price(double options_values_price) {
                this.options_values_price = options_values_price;
            }
        }
    }
}
