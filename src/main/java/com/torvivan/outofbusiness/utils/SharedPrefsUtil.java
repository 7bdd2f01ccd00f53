/*
 * Static wrapper over one private preferences file used by the whole app. init must run before
 * getData or putData, because both use the static handle. Both methods pick the typed accessor
 * from the runtime class of the value they are given.
 */
package com.torvivan.outofbusiness.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the app (user_id, sh_id, the rights...). The Application calls init() first.
 */
public class SharedPrefsUtil {

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("outofbusiness", Context.MODE_PRIVATE);
    }

    //answers the stored value in the type of the default
    public static Object getData(String key, Object defaultValue) {
        // The default value's class chooses the getter. Any class not listed, null included, falls
        // through to getString.
        if (defaultValue instanceof Integer)
            return sp.getInt(key, (Integer) defaultValue);
        else if (defaultValue instanceof Boolean)
            return sp.getBoolean(key, (Boolean) defaultValue);
        else if (defaultValue instanceof Long)
            return sp.getLong(key, (Long) defaultValue);
        else if (defaultValue instanceof Float)
            return sp.getFloat(key, (Float) defaultValue);
        return sp.getString(key, (String) defaultValue);
    }

    public static void putData(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Same dispatch as getData; any other value is written with putString.
        if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        else
            editor.putString(key, (String) value);
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getData right after sees the new value.
        editor.apply();
    }
}
