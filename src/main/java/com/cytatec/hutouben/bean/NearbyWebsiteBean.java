/*
 * Models the nearby repair-station response as a mechanics wrapper around a list of stations. Each
 * station carries a title, distance, address and shop phone as strings. There are only getters, so
 * the values come from whatever fills the private fields when the JSON is parsed.
 */
package com.cytatec.hutouben.bean;

import java.util.List;

/**
 * 附近的技师（维修站）
 */
public class NearbyWebsiteBean {

    private MechanicsBean mechanics;

    public MechanicsBean getMechanics() {
        return mechanics;
    }

    public static class MechanicsBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            /**
             * Distance is held as text, so any sorting or comparison must parse it first.
             */
            private String distance;
            private String address;
            private String shoptel;

            public String getTitle() {
                return title;
            }

            public String getDistance() {
                return distance;
            }

            public String getAddress() {
                return address;
            }

            public String getShoptel() {
                return shoptel;
            }
        }
    }
}
