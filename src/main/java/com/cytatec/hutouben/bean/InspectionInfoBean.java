/*
 * Holds vehicle inspection prices and a list of inspection points. The three fees are kept as
 * strings exactly as received.
 */
package com.cytatec.hutouben.bean;

import java.util.List;

/**
 * 验车价格与验车点
 */
public class InspectionInfoBean {

    private PriceBean price;
    /**
     * Each point is a plain string with no further structure.
     */
    private List<String> points;

    public PriceBean getPrice() {
        return price;
    }

    public List<String> getPoints() {
        return points;
    }

    public static class PriceBean {

        private String FEE_QY;
        private String FEE_CY;
        private String FEE_ZHOU;

        public String getFEE_QY() {
            return FEE_QY;
        }

        public String getFEE_CY() {
            return FEE_CY;
        }

        public String getFEE_ZHOU() {
            return FEE_ZHOU;
        }
    }
}
