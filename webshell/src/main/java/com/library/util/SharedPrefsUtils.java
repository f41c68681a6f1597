/*
 * Stores objects as JSON strings in a private preferences file through GsonImpl and reads them
 * back into a given class.
 */
package com.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 对象存取，对象以JSON保存
 */
public class SharedPrefsUtils {

    private final SharedPreferences preferences;

    public SharedPrefsUtils(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void setObject(String key, Object object) {
        // apply writes to disk in the background, but later reads in this process already see the
        // new value.
        preferences.edit().putString(key, GsonImpl.get().toJson(object)).apply();
    }

    public <T> T getObject(String key, Class<T> clazz) {
        String json = preferences.getString(key, null);
        // A key that was never set, or has been removed, yields null.
        if (json == null) {
            return null;
        }
        return GsonImpl.get().toObject(json, clazz);
    }

    public void removeObject(String key) {
        preferences.edit().remove(key).apply();
    }
}
