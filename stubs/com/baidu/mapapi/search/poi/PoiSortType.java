// Stand-in for the Baidu Map search SDK: result order of a nearby search.
package com.baidu.mapapi.search.poi;

public enum PoiSortType { comprehensive, distance_from_near_to_far }
