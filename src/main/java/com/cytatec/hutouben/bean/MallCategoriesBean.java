/*
 * Describes the shop category list: a categories object wrapping a list of id-and-name entries.
 * Callers reach the entries through getCategories().getList().
 */
package com.cytatec.hutouben.bean;

import java.util.List;

/**
 * 商品分类列表 (/shop/categories)
 */
public class MallCategoriesBean {
    private CategoriesBean categories;

    public CategoriesBean getCategories() {
        return categories;
    }

    public static class CategoriesBean {
        /**
         * Null when the response lacks a list, so check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String categories_id;
            private String categories_name;

            public String getCategories_id() {
                return categories_id;
            }

            public String getCategories_name() {
                return categories_name;
            }
        }
    }
}
