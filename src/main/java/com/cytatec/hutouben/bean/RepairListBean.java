/*
 * Models a counted list of repair orders: the outer object holds one OrdersBean, which pairs an
 * int count with a list of ListBean entries, each carrying contact, car, status, price, location
 * and date fields. Accessors read and write fields directly, and count is stored independently of
 * the list, so it is not updated when entries are added or removed. ListBean has the same fields
 * as RepairOrderBean.OrderBean but is a separate type, so moving values between them means copying
 * field by field.
 */
package com.cytatec.hutouben.bean;

import java.util.List;

/**
 * getOrders is null until setOrders is called, so getOrders().getList() needs that check first.
 */
public class RepairListBean {

    private OrdersBean orders;

    public OrdersBean getOrders() {
        return orders;
    }

    public void setOrders(OrdersBean orders) {
        this.orders = orders;
    }

    public static class OrdersBean {
        /**
         * Set independently of list; with a list of 3 entries, count still reads 0 unless setCount
         * is called.
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the given reference without copying, and getList returns null when no list was
         * set.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private int order_id;
            private String chepaihao;
            private String contact_name;
            private String contact_mobile;
            /**
             * Three fixed image slots rather than a list; slots that are never set stay null.
             */
            private String car_image_1;
            private String car_image_2;
            private String car_image_3;
            private String car_type;
            private String car_address;
            private String orders_status_name;
            /**
             * Status code and status name are independent fields; setting one does not update the
             * other.
             */
            private int orders_status;
            private String question_text;
            /**
             * Prices are strings, so totalling repair_price and fittings_price needs parsing
             * first; "100" + "20" as strings yields "10020", not 120.
             */
            private String repair_price;
            private String fittings_price;
            /**
             * Typed as Object, so the field accepts any value, number, string or null; callers
             * must check its runtime type before using it as a coordinate.
             */
            private Object location_lng;
            private Object location_lat;
            private String created_date;

            public int getOrder_id() {
                return order_id;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            public String getChepaihao() {
                return chepaihao;
            }

            public void setChepaihao(String chepaihao) {
                this.chepaihao = chepaihao;
            }

            public String getContact_name() {
                return contact_name;
            }

            public void setContact_name(String contact_name) {
                this.contact_name = contact_name;
            }

            public String getContact_mobile() {
                return contact_mobile;
            }

            public void setContact_mobile(String contact_mobile) {
                this.contact_mobile = contact_mobile;
            }

            public String getCar_image_1() {
                return car_image_1;
            }

            public void setCar_image_1(String car_image_1) {
                this.car_image_1 = car_image_1;
            }

            public String getCar_image_2() {
                return car_image_2;
            }

            public void setCar_image_2(String car_image_2) {
                this.car_image_2 = car_image_2;
            }

            public String getCar_image_3() {
                return car_image_3;
            }

            public void setCar_image_3(String car_image_3) {
                this.car_image_3 = car_image_3;
            }

            public String getCar_type() {
                return car_type;
            }

            public void setCar_type(String car_type) {
                this.car_type = car_type;
            }

            public String getCar_address() {
                return car_address;
            }

            public void setCar_address(String car_address) {
                this.car_address = car_address;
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

            public String getQuestion_text() {
                return question_text;
            }

            public void setQuestion_text(String question_text) {
                this.question_text = question_text;
            }

            public String getRepair_price() {
                return repair_price;
            }

            public void setRepair_price(String repair_price) {
                this.repair_price = repair_price;
            }

            public String getFittings_price() {
                return fittings_price;
            }

            public void setFittings_price(String fittings_price) {
                this.fittings_price = fittings_price;
            }

            public Object getLocation_lng() {
                return location_lng;
            }

            public void setLocation_lng(Object location_lng) {
                this.location_lng = location_lng;
            }

            public Object getLocation_lat() {
                return location_lat;
            }

            public void setLocation_lat(Object location_lat) {
                this.location_lat = location_lat;
            }

            public String getCreated_date() {
                return created_date;
            }

            /**
             * Kept as the string it was set to; no date parsing or format check happens here.
             */
            public void setCreated_date(String created_date) {
                this.created_date = created_date;
            }
        }
    }
}
