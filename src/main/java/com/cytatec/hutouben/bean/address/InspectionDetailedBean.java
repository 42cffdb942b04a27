/*
 * Wraps a single order object whose fields are plain values copied in through setters: ids, status
 * code and axle count as ints, and everything else, including dates, images and price, as strings.
 */
package com.cytatec.hutouben.bean.address;

/**
 * 车辆验车服务订单详情
 */

public class InspectionDetailedBean {

    /**
     * Null until setOrder is called, so readers must check it before reaching any order field.
     */
    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    /**
     * Static nested holder for one order's fields; no setter validates or converts its input.
     */
    public static class OrderBean {

        /**
         * Reads 0 when never set, which cannot be told apart from a real id of 0.
         */
        private int order_id;
        private String chepaihao;
        private String contact_name;
        private String contact_mobile;
        /**
         * The two image fields are plain strings stored side by side, and neither is checked for
         * content or format.
         */
        private String xsz_image_1;
        private String xsz_image_2;
        private String car_energy_type;
        /**
         * Stored as an int, so a missing value reads as 0.
         */
        private int car_chezhoushu;
        /**
         * Kept as raw text with no parsing, so its format is whatever was set.
         */
        private String yanche_date_qw;
        /**
         * The status name and the numeric orders_status are stored independently; nothing keeps
         * them in agreement.
         */
        private String orders_status_name;
        private int orders_status;
        private String yanche_didian_qw;
        /**
         * A String rather than a number, so any arithmetic needs parsing by the caller.
         */
        private String total_price;
        /**
         * Also raw text; sorting on it compares strings, not dates.
         */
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

        public String getXsz_image_1() {
            return xsz_image_1;
        }

        public void setXsz_image_1(String xsz_image_1) {
            this.xsz_image_1 = xsz_image_1;
        }

        public String getXsz_image_2() {
            return xsz_image_2;
        }

        public void setXsz_image_2(String xsz_image_2) {
            this.xsz_image_2 = xsz_image_2;
        }

        public String getCar_energy_type() {
            return car_energy_type;
        }

        public void setCar_energy_type(String car_energy_type) {
            this.car_energy_type = car_energy_type;
        }

        public int getCar_chezhoushu() {
            return car_chezhoushu;
        }

        public void setCar_chezhoushu(int car_chezhoushu) {
            this.car_chezhoushu = car_chezhoushu;
        }

        public String getYanche_date_qw() {
            return yanche_date_qw;
        }

        public void setYanche_date_qw(String yanche_date_qw) {
            this.yanche_date_qw = yanche_date_qw;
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

        public String getYanche_didian_qw() {
            return yanche_didian_qw;
        }

        public void setYanche_didian_qw(String yanche_didian_qw) {
            this.yanche_didian_qw = yanche_didian_qw;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }
    }
}
