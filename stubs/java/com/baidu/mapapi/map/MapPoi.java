// Stand-in for the Baidu map SDK's MapPoi: a labelled place on the base map (this map draws none).
package com.baidu.mapapi.map;

public class MapPoi {
}
