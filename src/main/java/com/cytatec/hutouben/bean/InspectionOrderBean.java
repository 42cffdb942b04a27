/*
 * Holds an order list as a three-level tree: the root wraps an orders object, which carries a
 * count and a list of order rows, and each row is a flat set of String and int fields. Nothing is
 * computed here. Callers walk getOrders().getList() and read each row's getters, checking every
 * level for null first.
 */
package com.cytatec.hutouben.bean;

import java.util.List;

/**
 * @Description: 云验车订单列表
 */
public class InspectionOrderBean {

    /**
     * Null until set; every other level of the tree is reached through it.
     */
    private OrdersBean orders;

    public OrdersBean getOrders() {
        return orders;
    }

    public void setOrders(OrdersBean orders) {
        this.orders = orders;
    }

    /**
     * Groups the total count with the list of rows; count is stored as given and is never compared
     * with the list size.
     */
    public static class OrdersBean {
        /**
         * count : 1
         */

        private int count;
        /**
         * Null until set; the getter returns this same list, so changes made through it alter the
         * bean.
         */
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

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One order row. Only car_chezhoushu and orders_status are ints; every other field is a
         * String, so ids, prices and dates need parsing before arithmetic or comparison.
         */
        public static class ListBean {
            /**
             * order_id : 42714
             * car_energy_type : 汽油车
             * car_chezhoushu : 1
             * yanche_date_qw : 2018/4/25 11:05--2018/4/26 11:05
             * orders_status_name : 已上传
             * orders_status : 5
             * total_price : ￥2118
             * created_date : 2018-05-25 00:00:00
             */

            private String order_id;
            private String chepaihao;
            private String contact_name;
            private String contact_mobile;
            private String xsz_image_1;
            private String xsz_image_2;
            private String car_energy_type;
            /**
             * Defaults to 0 when never set, which cannot be told apart from a real 0.
             */
            private int car_chezhoushu;
            /**
             * Held as one string; a range like the one in the sample must be split by the caller.
             */
            private String yanche_date_qw;
            private String orders_status_name;
            /**
             * Numeric status kept beside orders_status_name; the two are stored independently and
             * nothing keeps them in step.
             */
            private int orders_status;
            private String yanche_didian_qw;
            /**
             * The sample value carries a currency sign, so strip it before converting to a number.
             */
            private String total_price;
            /**
             * Plain text. Sorting it as a string only matches date order while every value keeps
             * the same zero-padded layout.
             */
            private String created_date;

            /**
             * Returns the id as text even though the sample id is numeric, unlike the int order_id
             * in the mall order beans.
             */
            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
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
}
