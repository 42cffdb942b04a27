/*
 * Models the province.json tree three levels deep: provinces in cityList, each with city children,
 * each with district children. Every level has a name and a code. Only getters exist, so the tree
 * is filled when the file is parsed.
 */
package com.cytatec.hutouben.bean.address;

import java.util.List;

/**
 * 省市区数据（province.json）：省 - 市 - 区县
 */
public class AddressBean {

    private List<CityListBean> cityList;

    public List<CityListBean> getCityList() {
        return cityList;
    }

    /**
     * Province level, whose children are the cities.
     */
    public static class CityListBean {

        private String name;
        private String code;
        private List<ChildrenBeanX> children;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        /**
         * City level. The X suffix only tells this nested type apart from ChildrenBean one level
         * further down.
         */
        public static class ChildrenBeanX {

            private String name;
            private String code;
            private List<ChildrenBean> children;

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            /**
             * District level, the leaf: it has no children list.
             */
            public static class ChildrenBean {

                private String name;
                private String code;

                public String getName() {
                    return name;
                }

                public String getCode() {
                    return code;
                }
            }
        }
    }
}
