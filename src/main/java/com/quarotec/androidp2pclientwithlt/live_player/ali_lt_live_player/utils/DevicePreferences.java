/*
 * Keeps per-device settings in Android SharedPreferences, with one private preferences file for
 * each device uid, and offers static typed getters and setters that all open that file through
 * getPrefs. Every write uses apply(), so the new value can be read back at once while the disk
 * write finishes in the background. A separate saveObject/getObject pair stores an arbitrary
 * object as Base64 text of its Java serialization, under a preferences file whose name the caller
 * passes instead of the per-device file. No call order is needed, because each method opens the
 * preferences again from the Context it is given.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 设备偏好设置管理类
 * 用于存储和获取设备相关的配置信息
 */
public class DevicePreferences {
    private static final String PREFS_NAME = "DevicePrefs";
    private static final String KEY_DEVICE_LIST = "device_list";
    
    private DevicePreferences() {
        // 私有构造函数，防止实例化
    }
    
    /**
     * The file name is the prefix joined to deviceUid, so each uid gets its own file and clearAll
     * for one uid leaves the other devices alone; a null uid becomes the text "null" by string
     * concatenation.
     */
    private static SharedPreferences getPrefs(Context context, String deviceUid) {
        return context.getSharedPreferences("AC18ProDEVICE_PREFS_" + deviceUid, Context.MODE_PRIVATE);
    }
    
    /**
     * 保存布尔值
     */
    public static void saveBoolean(Context context, String deviceUid, String key, boolean value) {
        // apply() updates the in-memory copy at once and writes to disk asynchronously, so a crash
        // right afterwards can lose the value.
        getPrefs(context, deviceUid).edit().putBoolean(key, value).apply();
    }
    
    /**
     * 获取布尔值
     */
    public static boolean getBoolean(Context context, String deviceUid, String key, boolean defValue) {
        return getPrefs(context, deviceUid).getBoolean(key, defValue);
    }
    
    /**
     * 保存整型值
     */
    public static void saveInt(Context context, String deviceUid, String key, int value) {
        getPrefs(context, deviceUid).edit().putInt(key, value).apply();
    }
    
    /**
     * 获取整型值（默认值为0）
     */
    public static int getInt(Context context, String deviceUid, String key) {
        // A stored 0 and a missing key both return 0 here; use the overload with defValue when the
        // two must be told apart.
        return getPrefs(context, deviceUid).getInt(key, 0);
    }
    
    /**
     * 获取整型值（指定默认值）
     */
    public static int getInt(Context context, String deviceUid, String key, int defValue) {
        return getPrefs(context, deviceUid).getInt(key, defValue);
    }

    /**
     * 保存字符串
     */
    public static void saveString(Context context, String deviceUid, String key, String value) {
        getPrefs(context, deviceUid).edit().putString(key, value).apply();
    }
    
    /**
     * 获取字符串（默认值为空字符串）
     */
    public static String getString(Context context, String deviceUid, String key) {
        // A missing key and a stored empty string both come back as "".
        return getPrefs(context, deviceUid).getString(key, "");
    }
    
    /**
     * 获取字符串（指定默认值）
     */
    public static String getString(Context context, String deviceUid, String key, String defValue) {
        return getPrefs(context, deviceUid).getString(key, defValue);
    }
    
    /**
     * 删除指定键值对
     */
    public static void removeKey(Context context, String deviceUid, String key) {
        getPrefs(context, deviceUid).edit().remove(key).apply();
    }
    
    /**
     * 清除所有数据
     */
    public static void clearAll(Context context, String deviceUid) {
        getPrefs(context, deviceUid).edit().clear().apply();
    }
    
    /**
     * 将对象转换为字符串进行存储
     */
    private static String Object2String(Object object){
        // Serialization only succeeds for Serializable objects; anything else raises
        // NotSerializableException, an IOException, so the method returns null.
        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            objectOutputStream = new ObjectOutputStream(out);
            objectOutputStream.writeObject(object);
            // Base64.DEFAULT wraps lines and adds a trailing newline, and String2Object decodes
            // with the same flag, which accepts those breaks.
            String string = new String(Base64.encode(out.toByteArray(), Base64.DEFAULT));
            objectOutputStream.close();
            return string;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 从字符串中恢复对象
     */
    private static Object String2Object(String string){
        byte[] mobileBytes = Base64.decode(string.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bis = new ByteArrayInputStream(mobileBytes);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bis);
            // Reading fails if the class is missing or has changed incompatibly since it was
            // saved; the broad catch then turns that into a null result.
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 保存对象
     */
    public static void saveObject(Context context, String sharedPreferencesName, String key, Object object) {
        // Unlike the typed setters, this writes to the file the caller names. When serialization
        // fails, putString receives null, which SharedPreferences treats as removing the key.
        SharedPreferences userInfo = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        editor.putString(key, Object2String(object));
        editor.apply();
    }
    
    /**
     * 获取对象
     */
    public static Object getObject(Context context, String sharedPreferencesName, String key) {
        SharedPreferences userInfo = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // A null default lets a missing key return null without trying to deserialize anything.
        String string = userInfo.getString(key, null);
        if (string != null) {
            return String2Object(string);
        }
        return null;
    }

}
