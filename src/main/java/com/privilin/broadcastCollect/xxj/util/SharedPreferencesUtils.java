/*
 * Stores lists of string maps in the private preferences file "finals", each list as one JSON
 * array string under a caller-chosen key. saveInfo writes the array and getInfo parses it back
 * into maps. deleteItem uses both on the list stored under "id", removing entries whose "id"
 * matches, then removes the separate preference stored under that same name.
 */
package com.privilin.broadcastCollect.xxj.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedPreferencesUtils {
	public static void saveInfo(Context context, String name, List<Map<String, String>> list) {

		JSONArray jsarray = new JSONArray();
		for (int i = 0; i < list.size(); i++) {
			Map<String, String> map = list.get(i);
			// 取出map中的key set
			Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();

			JSONObject jsobj = new JSONObject();
			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				try {
					jsobj.put(entry.getKey(), entry.getValue());
				} catch (JSONException e) {

				}
			}
			jsarray.put(jsobj);
		}
		SharedPreferences sp_cache = context.getSharedPreferences("finals", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp_cache.edit();
		edit.putString(name, jsarray.toString());
		// commit writes synchronously and replaces any list saved earlier under the same name.
		edit.commit();
	}

	public static List<Map<String, String>> getInfo(Context context, String name) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		SharedPreferences sp_cache = context.getSharedPreferences("finals", Context.MODE_PRIVATE);
		// A missing key yields "", which the JSONArray constructor rejects, so an unsaved list
		// comes back empty rather than failing.
		String str = sp_cache.getString(name, "");
		try {
			JSONArray jsonArray = new JSONArray(str);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsobj = jsonArray.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				// jsonarray转存成JSONObject
				JSONArray array = jsobj.names();
				// names() is null for an object with no keys, so an empty map is still added and
				// list positions match the saved array.
				if (array != null)
					for (int j = 0; j < array.length(); j++) {
						String key = array.getString(j);
						String value = jsobj.getString(key);
						map.put(key, value);
					}
				list.add(map);
			}
		} catch (JSONException e) {
		}

		return list;

	}

	public static void deleteItem(Context context, String itemName) {
		List<Map<String, String>> info = getInfo(context, "id");

		Iterator<Map<String, String>> it = info.iterator();
		while (it.hasNext()) {
			Map<String, String> nextMap = it.next();

			String nextKey = nextMap.get("id");
			// Every matching entry is removed, not only the first; maps without an "id" are kept.
			if (nextKey != null && nextKey.equals(itemName)) {
				it.remove();

			}
		}

		saveInfo(context, "id", info);

		SharedPreferences sp_cache = context.getSharedPreferences("finals", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp_cache.edit();
		edit.remove(itemName);
		edit.commit();

	}
}
