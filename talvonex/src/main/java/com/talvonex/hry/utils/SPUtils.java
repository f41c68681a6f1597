/*
 * Stores key-value pairs in the SharedPreferences file that PreferenceManager uses by default.
 * Strings and booleans go in as they are. Objects are serialised with Java serialisation and kept
 * as one-line Base64 strings, and getPrefObject reverses this. Every method goes through prefs.
 */
package com.talvonex.hry.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's settings and cached user data, in the app's default SharedPreferences file.
 */
public class SPUtils {

    private static SharedPreferences prefs(Context context) {
        // packageName + "_preferences" in private mode is the file PreferenceManager's default
        // preferences use, so both see the same values.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getPrefString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply writes to disk in the background, but later reads in this process see the new
        // value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    /**
     * A Serializable value, stored as its serialised bytes in Base64.
     */
    public static void setPrefObject(Context context, String key, Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // NO_WRAP keeps the text on one line and must match the flag used to decode it.
            setPrefString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            // Also catches NotSerializableException from a value that cannot be serialised, and
            // rethrows it as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getPrefObject(Context context, String key, T defValue) {
        String stored = getPrefString(context, key, "");
        // Nothing stored, or an empty string, returns defValue.
        if (stored.isEmpty()) {
            return defValue;
        }
        try {
            // The cast is not checked here, so a stored object of another type fails with
            // ClassCastException where the caller uses it.
            return (T) new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP))).readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Bytes that cannot be read, or a class that is no longer present, fall back to
            // defValue.
            return defValue;
        }
    }
}
