/*
 * Holds one product cell's image address, name and price for GridViewAdapter.
 */
package com.cytatec.hutouben.adapter;

/**
 * 商品网格中的一项
 */
public class Type {
    String image;
    String name;
    String price;

    public Type(int id, String image, String name, String price) {
        this.image = image;
        this.name = name;
        this.price = price;
    }
}
