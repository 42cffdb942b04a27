/*
 * Holds the mutable, app-wide base addresses that network requests are built on.
 */
package com.cytatec.hutouben.config;

public class AppConfig {
    public static String BASE_URL = "https://api.carapp.example/v1";

    public static String JUHE_URL = "http://apis.juhe.cn";                    //聚合数据接口地址
}
