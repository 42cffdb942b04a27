/*
 * Wraps a single repair order record: the outer object holds one OrderBean whose fields match
 * RepairListBean's ListBean entries one for one. Accessors assign and return fields directly, with
 * no validation or conversion, so prices stay strings, coordinates stay untyped objects and the
 * status code and name are never reconciled.
 */
package com.cytatec.hutouben.bean;

public class RepairOrderBean {

    /**
     * getOrder returns null until setOrder is called, so chained calls on it need a check first.
     */
    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    /**
     * int fields start at 0 and the others at null, so a missing order_id reads as 0 rather than
     * failing.
     */
    public static class OrderBean {
        private int order_id;
        private String chepaihao;
        private String contact_name;
        private String contact_mobile;
        /**
         * Images occupy three fixed fields with no collection form, so code handling a varying
         * number of images must read each slot and skip nulls.
         */
        private String car_image_1;
        private String car_image_2;
        private String car_image_3;
        private String car_type;
        private String car_address;
        private String orders_status_name;
        /**
         * A default 0 cannot be told apart from a status explicitly set to 0.
         */
        private int orders_status;
        private String question_text;
        /**
         * Stored as text; for example repair_price "80" and fittings_price "15.5" give 95.5 only
         * after both are parsed to numbers.
         */
        private String repair_price;
        private String fittings_price;
        /**
         * Any object is accepted for each coordinate, so callers must check the runtime type, such
         * as a Double versus a String, before using it.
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
         * Accepts any string, including null or empty, with no format check.
         */
        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }
    }
}
