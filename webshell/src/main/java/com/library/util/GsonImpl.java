/*
 * Shares one Gson for converting to and from JSON; get creates the instance on first use and is
 * synchronized so that threads never get two instances.
 */
package com.library.util;

import com.google.gson.Gson;

/**
 * Gson单例
 */
public class GsonImpl {

    private static GsonImpl instance;
    private final Gson gson = new Gson();

    public static synchronized GsonImpl get() {
        if (instance == null) {
            instance = new GsonImpl();
        }
        return instance;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T toObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
