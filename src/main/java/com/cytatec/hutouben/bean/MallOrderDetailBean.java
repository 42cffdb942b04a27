/*
 * Holds one mall order's detail as a root that wraps a single order. The order's fields give the
 * delivery address, status, payment, shipping, money totals and dates, plus a list of product
 * rows. Callers reach everything through getOrder() and then getProducts(), and each level may be
 * null if it was never set. Money and dates are Strings, while ids and counts mix int and String
 * across the two levels.
 */
package com.cytatec.hutouben.bean;

import java.util.List;

public class MallOrderDetailBean {

    /**
     * Null until setOrder runs; getOrder returns this same instance, not a copy.
     */
    private OrderBean order;

    /**
     * Returns the live OrderBean, so setters called on it change this detail.
     */
    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    /**
     * Order header. Int fields default to 0 and String fields to null when never set, so for the
     * ints a missing value and a real 0 look the same.
     */
    public static class OrderBean {
        /**
         * order_id : 11159
         * delivery_country_code : +86
         * delivery_province_id : 440000
         * delivery_province_name : 广东省
         * delivery_city_id : 441900
         * delivery_city_name : 东莞市
         * orders_status_name : 已审核
         * orders_status : 2
         * payment_method : 线下转账
         * shipping_method : 免配送
         * date_purchased : 2018-06-05 09:31:13
         * products_price_total : ￥420
         * shipping_fee : ￥0
         * order_total : ￥420
         * date_finished : 0000-00-00 00:00:00
         * date_paid : 0000-00-00 00:00:00
         * order_product_count : 1
         */

        private int order_id;
        /**
         * order_id and user_id are ints, whereas the product ids below are Strings; convert before
         * matching them.
         */
        private int user_id;
        private String delivery_name;
        private String delivery_mobile_number;
        /**
         * Kept as text so that a leading plus sign like the sample's survives.
         */
        private String delivery_country_code;
        /**
         * Each region comes as an id and a name in separate fields (province, city, district);
         * nothing here checks that a pair agrees.
         */
        private int delivery_province_id;
        private String delivery_province_name;
        private int delivery_city_id;
        private String delivery_city_name;
        /**
         * Stored as a String, so any leading zeros are kept as given.
         */
        private String delivery_postcode;
        private int delivery_district_id;
        private String delivery_district_name;
        /**
         * Free-text street address, separate from delivery_address_id, which is an int.
         */
        private String delivery_address;
        private int delivery_address_id;
        private String orders_status_name;
        /**
         * Int status code stored next to orders_status_name; updating one does not update the
         * other.
         */
        private int orders_status;
        /**
         * Payment and shipping methods arrive as display text, not codes, so branching on them
         * means matching exact strings.
         */
        private String payment_method;
        private String shipping_method;
        /**
         * Dates are plain strings; parse them before comparing them or doing time arithmetic.
         */
        private String date_purchased;
        /**
         * The three money fields hold formatted text with a currency sign, as in the sample. No
         * code here relates products_price_total and shipping_fee to order_total.
         */
        private String products_price_total;
        private String shipping_fee;
        private String order_total;
        /**
         * This class defines no marker for an unset date; date_finished and date_paid are whatever
         * text was supplied.
         */
        private String date_finished;
        private String date_paid;
        /**
         * Reported count, stored as given; it may differ from products.size(), since nothing links
         * them.
         */
        private int order_product_count;
        /**
         * Null until set; the getter hands out this same list.
         */
        private List<ProductsBean> products;

        /**
         * Returns the int id, which is 0 when never set.
         */
        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getDelivery_name() {
            return delivery_name;
        }

        public void setDelivery_name(String delivery_name) {
            this.delivery_name = delivery_name;
        }

        public String getDelivery_mobile_number() {
            return delivery_mobile_number;
        }

        public void setDelivery_mobile_number(String delivery_mobile_number) {
            this.delivery_mobile_number = delivery_mobile_number;
        }

        public String getDelivery_country_code() {
            return delivery_country_code;
        }

        public void setDelivery_country_code(String delivery_country_code) {
            this.delivery_country_code = delivery_country_code;
        }

        public int getDelivery_province_id() {
            return delivery_province_id;
        }

        public void setDelivery_province_id(int delivery_province_id) {
            this.delivery_province_id = delivery_province_id;
        }

        public String getDelivery_province_name() {
            return delivery_province_name;
        }

        public void setDelivery_province_name(String delivery_province_name) {
            this.delivery_province_name = delivery_province_name;
        }

        public int getDelivery_city_id() {
            return delivery_city_id;
        }

        public void setDelivery_city_id(int delivery_city_id) {
            this.delivery_city_id = delivery_city_id;
        }

        public String getDelivery_city_name() {
            return delivery_city_name;
        }

        public void setDelivery_city_name(String delivery_city_name) {
            this.delivery_city_name = delivery_city_name;
        }

        public String getDelivery_postcode() {
            return delivery_postcode;
        }

        public void setDelivery_postcode(String delivery_postcode) {
            this.delivery_postcode = delivery_postcode;
        }

        public int getDelivery_district_id() {
            return delivery_district_id;
        }

        public void setDelivery_district_id(int delivery_district_id) {
            this.delivery_district_id = delivery_district_id;
        }

        public String getDelivery_district_name() {
            return delivery_district_name;
        }

        public void setDelivery_district_name(String delivery_district_name) {
            this.delivery_district_name = delivery_district_name;
        }

        public String getDelivery_address() {
            return delivery_address;
        }

        public void setDelivery_address(String delivery_address) {
            this.delivery_address = delivery_address;
        }

        public int getDelivery_address_id() {
            return delivery_address_id;
        }

