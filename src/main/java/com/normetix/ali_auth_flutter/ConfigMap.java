package com.normetix.ali_auth_flutter;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * String-keyed value map used for the Flutter uiConfig argument and for the JSON replies.
 * Missing keys read as null (get, getString) or 0 (getInt).
 */
public class ConfigMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public ConfigMap() {
    }

    public ConfigMap(HashMap<String, Object> values) {
        if (values != null) {
            this.values.putAll(values);
        }
    }

    public ConfigMap put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    public int getInt(String key) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return (int) Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException ignored) {
                // not a number: read as 0
            }
        }
        return 0;
    }

    public String toJson() {
        return JSON.toJSONString(values);
    }
}
