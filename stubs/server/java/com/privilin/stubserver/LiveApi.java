/*
 * Part of the backend stand-in (see StubServer): live sessions, live videos, the live schedule and meeting documents.
 * A live session ("lives") is opened by getPushLiveUrl and stopped by stopPushLive; a stopped one is a video of its
 * user, whose recording (bytes made here: no stream is captured) is served under /files/. The documents are seeded
 * ("liveDocs", "meetingDocs"; a meeting document's date is daysAgo before today); their files are made here from the
 * seeded text as RTF, and a document with "preview" "1" has a preview page. Remarks are kept in "meetingNotes".
 */
package com.privilin.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class LiveApi {
    static final int PAGE_SIZE = 10;

    static void register(StubServer s) {
        s.on("/ycb_client/live/cdnpush.do", LiveApi::startLive);
        s.on("/ycb_client/live/cdnpull.do", LiveApi::stopLive);
        s.on("/ycb_client/live/myLiveVideos.do", LiveApi::myVideos);
        s.on("/ycb_client/live/delMyVideos.do", LiveApi::deleteVideos);
        s.on("/ycb_client/v2/api/queryLiveDoc", r -> docPage(r, "liveDocs", "", ""));
        s.on("/ycb_client/v2/client/previewDoc", LiveApi::preview);
        s.onOpenPrefix("/preview/", LiveApi::previewPage);
        s.onOpen("/servlet/DownloadServlet", LiveApi::download);
        s.on("/ycb_client/v2/client/queryMeettingDoc", r -> docPage(r, "meetingDocs", r.get("startTime"), r.get("endTime")));
        s.on("/ycb_client/v2/client/queryMeettingDocNote", LiveApi::notes);
        s.on("/ycb_client/v2/client/addMeettingDocNote", LiveApi::addNote);
        s.onOpen("/ycb_client/v2/client/downloadMeettingDoc", LiveApi::download);
    }

    /** The live family answers {"error":{"code":"0"},"result":…}. */
    static JSONObject done(Object result) {
        JSONObject o = Json.err("0", "成功");
        o.put("result", result);
        return o;
    }

    static String host(Req r) {
        return "http://" + r.headers.get("host");
    }

    /** Opens a live session of the user: the pusher's URL and the URL it is played at. */
    static Object startLive(Req r) {
        if (r.get("title").trim().isEmpty()) return Json.err("500", "请输入标题");
        String id = r.store.newId();
        JSONObject live = Json.obj("id", id, "userId", r.userId(), "title", r.get("title"), "createTime", Json.now(),
                "state", "live", "rtmpPushUrl", "rtmp://" + r.headers.get("host") + "/live/" + id,
                "m3u8Url", host(r) + "/live/" + id + ".m3u8", "photoUrl", "", "downloadUrl", "");
        r.store.list("lives").add(live);
        return done(live);
    }

    /** Ends the user's live session: its recording is kept and it is listed among the user's videos. */
    static Object stopLive(Req r) {
        JSONObject live = r.store.find("lives", "id", r.get("id"));
        if (live == null || !r.userId().equals(live.getString("userId"))) return Json.err("404", "直播不存在");
        if ("live".equals(live.getString("state"))) {
            String fileId = r.store.newId();
            r.store.files.put(fileId, ("live " + live.getString("id") + ": " + live.getString("title") + ", "
                    + live.getString("createTime") + " - " + Json.now()).getBytes(StandardCharsets.UTF_8));
            live.put("state", "stopped");
            live.put("downloadUrl", host(r) + "/files/" + fileId + "/" + live.getString("id") + ".mp4");
        }
        return done(null);
    }

    static Object myVideos(Req r) {
        List<JSONObject> rows = r.store.where("lives", l -> r.userId().equals(l.getString("userId"))
                && "stopped".equals(l.getString("state")));
        rows.sort(Comparator.comparing((JSONObject l) -> l.getString("createTime")).thenComparing(l -> l.getIntValue("id")).reversed());
        return done(rows);
    }

    /** ids: the comma-joined ids of the user's videos to delete. */
    static Object deleteVideos(Req r) {
        int n = 0;
        for (String id : r.get("ids").split(",")) {
            JSONObject live = r.store.find("lives", "id", id.trim());
            if (live != null && r.userId().equals(live.getString("userId")) && "stopped".equals(live.getString("state"))) {
                r.store.remove("lives", "id", live.getString("id"));
                n++;
            }
        }
        return n == 0 ? Json.err("500", "请选择要删除的视频") : done(null);
    }

    /** A document as the lists show it: a meeting one gets its date and whether it has remarks. */
    static JSONObject row(Store store, String list, JSONObject d) {
        JSONObject o = Json.obj("id", d.getString("id"), "title", d.getString("title"), "date", date(d),
                "filePath", d.getString("filePath"));
        if ("meetingDocs".equals(list)) {
            o.put("isNoted", store.find("meetingNotes", "docId", d.getString("id")) == null ? "0" : "1");
        }
        return o;
    }

    static String date(JSONObject d) {
        if (!d.containsKey("daysAgo")) return d.getString("date");
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - d.getLongValue("daysAgo") * 86400000L));
    }

    /** Newest first, PAGE_SIZE a page, by title text and (where given) between two dates "yyyy-MM-dd". */
    static Object docPage(Req r, String list, String from, String to) {
        String title = r.get("title").trim();
        List<JSONObject> rows = r.store.where(list, d -> d.getString("title").contains(title)
                && (from.isEmpty() || date(d).compareTo(from) >= 0) && (to.isEmpty() || date(d).compareTo(to) <= 0));
        rows.sort(Comparator.comparing(LiveApi::date).reversed());
        List<JSONObject> page = Store.page(rows, r.getInt("pageNum", 1), PAGE_SIZE);
        page.replaceAll(d -> row(r.store, list, d));
        return Json.page(page, rows.size());
    }

    static JSONObject doc(Store store, String type, String id) {
        return store.find("2".equals(type) ? "meetingDocs" : "liveDocs", "id", id);
    }

    /** previewType 1 a live schedule document, 2 a meeting document: {"data": the preview page, or "" if none}. */
    static Object preview(Req r) {
        JSONObject d = doc(r.store, r.get("previewType"), r.get("previewId"));
        if (d == null) return Json.dataErr(404, "文档不存在");
        return Json.data("1".equals(d.getString("preview")) ? host(r) + "/preview/" + r.get("previewType") + "/" + d.getString("id") : "");
    }

    static Object previewPage(Req r) {
        String[] p = r.rest.split("/");
        JSONObject d = p.length < 2 ? null : doc(r.store, p[0], p[1]);
        if (d == null || !"1".equals(d.getString("preview"))) return Json.err("404", "文档不存在");
        String html = "<html><head><meta charset=\"utf-8\"><title>" + d.getString("title") + "</title></head><body><h3>"
                + d.getString("title") + "</h3><p>" + d.getString("content") + "</p></body></html>";
        return r.raw(html.getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
    }

    /** A document's file by its path (filepath, encoded twice by the app): an RTF made from its text. */
    static Object download(Req r) {
        String path = Req.decode(r.get("filepath"));
        JSONObject d = r.store.find("liveDocs", "filePath", path);
        if (d == null) d = r.store.find("meetingDocs", "filePath", path);
        if (d == null) return Json.err("404", "文件不存在");
        StringBuilder rtf = new StringBuilder("{\\rtf1\\ansi\\deff0 ");
        for (char c : (d.getString("title") + "\n" + d.getString("content")).toCharArray()) {
            if (c == '\n') rtf.append("\\par ");
            else if (c < 128) rtf.append(c == '\\' || c == '{' || c == '}' ? "\\" + c : String.valueOf(c));
            else rtf.append("\\u").append((int) (short) c).append('?');
        }
        return r.raw(rtf.append('}').toString().getBytes(StandardCharsets.US_ASCII), "application/msword");
    }

    static Object notes(Req r) {
        return Json.ok(r.store.where("meetingNotes", n -> r.get("docId").equals(n.getString("docId"))));
    }

    /** Answers {"code":"200","message":…} (the add's own shape). */
    static Object addNote(Req r) {
        if (r.store.find("meetingDocs", "id", r.get("docId")) == null) return Json.obj("code", "404", "message", "文档不存在");
        if (r.get("noteContent").trim().isEmpty()) return Json.obj("code", "500", "message", "请输入内容");
        r.store.list("meetingNotes").add(Json.obj("id", r.store.newId(), "docId", r.get("docId"),
                "noteContent", r.get("noteContent"), "createUser", r.user.getString("name"), "createTimeStr", Json.now()));
        return Json.obj("code", "200", "message", "成功");
    }
}
