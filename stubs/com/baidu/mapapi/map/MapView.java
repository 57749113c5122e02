// Stand-in for the Baidu Map SDK: the map view family (custom map styles are not drawn).
package com.baidu.mapapi.map;

public class MapView {

    public static void setMapCustomEnable(boolean enable) {
    }
}