        public void setDelivery_address_id(int delivery_address_id) {
            this.delivery_address_id = delivery_address_id;
        }

        public String getOrders_status_name() {
            return orders_status_name;
        }

        public void setOrders_status_name(String orders_status_name) {
            this.orders_status_name = orders_status_name;
        }

        /**
         * Returns the code; use getOrders_status_name for display text, since the two are stored
         * separately.
         */
        public int getOrders_status() {
            return orders_status;
        }

        public void setOrders_status(int orders_status) {
            this.orders_status = orders_status;
        }

        public String getPayment_method() {
            return payment_method;
        }

        public void setPayment_method(String payment_method) {
            this.payment_method = payment_method;
        }

        public String getShipping_method() {
            return shipping_method;
        }

        public void setShipping_method(String shipping_method) {
            this.shipping_method = shipping_method;
        }

        public String getDate_purchased() {
            return date_purchased;
        }

        public void setDate_purchased(String date_purchased) {
            this.date_purchased = date_purchased;
        }

        public String getProducts_price_total() {
            return products_price_total;
        }

        public void setProducts_price_total(String products_price_total) {
            this.products_price_total = products_price_total;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        /**
         * Returns the formatted total, such as "￥420"; strip the sign before parsing it to a
         * number.
         */
        public String getOrder_total() {
            return order_total;
        }

        public void setOrder_total(String order_total) {
            this.order_total = order_total;
        }

        public String getDate_finished() {
            return date_finished;
        }

        public void setDate_finished(String date_finished) {
            this.date_finished = date_finished;
        }

        public String getDate_paid() {
            return date_paid;
        }

        public void setDate_paid(String date_paid) {
            this.date_paid = date_paid;
        }

        /**
         * Returns the stored count, not products.size().
         */
        public int getOrder_product_count() {
            return order_product_count;
        }

        public void setOrder_product_count(int order_product_count) {
            this.order_product_count = order_product_count;
        }

        /**
         * Returns the stored list itself, so adding or removing items changes the order held here.
         */
        public List<ProductsBean> getProducts() {
            return products;
        }

        /**
         * Stores the reference passed in without copying it; later changes to that list show
         * through this bean.
         */
        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        /**
         * One purchased product. Every scalar field is a String, including price, quantity and the
         * flag fields, so callers parse them before use.
         */
        public static class ProductsBean {
            /**
             * products_id : 107
             * products_uid : 26aca
             * products_model : 20700038
             * products_name : bbb
             * products_price_base : null
             * products_price : 460
             * products_quantity : 1
             * onetime_charges : 颜色：黑色尺寸：S
             * product_is_free : 0
             * products_priced_by_attribute : 0
             * attributes : []
             */

            private String products_id;
            private String products_uid;
            private String products_model;
            private String products_image;
            private String products_name;
            /**
             * Can be null, as the sample shows, so check before parsing.
             */
            private String products_price_base;
            /**
             * Numeric text without a currency sign in the sample, unlike the order-level money
             * fields.
             */
            private String products_price;
            /**
             * Quantity as text; multiplying it by price needs both parsed first, e.g. "460" and
             * "1" give 460.
             */
            private String products_quantity;
            /**
             * Holds free text in the sample, not a number.
             */
            private String onetime_charges;
            /**
             * Flag held as text with the sample value "0"; compare it as a string or parse it,
             * since it is not a boolean.
             */
            private String product_is_free;
            private String products_priced_by_attribute;
            /**
             * Wildcard list: elements read back only as Object, and nothing but null can be added
             * through this type.
             */
            private List<?> attributes;

            /**
             * Returns the id as a String, unlike the int order_id of the enclosing order.
             */
            public String getProducts_id() {
                return products_id;
            }

            public void setProducts_id(String products_id) {
                this.products_id = products_id;
            }

            public String getProducts_uid() {
                return products_uid;
            }

            public void setProducts_uid(String products_uid) {
                this.products_uid = products_uid;
            }

            public String getProducts_model() {
                return products_model;
            }

            public void setProducts_model(String products_model) {
                this.products_model = products_model;
            }

            public String getProducts_image() {
                return products_image;
            }

            public void setProducts_image(String products_image) {
                this.products_image = products_image;
            }

            public String getProducts_name() {
                return products_name;
            }

            public void setProducts_name(String products_name) {
                this.products_name = products_name;
            }

            /**
             * May return null, so guard before parsing.
             */
            public String getProducts_price_base() {
                return products_price_base;
            }

            public void setProducts_price_base(String products_price_base) {
                this.products_price_base = products_price_base;
            }

            public String getProducts_price() {
                return products_price;
            }

            public void setProducts_price(String products_price) {
                this.products_price = products_price;
            }

            public String getProducts_quantity() {
                return products_quantity;
            }

            public void setProducts_quantity(String products_quantity) {
                this.products_quantity = products_quantity;
            }

            public String getOnetime_charges() {
                return onetime_charges;
            }

            public void setOnetime_charges(String onetime_charges) {
                this.onetime_charges = onetime_charges;
            }

            public String getProduct_is_free() {
                return product_is_free;
            }

            public void setProduct_is_free(String product_is_free) {
                this.product_is_free = product_is_free;
            }

            public String getProducts_priced_by_attribute() {
                return products_priced_by_attribute;
            }

            public void setProducts_priced_by_attribute(String products_priced_by_attribute) {
                this.products_priced_by_attribute = products_priced_by_attribute;
            }

            /**
             * Callers must cast each element to whatever type the data actually holds.
             */
            public List<?> getAttributes() {
                return attributes;
            }

            /**
             * Replaces the list reference; the wildcard accepts a list of any element type.
             */
            public void setAttributes(List<?> attributes) {
                this.attributes = attributes;
            }
        }
    }
}
