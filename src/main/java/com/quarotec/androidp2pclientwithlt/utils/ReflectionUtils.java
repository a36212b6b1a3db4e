package com.quarotec.androidp2pclientwithlt.utils;

import java.lang.reflect.Field;

/**
 * Sets a private field of a view from outside, e.g. a SwitchButton's checked colour.
 */
public class ReflectionUtils {

    /**
     * Sets the field named fieldName, declared by the object's class or one of its superclasses.
     * A missing field is logged and left alone.
     */
    public static void setPrivateField(Object target, String fieldName, Object value) {
        Class<?> cls = target.getClass();
        while (cls != null) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return;
            }
        }
        android.util.Log.w("ReflectionUtils", "no field " + fieldName + " in " + target.getClass().getName());
    }
}
