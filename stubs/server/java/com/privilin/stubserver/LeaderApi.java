/*
 * Part of the backend stand-in (see StubServer): leader review, the national news broadcast lists, the rundown and the site's news.
 *
 * Reads ManuscriptApi's records: "audits" (made by sendStoryToLeaderCheck; one queue for the station's leaders),
 * "rundown" rows (made by addCLD) and "manuscripts"; the national news broadcast lists are TopicApi's queryProjectLibs
 * and BankActionApi's batch approvals.
 * Keys the leader's review (leaderAuditStory) adds to an "audits" record: auditOpinion, auditUserId, auditUser,
 *  auditTime. A send back (auditState "3") sends the manuscript back to its writer with the opinion (returnBackInfo).
 * Store record "rundownApprovals" (addSerislistApprovalBatch): columnId, playTime ("yyyy-MM-dd"), userId, userName,
 *  approvalContent, approvalType ("0" approval, "1" reply), createTime.
 * A rundown row (ManuscriptTask keys) adds showStoryType "2" (opens its manuscript) and playDuration ("mm'ss\"": the
 *  reading time of the manuscript's text at 4 characters a second).
 * Seeded "siteNews" (the site's published stories, outside content): id, type ("0" 独家, "1" 要闻), DOCTYPE, DOCTITLE,
 *  DOCRELTIME, DOCSOURCENAME, content (HTML); its page DOCPUBURL is served here at /site/news/<id>.html.
 */
