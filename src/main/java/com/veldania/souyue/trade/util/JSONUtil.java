package com.veldania.souyue.trade.util;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 按字段名把 JSON 对象的值填入 bean 的公有字段（String、数字与布尔类型）
 */
public class JSONUtil {

	public static void newInstaceFromJson(JSONObject json, Object bean) {
		if (json == null || bean == null) {
			return;
		}
		// getFields returns public fields only, inherited ones included; private fields are never
		// filled.
		for (Field f : bean.getClass().getFields()) {
			int mod = f.getModifiers();
			// A missing key or JSON null leaves the field's current value.
			if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || !json.has(f.getName()) || json.isNull(f.getName())) {
				continue;
			}
			String name = f.getName();
			Class<?> type = f.getType();
			try {
				// Fields of any type not listed below are left untouched.
				if (type == String.class) {
					f.set(bean, json.optString(name));
				} else if (type == int.class || type == Integer.class) {
					// opt* converts numeric strings; values that cannot be converted become 0, or
					// NaN for double and float.
					f.set(bean, json.optInt(name));
				} else if (type == long.class || type == Long.class) {
					f.set(bean, json.optLong(name));
				} else if (type == double.class || type == Double.class) {
					f.set(bean, json.optDouble(name));
				} else if (type == float.class || type == Float.class) {
					f.set(bean, (float) json.optDouble(name));
				} else if (type == boolean.class || type == Boolean.class) {
					Object v = json.opt(name);
					// Only a Boolean, "1", or "true" in any case counts as true; anything else
					// sets false.
					boolean b = v instanceof Boolean ? (Boolean) v : "1".equals(String.valueOf(v))
							|| "true".equalsIgnoreCase(String.valueOf(v));
					f.set(bean, b);
				}
			} catch (IllegalAccessException e) {
				// 字段不可写时跳过
			}
		}
	}
}
