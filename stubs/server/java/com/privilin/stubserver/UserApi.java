/*
 * Part of the backend stand-in (see StubServer): sign-in (a plain sign-in stand-in: a seeded user's name and
 * password give a fresh token), the chosen role, the work functions, the user's profile and avatar, the push
 * registration, and the plain HTTP upload every attachment goes through (files are kept and served back).
 */
package com.privilin.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.ToIntFunction;

public class UserApi {

    /** The work functions' names, by the ids WorkFragment maps to screens. */
    static final Map<String, String> FUNCTIONS = new LinkedHashMap<>();
    /** Per function, how many things wait for the user (other areas add theirs). */
    static final Map<String, ToIntFunction<Req>> COUNTS = new LinkedHashMap<>();

    static {
        String[] f = {"XGRW", "写稿任务", "SGRW", "审稿任务", "DPXG", "待派写稿", "DPES", "待派二审", "ZBAP", "直播安排",
                "TGSH", "通稿审核", "WYZB", "我要直播", "XXZX", "消息中心", "XTK", "选题库", "BCXTK", "播出选题库",
                "YGYW", "央广要闻", "CLD", "串联单", "QGXWLB", "全国新闻联播", "BWHZQ", "编务会专区", "DFBT", "地方报题",
                "BTRW", "报题任务", "XBT", "写报题", "XTG", "写通稿", "TLDSH", "台领导审核"};
        for (int i = 0; i < f.length; i += 2) FUNCTIONS.put(f[i], f[i + 1]);
    }

    static void register(StubServer s) {
        s.onOpen("/ycb_client/v2/client/loginUA", UserApi::login);
        s.on("/ycb_client/v2/client/setClientUserRole", UserApi::setRole);
        s.on("/ycb_client/v2/client/queryWorkTaskV9", UserApi::workFunctions);
        s.on("/ycb_client/v2/api/queryUserInfo", r -> Json.ok(Json.obj("id", r.userId(),
                "userName", r.user.getString("userName"), "userPhonePath", r.user.getString("userPhonePath"))));
        s.on("/ycb_client/v2/api/updateUser", UserApi::updateUser);
        s.on("/ycb_client/v2/client/setJiGuangInfo", r -> {
            r.user.put("registrationId", r.get("registrationId"));
            return Json.ok(null);
        });
        s.on("/ycb_client/v2/client/queryUploadInfo", r -> Json.ok(Json.obj("type", "http")));
        s.on("/ycb_client/v2/api/attachFileUpload", UserApi::upload);
        s.onOpenPrefix("/files/", UserApi::serveFile);
    }

    static Object login(Req r) {
        JSONObject u = r.store.find("users", "userName", r.get("userName"));
        if (u == null || !u.getString("password").equals(r.get("password"))) {
            return Json.err("500", "用户名或密码错误");
        }
        u.put("token", r.store.newToken());
        JSONObject result = (JSONObject) u.clone();
        result.remove("password");
        result.remove("functions");
        return Json.ok(result);
    }

    static Object setRole(Req r) {
        for (Object o : r.user.getJSONArray("roles")) {
            JSONObject role = (JSONObject) o;
            if (role.getString("roleId").equals(r.get("userRole"))) {
                r.user.put("userRole", role.getString("roleId"));
                r.user.put("roleType", role.getString("roleType"));
                r.user.put("departmentId", role.getString("departId"));
                r.user.put("departmentName", role.getString("departName"));
                return Json.ok(null);
            }
        }
        return Json.err("500", "没有该角色");
    }

    static Object workFunctions(Req r) {
        JSONArray out = new JSONArray();
        for (Object id : r.user.getJSONArray("functions")) {
            ToIntFunction<Req> count = COUNTS.get(id);
            out.add(Json.obj("functionId", id, "functionName", FUNCTIONS.get(id),
                    "functionCount", count == null ? "" : String.valueOf(count.applyAsInt(r))));
        }
        return Json.ok(out);
    }

    static Object updateUser(Req r) {
        JSONObject attach = r.store.find("attachments", "attachId", r.get("attachId"));
        if (attach == null) return Json.err("500", "附件不存在");
        r.user.put("userPhonePath", attach.getString("playPath"));
        return Json.ok(null);
    }

    /** Keeps the uploaded file and answers it as an Attach the app can list, play and bind. */
    static Object upload(Req r) {
        JSONArray out = new JSONArray();
        for (Req.Upload u : r.files.values()) out.add(storeFile(r, u.fileName, u.bytes));
        if (out.isEmpty()) return Json.err("500", "没有文件");
        return Json.ok(out);
    }

    static JSONObject storeFile(Req r, String fileName, byte[] bytes) {
        String id = r.store.newId();
        r.store.files.put(id, bytes);
        String url = "http://" + r.headers.get("host") + "/files/" + id + "/" + fileName;
        JSONObject a = Json.obj("attachId", id, "fileName", fileName, "playPath", url, "upLoadFilePath", url,
                "fileSizeText", bytes.length / 1024 + "KB", "fileType", fileType(fileName),
                "userId", r.userId());
        r.store.list("attachments").add(a);
        return a;
    }

    /** "0" video, "1" audio, "2" picture, "3" other: the codes the app's attachment rows show. */
    static String fileType(String name) {
        String n = name.toLowerCase();
        if (n.matches(".*\\.(mp4|3gp|mov|avi)$")) return "0";
        if (n.matches(".*\\.(mp3|amr|wav|aac|m4a)$")) return "1";
        if (n.matches(".*\\.(jpg|jpeg|png|gif|bmp)$")) return "2";
        return "3";
    }

    static Object serveFile(Req r) {
        byte[] bytes = r.store.files.get(r.id());
        if (bytes == null) return Json.err("404", "文件不存在");
        return r.raw(bytes, "application/octet-stream");
    }
}
