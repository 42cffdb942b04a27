/*
 * Carries the WeChat Pay prepay parameters returned by /payment/wxpay, nested under prepay_data.
 * Every field, the timestamp included, is kept as a string exactly as the server sent it.
 */
package com.cytatec.hutouben.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数 (/payment/wxpay)
 */
public class WeixinBean {
    private PrepayDataBean prepay_data;

    public PrepayDataBean getPrepay_data() {
        return prepay_data;
    }

    public static class PrepayDataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * The JSON key is "package", a Java keyword that cannot be a field name, so Gson's
         * SerializedName maps it onto packageX.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Timestamp stays a string, and its text is what the other fields were produced from.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
