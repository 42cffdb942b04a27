/*
 * Holds the home-page banners parsed from the data of /ads/banners. Each banner has an image, an
 * int type and a value.
 */
package com.cytatec.hutouben.bean.home;

import java.util.List;

/**
 * 首页轮播图（/ads/banners 的 data）
 */
public class HomeBannerBean {
    private List<BannersBean> banners;

    public List<BannersBean> getBanners() {
        return banners;
    }

    public static class BannersBean {
        private String image;
        private int type;   // 2：网页，value 为网址
        /**
         * What value holds depends on type. For type 2 it is the web address to open.
         */
        private String value;

        public String getImage() {
            return image;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
