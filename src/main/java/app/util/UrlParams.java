/*
 * Splits a URL's query string into a map from lowercased parameter names to their raw values:
 * extractQuery isolates the query and parseQueryParams breaks it into pairs.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

public class UrlParams {

    public static String extractQuery(String url){
        // The URL keeps its case; parseQueryParams lowercases only the parameter names.
        url = url.trim();
        // Splitting on "?" returns null when there is no query. Only the text between the first
        // and second "?" is used, so "a?x=1?y=2" gives "x=1".
        String[] urls = url.split("[?]");
        if(url.length()<=1 || urls.length<=1 || urls[1]==null){
            return null;
        }
        return urls[1];
    }

    public static Map<String,String> parseQueryParams(String url) {
        Map<String, String> requestParamsMap = new HashMap();
        String query = extractQuery(url);
        if(query==null) return requestParamsMap;
        String[] string = query.split("[&]");
        for (String s : string) {
            // Values are not URL-decoded. "a=b=c" keeps only "b", a bare "flag" maps to "", empty
            // segments are skipped, and a repeated name keeps its last value.
            String[] pair = s.split("[=]");
            if (pair.length > 1) {//如果存在字符串+= 能分割2组
                requestParamsMap.put(pair[0].toLowerCase(), pair[1]);
            } else if (!"".equals(pair[0])) {//如果不存在 字符串+=分割为空，有且仅有一组
                requestParamsMap.put(pair[0].toLowerCase(), "");
            }
        }
        return requestParamsMap;
    }


}
