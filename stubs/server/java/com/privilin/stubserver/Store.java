/*
 * Part of the backend stand-in (see StubServer): the in-memory store. Named collections of JSON records,
 * seeded from stubs/server/seed.json (users, channels, departments, columns, classes, albums, clues and the
 * other outside content); everything else is made through the app's own calls.
 */
package com.privilin.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class Store {
    private final JSONObject data;
    /** Uploaded file bytes by stored name. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private int nextId = 1000;

    private Store(JSONObject data) {
        this.data = data;
    }

    static Store seeded() {
        String path = System.getProperty("stubserver.seed", "stubs/server/seed.json");
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            return new Store(JSON.parseObject(text, Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("seed not readable: " + path, e);
        }
    }

    /** A collection, made empty on first use. */
    public JSONArray list(String name) {
        JSONArray a = data.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            data.put(name, a);
        }
        return a;
    }

    public JSONObject find(String list, String key, Object value) {
        for (Object o : list(list)) {
            JSONObject j = (JSONObject) o;
            if (value != null && String.valueOf(value).equals(j.getString(key))) return j;
        }
        return null;
    }

    public List<JSONObject> where(String list, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : list(list)) if (p.test((JSONObject) o)) out.add((JSONObject) o);
        return out;
    }

    public boolean remove(String list, String key, Object value) {
        return list(list).removeIf(o -> String.valueOf(value).equals(((JSONObject) o).getString(key)));
    }

    /** A fresh numeric id (as text, as the app reads ids). */
    public String newId() {
        return String.valueOf(++nextId);
    }

    public JSONObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** rows[from, from+size) of a 1-based page. */
    public static <T> List<T> page(List<T> rows, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        if (from >= rows.size()) return new ArrayList<>();
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }
}
