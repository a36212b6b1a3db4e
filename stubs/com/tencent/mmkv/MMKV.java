// Stand-in for Tencent MMKV (com.tencent.mmkv), whose native library can't load on the JVM: the same
// key-value calls, kept in a SharedPreferences file per MMKV id.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();
    private static Context appContext;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static synchronized MMKV mmkvWithID(String mmapID) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = INSTANCES.get(mmapID);
        if (kv == null) {
            kv = new MMKV(appContext.getSharedPreferences(mmapID, Context.MODE_PRIVATE));
            INSTANCES.put(mmapID, kv);
        }
        return kv;
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, float value) {
        return prefs.edit().putFloat(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public boolean encode(String key, String value) {
        return value == null ? removeAndCommit(key) : prefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, Set<String> value) {
        return value == null ? removeAndCommit(key) : prefs.edit().putStringSet(key, value).commit();
    }

    public boolean encode(String key, byte[] value) {
        return value == null ? removeAndCommit(key)
                : prefs.edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    /**
     * These getters go through SharedPreferences, which throws ClassCastException when the key
     * holds a value of another type. MMKV keeps no types and does not throw in that case.
     */
    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public float decodeFloat(String key) {
        return decodeFloat(key, 0f);
    }

    public float decodeFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public double decodeDouble(String key) {
        return decodeDouble(key, 0d);
    }

    public double decodeDouble(String key, double defaultValue) {
        return prefs.contains(key) ? Double.longBitsToDouble(prefs.getLong(key, 0L)) : defaultValue;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public Set<String> decodeStringSet(String key) {
        return prefs.getStringSet(key, null);
    }

    public byte[] decodeBytes(String key) {
        String s = prefs.getString(key, null);
        return s == null ? null : Base64.decode(s, Base64.NO_WRAP);
    }

    public boolean containsKey(String key) {
        return prefs.contains(key);
    }

    public String[] allKeys() {
        return prefs.getAll().keySet().toArray(new String[0]);
    }

    public void removeValueForKey(String key) {
        removeAndCommit(key);
    }

    public void clearAll() {
        prefs.edit().clear().commit();
    }

    private boolean removeAndCommit(String key) {
        return prefs.edit().remove(key).commit();
    }
}
