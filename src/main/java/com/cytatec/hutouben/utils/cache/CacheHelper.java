/*
 * Builds a cache key string from a URL and its parameters. For example, url "/a" with map {x=1}
 * gives "/a?x=1&", an empty or null map gives "/a?", and a null or empty url gives "".
 */
package com.cytatec.hutouben.utils.cache;

import java.util.Iterator;
import java.util.Map;

public class CacheHelper {
    public static String url2Key(String url, Map<String, String> map) {
        String key = "";
        if (url != null && url.length() != 0) {
            String params = "";
            if (map != null) {
                Iterator<String> keySet = map.keySet().iterator();

                while (keySet.hasNext()) {
                    String k = keySet.next();
                    params += k + "=" + map.get(k) + "&";
                }
            }

            key = url + "?" + params;
        }

        return key;
    }
}
