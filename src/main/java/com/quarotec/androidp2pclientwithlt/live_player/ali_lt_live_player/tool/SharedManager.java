/*
 * Wraps one SharedPreferences file behind a lazily created singleton; the file is named after the
 * app package and is private to it. Each save method writes one value with commit, so it blocks
 * until the write finishes and returns whether it succeeded. Each getter returns the caller's
 * default when the key is absent. remove and clear commit the same way and report success in the
 * same manner.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedManager {

    private static volatile SharedManager instance;

    private static SharedPreferences sp;

    private SharedManager(Context context) {
        // The application context and preferences are fetched only on the first getInstance; the
        // context passed to later calls is ignored.
        sp = context.getApplicationContext().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static SharedManager getInstance(Context context) {
        // Double-checked locking on the volatile field means that only one instance is built even
        // when threads race on the first call.
        if(instance == null) {
            synchronized (SharedManager.class) {
                if(instance == null) {
                    instance = new SharedManager(context);
                }
            }
        }
        return instance;
    }

    private SharedPreferences.Editor getEditor() {
        return sp.edit();
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public boolean saveInt(String key, int value) {
        return getEditor().putInt(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public boolean saveLong(String key, long value) {
        return getEditor().putLong(key, value).commit();
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public boolean saveString(String key, String value) {
        return getEditor().putString(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public boolean saveBoolean(String key, boolean value) {
        return getEditor().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public boolean saveFloat(String key, float value) {
        return getEditor().putFloat(key, value).commit();
    }

    public float getFloat(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    public boolean remove(String key) {
        return sp.edit().remove(key).commit();
    }

    public boolean clear() {
        return sp.edit().clear().commit();
    }
}
