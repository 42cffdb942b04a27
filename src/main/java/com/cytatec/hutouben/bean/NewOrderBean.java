/*
 * Models one order as a tree of plain value holders: the outer object carries a single OrderBean,
 * which holds delivery details, status, payment and totals plus a list of ProductsBean, each of
 * which holds its own list of AttributesBean. Every accessor reads or writes its field directly,
 * with no validation, conversion or copying, so values leave exactly as they were set. Nothing
 * ties related fields together, for example a status code to its name or a count to the size of
 * the product list, so whoever fills the object must keep them consistent.
 */
package com.cytatec.hutouben.bean;

import java.util.List;

/**
 * Its only state is the order, and getOrder returns null until setOrder has been called, so a call
 * chain such as getOrder().getProducts() needs a non-null order first.
 */
public class NewOrderBean {
    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    /**
     * Per-order record whose int fields start at 0 and whose reference fields start at null, so an
     * order that was never filled reads as id 0 with a null products list rather than an empty
     * one.
     */
    public static class OrderBean {
        private int order_id;
        private int user_id;
        private String delivery_name;
        private String delivery_mobile_number;
        private String delivery_country_code;
        /**
         * Province, city and district are each held as an id plus a separate name; the two are
         * independent fields, so changing one through its setter leaves the other as it was.
         */
        private int delivery_province_id;
        private String delivery_province_name;
        private int delivery_city_id;
        private String delivery_city_name;
        private String delivery_postcode;
        private int delivery_district_id;
        private String delivery_district_name;
        private String delivery_address;
        private int delivery_address_id;
        /**
         * Status is kept twice, as text and as an int code, and no setter derives one from the
         * other; a code of 0 can mean either a status that was never set or a real status 0.
         */
        private String orders_status_name;
        private int orders_status;
        private String payment_method;
        private String shipping_method;
        /**
         * Dates are kept as strings in whatever form they were set; no parsing or format check
         * happens here, so an empty or malformed value passes through unchanged.
         */
        private String date_purchased;
        /**
         * Money amounts are strings, not numbers, so adding shipping_fee to products_price_total
         * needs an explicit parse first; joining them with + gives text, for example "10.00" +
         * "5.00" yields "10.005.00".
         */
        private String products_price_total;
        private String shipping_fee;
        private String order_total;
        private String date_finished;
        private String date_paid;
        /**
         * Stored on its own and never recomputed from products, so it can differ from
         * getProducts().size() when only one of them is set.
         */
        private int order_product_count;
        private List<ProductsBean> products;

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

        public int getOrder_product_count() {
            return order_product_count;
        }

        public void setOrder_product_count(int order_product_count) {
            this.order_product_count = order_product_count;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        /**
         * Replaces the reference without copying, so later changes to the passed list show up in
         * this order, and passing null leaves the order with no list.
         */
        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        /**
         * One line item of the order. Every field here, including the id, price and quantity, is a
         * String, unlike the int and double fields of OrderProductsBean.ProductsBean, so numeric
         * use such as price times quantity requires parsing each value first, and a null or
         * non-numeric string fails at that parse.
         */
        public static class ProductsBean {
            private String products_id;
            private String products_uid;
            private String products_model;
            private String products_image;
            private String products_name;
            /**
             * Base price and price sit side by side with no relation enforced between them;
             * nothing here recalculates one from the other or from the attributes.
             */
            private String products_price_base;
            private String products_price;
            /**
             * Quantity is text too: with products_price "3.50" and quantity "2", the product 7.00
             * is only available after both are converted to numbers.
             */
            private String products_quantity;
            private String onetime_charges;
            /**
             * These flag-like values are plain strings whose spelling is not checked here, so any
             * comparison against them must match the exact text that was set.
             */
            private String product_is_free;
            private String products_priced_by_attribute;
            /**
             * Nested option list for this product; it is null until setAttributes is called, and
             * setAttributes keeps the passed reference rather than a copy.
             */
            private List<AttributesBean> attributes;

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

            public List<AttributesBean> getAttributes() {
                return attributes;
            }

            public void setAttributes(List<AttributesBean> attributes) {
                this.attributes = attributes;
            }

            /**
             * One chosen option of a product. Like its parent, it stores every value, ids
             * included, as a String, whereas OrderProductsBean's AttributesBean uses int ids and a
             * double price.
             */
            public static class AttributesBean {
                private String options_id;
                private String options_name;
                private String options_value_id;
                private String options_value_name;
                private String options_value_text;
                /**
                 * price_prefix is stored apart from options_values_price and nothing here combines
                 * the two, so any code that applies the option price must read both fields itself.
                 */
                private String price_prefix;
                private String options_values_price;
                private String product_attribute_is_free;
                /**
                 * The weight and its prefix are likewise two independent strings with no combined
                 * accessor.
                 */
                private String products_attributes_weight;
                private String products_attributes_weight_prefix;

                public String getOptions_id() {
                    return options_id;
                }

                public void setOptions_id(String options_id) {
                    this.options_id = options_id;
                }

                public String getOptions_name() {
                    return options_name;
                }

                public void setOptions_name(String options_name) {
                    this.options_name = options_name;
                }

                public String getOptions_value_id() {
                    return options_value_id;
                }

                public void setOptions_value_id(String options_value_id) {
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

                public String getOptions_values_price() {
                    return options_values_price;
                }

                public void setOptions_values_price(String options_values_price) {
                    this.options_values_price = options_values_price;
                }

                public String getProduct_attribute_is_free() {
                    return product_attribute_is_free;
                }

                public void setProduct_attribute_is_free(String product_attribute_is_free) {
                    this.product_attribute_is_free = product_attribute_is_free;
                }

                public String getProducts_attributes_weight() {
                    return products_attributes_weight;
                }

                public void setProducts_attributes_weight(String products_attributes_weight) {
                    this.products_attributes_weight = products_attributes_weight;
                }

                public String getProducts_attributes_weight_prefix() {
                    return products_attributes_weight_prefix;
                }

                /**
                 * Like every setter in this file it assigns without checks, so null and empty
                 * strings are accepted.
                 */
                public void setProducts_attributes_weight_prefix(String products_attributes_weight_prefix) {
                    this.products_attributes_weight_prefix = products_attributes_weight_prefix;
                }
            }
        }
    }
}
