/*
 * Holds one shop entry for a map list, with name, address, distance and an int id kept in public
 * fields that the getters and setters read and write directly. Its natural ordering comes from
 * compareTo, so a list of entries can be sorted by distance.
 */
package com.cytatec.hutouben.bean;

import java.math.BigDecimal;

public class MapItemBean implements Comparable<MapItemBean>{
    //商家地址
    public String ShopAddr;

    //商家名称
    public String ShopName;

    //经销商距离
    public double ShopDistance;


    //百度id
    public  int Baidu_Id;
    /**
     * Parameters come in the order name, address, distance, id, which differs from the order the
     * fields are declared in.
     */
    public  MapItemBean(String ShopName, String ShopAddr, double ShopDistance, int Baidu_Id){
        this.ShopName=ShopName;
        this.ShopAddr=ShopAddr;
        this.ShopDistance=ShopDistance;
        this.Baidu_Id=Baidu_Id;

    }
    public String getShopAddr() {
        return ShopAddr;
    }
    public void setShopAddr(String shopaddr) {
        this.ShopAddr=shopaddr;
    }
    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String ShopName) {
        this.ShopName=ShopName;
    }
    public double getShopDistance() {
        return ShopDistance;
    }
    public void setShopDistance(double ShopDistance) {
        this.ShopDistance=ShopDistance;
    }
    public int getBaidu_Id(){return Baidu_Id;}
    public void setBaidu_Id(int Baidu_Id){this.Baidu_Id=Baidu_Id;}
    // Same Baidu id counts as equal; otherwise ordered by distance
    @Override
    public int compareTo(MapItemBean p) {
        if (Baidu_Id == p.Baidu_Id) {
            return 0;
        } else {
            // Each distance goes through new BigDecimal(double), so a NaN or infinite distance
            // throws NumberFormatException; for 1.5 against 2.0 the result is -1, which puts the
            // lower distance first in an ascending sort.
            BigDecimal d1 = new BigDecimal(ShopDistance);
            BigDecimal d2= new BigDecimal(p.ShopDistance);
            return d1.compareTo(d2);
        }
    }
}
