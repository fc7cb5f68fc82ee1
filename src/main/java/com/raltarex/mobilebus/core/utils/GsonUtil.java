/*
 * Wraps one shared Gson instance for turning beans into JSON text, and JSON text or trees back
 * into beans.
 */
package com.raltarex.mobilebus.core.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON to and from beans.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJsonObject(JsonElement json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> type) {
        // A runtime List<type> token is needed because List<T>.class is erased; without it, the
        // elements would come back as maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }
}
