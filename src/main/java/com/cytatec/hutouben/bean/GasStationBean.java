/*
 * Describes nearby gas stations as a list of entries. Each entry has an id, name, address,
 * coordinates held as strings, and an integer distance.
 */
package com.cytatec.hutouben.bean;

import java.util.List;

/**
 * 附近加油站（/oil/local 的 result）
 */
public class GasStationBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String address;
        /**
         * Latitude and longitude stay strings; convert them before any numeric use.
         */
        private String lat;
        private String lon;
        /**
         * An int, so a missing value reads as 0 rather than null.
         */
        private int distance;   // 米

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public int getDistance() {
            return distance;
        }
    }
}
