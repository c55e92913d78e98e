package com.privilin.broadcastCollect.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON text (often a "result" kept as text by an envelope) to beans, bound as JSONUtils binds.
 */
public class Json2Object {

    private static final String TAG = "Json2Object";

    /**
     * @return the bean, or null when json is empty or malformed
     */
    public static <T> T createJavaBean(String json, Class<T> clazz) {
        return JSONUtils.fromJson(json, clazz);
    }

    /**
     * @return the beans of a JSON array; an empty list (never null) when json is empty, malformed
     *         or not an array
     */
    public static <T> List<T> createJavaListBean(String json, Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        try {
            Object tree = JSONUtils.parse(json);
            if (tree instanceof List) {
                for (Object item : (List<?>) tree) {
                    list.add(clazz.cast(JSONUtils.convert(item, clazz)));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "createJavaListBean " + clazz.getName() + ": " + e);
            list.clear();
        }
        return list;
    }
}
