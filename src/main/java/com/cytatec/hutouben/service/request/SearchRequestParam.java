/*
 * Plain holder for a keyword, a page string and a list of string maps.
 */
package com.cytatec.hutouben.service.request;

import java.util.List;
import java.util.Map;

public class SearchRequestParam {
    public String keyword;
    public String page;
    public List<Map<String, String>> orderList;
}
