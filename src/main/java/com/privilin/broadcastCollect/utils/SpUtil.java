/*
 * Static wrapper around one private SharedPreferences file, shared by every method, for storing,
 * reading, listing, removing and clearing values. put picks the typed setter from the runtime
 * class of the value, and get picks the typed getter from the class of the default. A value must
 * therefore be read back with a default of the same type it was stored with. Every write uses
 * commit, which saves to disk on the calling thread before returning.
 */
package com.privilin.broadcastCollect.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SpUtil {
    private static final String FILE_NAME = "config_preferences";

    /**
     * Throwing here blocks instantiation even through reflection; all members are static.
     */
    private SpUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 存储
     *
     * @param context 上下文环境
     * @param key     存储的键值
     * @param object  存储的值
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Types other than the five listed are stored as their toString text, e.g. a Double 1.5 is
        // saved as the String "1.5" and must be read with a String default; a null object throws
        // NullPointerException at toString.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        editor.commit();
    }



    /**
     * 获取SP文件所有键值对数据
     *
     * @param context 上下文环境
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        // Returns every key in the file with the type it was stored as.
        return sp.getAll();
    }
    /**
     * 获取保存的数据
     *
     * @param context        上下文环境
     * @param key            存储的键值
     * @param defaultObject  默认值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp2 = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        // A null default, or one of any other type, returns null without reading; a stored value
        // of a different type makes the typed getter throw ClassCastException, e.g. an Integer
        // read with a Long default.
        if (defaultObject instanceof String) {
            return sp2.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp2.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp2.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp2.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp2.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    /**
     * 移除某个key值已经对应的值
     *
     * @param context 上下文环境
     * @param key     存储的键值
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 清除所有数据
     *
     * @param context 上下文环境
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 查询某个key是否存在
     *
     * @param context 上下文环境
     * @param key     存储的键值
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // True for any stored key, whatever its type or value.
        return sp.contains(key);
    }
}
