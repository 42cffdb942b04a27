/*
 * Models the user's delivery addresses as addresses, then a list, then entries holding the
 * recipient, phone, province, city and district names, postcode, street address and a default
 * flag. Every level implements Serializable, so the whole object or a single entry can go through
 * Java serialization, such as an Intent or Bundle extra.
 */
package com.cytatec.hutouben.bean.address;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddressListBean implements Serializable {

    private AddressesBean addresses;

    public AddressesBean getAddresses() {
        return addresses;
    }

    /**
     * Nested classes must each be Serializable too. Otherwise serializing the outer object throws
     * NotSerializableException as soon as these fields are non-null.
     */
    public static class AddressesBean implements Serializable {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            /**
             * The id is a string, so compare it with equals, not ==.
             */
            private String address_id;
            private String delivery_name;
            private String mobile_number;
            private String province_name;
            private String city_name;
            private String district_name;
            private String postcode;
            private String address;
            /**
             * The default flag is a string rather than a boolean, so callers must compare its text
             * value.
             */
            private String is_default;

            public String getAddress_id() {
                return address_id;
            }

            public String getDelivery_name() {
                return delivery_name;
            }

            public String getMobile_number() {
                return mobile_number;
            }

            public String getProvince_name() {
                return province_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getDistrict_name() {
                return district_name;
            }

            public String getPostcode() {
                return postcode;
            }

            public String getAddress() {
                return address;
            }

            public String getIs_default() {
                return is_default;
            }
        }
    }
}
