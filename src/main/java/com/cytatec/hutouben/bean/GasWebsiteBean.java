/*
 * Holds one shop row (name, address, integer distance and id) and orders rows by ascending
 * ShopDistance, so sorting a list puts the smallest distance first.
 */
package com.cytatec.hutouben.bean;

import java.math.BigDecimal;

/**
 * @Description: 加油站列表对象
 */
public class GasWebsiteBean implements Comparable<GasWebsiteBean> {

    //商家名
    public String ShopName;
    //商家地址
    public String ShopAddr;
    //商家距离
    public int ShopDistance;

    /**
     * compareTo checks this together with ShopDistance, but the result there is decided by
     * distance alone.
     */
    public int Baidu_Id;

    public GasWebsiteBean(String ShopName, String ShopAddr, int ShopDistance, int Baidu_Id) {
        this.ShopName = ShopName;
        this.ShopAddr = ShopAddr;
        this.ShopDistance = ShopDistance;
        this.Baidu_Id = Baidu_Id;
    }

    public String getShopAddr() {
        return ShopAddr;
    }

    public void setShopAddr(String shopAddr) {
        ShopAddr = shopAddr;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    /**
     * Widens the stored int to double; the setter still takes an int.
     */
    public double getShopDistance() {
        return ShopDistance;
    }

    public void setShopDistance(int shopDistance) {
        ShopDistance = shopDistance;
    }

    public int getBaidu_Id() {
        return Baidu_Id;
    }

    public void setBaidu_Id(int baidu_Id) {
        Baidu_Id = baidu_Id;
    }

    /**
     * 调用sort方法时，会调用此方法
     * @param entity
     * @return
     */
    @Override
    public int compareTo(GasWebsiteBean entity) {
        int num = 0;
        // Shops are ordered by ShopDistance; the same shop at the same distance is equal.
        if (this.Baidu_Id == entity.Baidu_Id && this.ShopDistance == entity.ShopDistance) {
            num = 0;
        } else {
            //需要注意的是在java中所有不初始化的成员变量都会被初始化为0,且String初始化为null
            BigDecimal a = new BigDecimal(ShopDistance);
            BigDecimal b = new BigDecimal(entity.ShopDistance);
            // An int converts exactly to BigDecimal, so this is a plain numeric comparison.
            // Distances 300 and 1200 give -1, which puts this shop first, and equal distances give
            // 0 even when the ids differ.
            num = a.compareTo(b);
        }
        //各种情况区分
        return num;
    }

}
