/*
 * Models one category's product list (/shop/products) as a products object holding a total count
 * and the list of items. Each item keeps its id, name, image and a price already formatted for
 * display, all as strings.
 */
package com.cytatec.hutouben.bean;

import java.util.List;

/**
 * 某分类的商品列表 (/shop/products)
 */
public class SmallCategorieBean {
    private ProductsBean products;

    public ProductsBean getProducts() {
        return products;
    }

    public static class ProductsBean {
        /**
         * Count is read from the response on its own and is never computed from list.size().
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String products_id;
            private String products_name;
            private String products_image;
            /**
             * Only a display string is kept for the price, so there is no numeric price to
             * calculate with.
             */
            private String products_price_display;

            public String getProducts_id() {
                return products_id;
            }

            public String getProducts_name() {
                return products_name;
            }

            public String getProducts_image() {
                return products_image;
            }

            public String getProducts_price_display() {
                return products_price_display;
            }
        }
    }
}
