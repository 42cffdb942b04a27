/*
 * Plain holder with public fields for a column string and an order string.
 */
package com.cytatec.hutouben.service.request;

public class SearchOrderParam {
    public String column;
    public String order;
}
