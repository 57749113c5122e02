// Stand-in for the Baidu Map search SDK: a result kind this stand-in never produces.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
