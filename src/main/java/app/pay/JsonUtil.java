/*
 * Wraps the JSON library: parseMap casts the parsed result to a string map, and toBean converts an
 * object to type t by serializing and reparsing, returning null on any error.
 */
package app.pay;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class JsonUtil {
	public static Map<String,String> parseMap(String json) {
		return (Map<String, String>) JSON.parse(json);
	}
	
	@SuppressWarnings("rawtypes")
	public static <T> T toBean(Object obj, Class t) {
		try {
			String json = JSON.toJSONString(obj);
			T bean = (T) JSON.parseObject(json, t);
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
}
