package com.zj.public_lib.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * JSON 转换 (Gson): keys map to fields of the same name and unknown keys are ignored. Malformed
 * JSON throws com.google.gson.JsonSyntaxException, which callers catch as Exception.
 */
public class JsonUtil {

    /**
     * One Gson instance serves every call, since Gson can be shared between threads.
     */
    private static final Gson gson = new Gson();

    /**
     * Parses one JSON object into a bean; "null" or an empty string gives null.
     */
    public static <T> T json2pojo(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * Parses a JSON array into a list of beans; "null" or an empty string gives an empty list.
     */
    public static <T> ArrayList<T> json2beans(String json, Class<T> clazz) {
        // The parameterized type makes Gson build clazz objects. A raw ArrayList would give maps
        // instead.
        ArrayList<T> list = gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
        // Gson returns null here for "null" or empty input. Callers always get a list.
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * Serialises any object; null gives "null".
     */
    public static String obj2json(Object obj) {
        return gson.toJson(obj);
    }
}