package com.privilin.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LeaderApi {

    static void register(StubServer s) {
        s.on("/ycb_client/v2/client/queryMyAudits", LeaderApi::audits);
        s.on("/ycb_client/v2/client/leaderAuditStory", LeaderApi::review);
        s.on("/ycb_client/v2/client/queryChannelColumn", LeaderApi::columns);
        s.on("/ycb_client/v2/client/querySerieslist", LeaderApi::rundown);
        s.on("/ycb_client/v2/client/querySerieslistApprovalBatch", r -> Json.ok(r.store.where("rundownApprovals", a -> sameRundown(r, a))));
        s.on("/ycb_client/v2/client/addSerislistApprovalBatch", LeaderApi::approveRundown);
        s.on("/ycb_client/v2/client/crawlCnrNews", LeaderApi::siteNews);
        s.onOpenPrefix("/site/news/", LeaderApi::newsPage);
        UserApi.COUNTS.put("TLDSH", r -> r.store.where("audits", a -> "1".equals(a.getString("auditState"))).size());
    }

    // ---------------------------------------------------------------- leader review (台领导审核)

    /**
     * The audits, newest first, of auditState ("-1" or none: all), sent within startTime..endTime ("-1": no range);
     * title and flowState are the manuscript's now.
     */
    static Object audits(Req r) {
        String state = r.get("auditState");
        JSONArray out = new JSONArray();
        for (JSONObject a : r.store.where("audits", a -> (!ManuscriptApi.chosen(state) || state.equals(a.getString("auditState")))
                && ManuscriptApi.within(a.getString("createTime"), r.get("startTime"), r.get("endTime")))) {
            JSONObject row = (JSONObject) a.clone();
            JSONObject m = r.store.find("manuscripts", "manuId", a.getString("storyId"));
            row.put("title", m.getString("title"));
            row.put("flowState", m.getString("state"));
            out.add(row);
        }
        return Json.ok(out);
    }

    /** auditState "2" passes the audit, "3" sends the manuscript back to its writer; the sender is told. */
    static Object review(Req r) {
        JSONObject a = r.store.find("audits", "auditId", r.get("auditId"));
        JSONObject m = ManuscriptApi.story(r, "storyId");
        String state = r.get("auditState"), opinion = r.get("auditOpinion");
        if (a == null || m == null || !a.getString("storyId").equals(m.getString("manuId"))) return Json.err("500", "稿件不存在");
        if (!"1".equals(a.getString("auditState"))) return Json.err("500", "本文稿台领导已审核过");
        if (!"2".equals(state) && !"3".equals(state)) return Json.err("500", "审核结果不正确");
        a.put("auditState", state);
        a.put("auditOpinion", opinion);
        a.put("auditUserId", r.userId());
        a.put("auditUser", r.user.getString("name"));
        a.put("auditTime", Json.now());
        if ("2".equals(state)) {
            ManuscriptApi.log(r, m, "台领导审核", m.getString("state"), false);
        } else {
            ManuscriptApi.sendBack(r, m, "台领导审核", "2", opinion);
        }
        MessageApi.notify(r.store, a.getString("senderId"), "台领导审核", "《" + m.getString("title") + "》"
                + ("2".equals(state) ? "已通过台领导审核" : "被台领导打回") + (opinion.isEmpty() ? "" : "：" + opinion));
        return Json.ok(null);
    }

    // ---------------------------------------------------------------- the rundown (串联单)

    /** The channel's columns (channelId) as ColumnBean {id, name}. */
    static Object columns(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject c : r.store.where("columns", c -> r.get("channelId").equals(c.getString("channeId")))) {
            out.add(Json.obj("id", c.getString("columnId"), "name", c.getString("columnName")));
        }
        return Json.ok(out);
    }

    static boolean sameRundown(Req r, JSONObject row) {
        return r.get("colunmId").equals(row.getString("columnId")) && r.get("playTime").equals(row.getString("playTime"));
    }

    /** A column's rundown of a day (channelId, colunmId, playTime): its manuscripts in the order they were added. */
    static Object rundown(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject row : r.store.where("rundown", row -> sameRundown(r, row) && r.get("channelId").equals(row.getString("channelId")))) {
            JSONObject m = r.store.find("manuscripts", "manuId", row.getString("storyId"));
            JSONObject t = ManuscriptApi.toTask(r, m);
            t.put("id", row.getString("id"));
            t.put("showStoryType", "2");
            t.put("playDuration", duration(m));
            out.add(t);
        }
        return Json.ok(out);
    }

    static String duration(JSONObject m) {
        int s = (ManuscriptApi.orEmpty(m, "htmlContent").replaceAll("<[^>]*>", "").trim().length() + 3) / 4;
        return String.format("%02d'%02d\"", s / 60, s % 60);
    }

    /**
     * An approval (approvalType "0") or a reply ("1") on a column's rundown of a day; an approval is told to those who
     * added its rows, a reply to those who approved it.
     */
    static Object approveRundown(Req r) {
        String type = r.get("approvalType"), content = r.get("approvalContent");
        if (content.trim().isEmpty()) return Json.err("500", "请输入内容");
        Set<String> told = new LinkedHashSet<>();
        for (JSONObject x : r.store.where("0".equals(type) ? "rundown" : "rundownApprovals", x -> sameRundown(r, x)
                && ("0".equals(type) || "0".equals(x.getString("approvalType"))))) told.add(x.getString("userId"));
        told.remove(r.userId());
        r.store.list("rundownApprovals").add(Json.obj("columnId", r.get("colunmId"), "playTime", r.get("playTime"),
                "userId", r.userId(), "userName", r.user.getString("name"), "approvalContent", content,
                "approvalType", type, "createTime", Json.now()));
        JSONObject col = r.store.find("columns", "columnId", r.get("colunmId"));
        for (String userId : told) {
            MessageApi.notify(r.store, userId, "0".equals(type) ? "串联单审批" : "串联单审批回复",
                    ManuscriptApi.orEmpty(col, "columnName") + " " + r.get("playTime") + "：" + content);
        }
        return Json.ok(null);
    }

    // ---------------------------------------------------------------- the site's news (央广网)

    /** The site's stories, newest first, of cnrNewsType ("" all), 10 a page by pageNum. */
    static Object siteNews(Req r) {
        String type = r.get("cnrNewsType");
        List<JSONObject> rows = r.store.where("siteNews", n -> type.isEmpty() || type.equals(n.getString("type")));
        rows.sort(Comparator.comparing((JSONObject n) -> n.getString("DOCRELTIME")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject n : Store.page(rows, r.getInt("pageNum", 1), 10)) {
            out.add(Json.obj("DOCTITLE", n.getString("DOCTITLE"), "DOCTYPE", n.getString("DOCTYPE"),
                    "DOCRELTIME", n.getString("DOCRELTIME"), "DOCSOURCENAME", n.getString("DOCSOURCENAME"),
                    "DOCPUBURL", "http://" + r.headers.get("host") + "/site/news/" + n.getString("id") + ".html"));
        }
        return Json.page(out, rows.size());
    }

    static Object newsPage(Req r) {
        JSONObject n = r.store.find("siteNews", "id", r.id().replace(".html", ""));
        if (n == null) return Json.err("404", "页面不存在");
        String html = "<html><body><h1>" + n.getString("DOCTITLE") + "</h1>" + n.getString("content") + "</body></html>";
        return r.raw(html.getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
    }
}
