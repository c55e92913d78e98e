/*
 * Part of the backend stand-in (see StubServer): one parsed request — method, path, the form fields of the
 * query string, an urlencoded or multipart body, the headers, uploaded files, and the signed-in user.
 */
package com.privilin.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {
    public String method;
    public String path;
    /** What follows a prefix endpoint's path (an id, or id/segments). */
    public String rest = "";
    public final Map<String, String> form = new LinkedHashMap<>();
    public final Map<String, String> headers = new LinkedHashMap<>();
    /** Uploaded files by form name: original file name and bytes. */
    public final Map<String, Upload> files = new LinkedHashMap<>();
    public Store store;
    public JSONObject user;
    byte[] rawBody;
    String rawType;

    public static class Upload {
        public String fileName;
        public byte[] bytes;
    }

    static Req parse(HttpExchange ex, byte[] body) {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        r.path = decode(r.path);
        decodeForm(ex.getRequestURI().getRawQuery(), r.form);
        String type = r.headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, r);
        } else if (body.length > 0) {
            decodeForm(new String(body, StandardCharsets.UTF_8), r.form);
        }
        return r;
    }

    static void decodeForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!k.isEmpty()) into.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** The session token, as header or form field. */
    public String token() {
        String t = headers.get("accesstoken");
        return t == null || t.isEmpty() ? form.get("accessToken") : t;
    }

    public String get(String name) {
        String v = form.get(name);
        return v == null ? "" : v;
    }

    public int getInt(String name, int dflt) {
        try {
            return Integer.parseInt(get(name).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The first segment after a prefix endpoint's path. */
    public String id() {
        String r = rest.startsWith("/") ? rest.substring(1) : rest;
        int slash = r.indexOf('/');
        return slash < 0 ? r : r.substring(0, slash);
    }

    public String userId() {
        return user == null ? "" : user.getString("id");
    }

    /** Answers raw bytes (a served file) instead of JSON. */
    public Object raw(byte[] bytes, String contentType) {
        rawBody = bytes;
        rawType = contentType;
        return null;
    }
}
