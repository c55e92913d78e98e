/*
 * Part of the backend stand-in (see StubServer): topics and the topic bank's lists, filters and sort, and the
 * reference lists every area reads (channels, departments, columns, classes, control words, people).
 *
 * Reference lists (seed.json: channels, departments, columns, projectClasses, ctrlWords, users):
 *  channelDepartments  GET   {"code":200,"data":{"allDept":[{text:channel,children:[{id,text}]}],"defaultDept":[{id,text}]}}
 *  projectClassQuery         E1 result [{classId,className}]
 *  styleClassQuery           E1 (ctrlWordQuery) form cw_type, cw_status ("0"/"1"; "-1" or none = all):
 *                            result [{id,name,code,cwStatus}], totalNum. cw_type 1003 topic forms, 1006 manuscript
 *                            forms, 1009 albums, 1005 meeting slots (code "0","1","3"), 1016 plan-publish targets.
 *  channelQuery              E1 result [{channeId,channeName}]
 *  departmentQuery           E1 form channeId (comma list; "-1"/none = all): result [{departmentId,departmentName,departmentType}]
 *  planColumnQuery           E1 result one tree {id,name,info:{type},children}: root type "1", channels "2", columns "0"
 *  queryDepartmentColumns    E1 form departmentId: result [{id,name}] (code "200", as BankFragment, BankDetailActivity and
 *                            TopicListAdapter read it; GaokuDetailActivity and ManuTaskAdapter test "0")
 *  queryWriterStoryDept      E1 form topicId: the topic's departments [{departmentId,departmentName}], code "0"
 *  querySectionUser          E1 form column = departmentId: the department's people [{id,name}]
 *
 * Store record "topics" (the topic actions, task queues and local stations read and change it):
 *  id = topicId (text), title, content = htmlContent (HTML body), remarks, contact (JSON text of [PersonContact]),
 *  useTime, createTime ("yyyy-MM-dd HH:mm:ss"), createUserId, createUser (the filer's name), channeId, channelName,
 *  deptId = departmentId (the filer's department), department [{deptId, deptName, defaultFlag "0" the filer's own
 *  department / "1"}], projectKindId / projectKind (form, ctrl word 1003), classId / className (class) or albumId /
 *  albumName (album; the other pair ""), priority, state ("0" saved draft, only in 我的报题; "1" submitted, in the
 *  bank), score (得分排行 order; addToProjectLibs adds 1), storyWriter, choseColumn / choseColumnIds (comma lists of
 *  the columns it is appointed to; nbColumn filters on the ids), flowState ("未加入" / "已加入"), inList (true once in
 *  the topic list 报题单) with preshowId (the list entry's id, TopicList.id, sort and favourites use it), preshowTime
 *  (meeting slot code "0","1","3"), preshowDate ("yyyy-MM-dd"), sort (order in the list), isApproved ("1" waiting,
 *  "0" approved), favorites [userId], personal [{createUserId, createUser, createDate, departmentId, preshowTime}]
 *  (personal topic list entries, personalNewspreshowsadd), orderId and currentProcessNodeLevel (local stations).
 * Lists: TOPIC_LIST = submitted topics (state "1"), qtype 3 ordered by score; queryProjectLibs = the topic list
 * (inList) for a cnr user, a local station's own topics (channeId) for any other login type; dates filter createTime,
 * in the topic list preshowDate. DELETE /ycb_client/v2/project/<id> serves deleteMyTopic and deletebank (one path).
 */
package com.privilin.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopicApi {

    static void register(StubServer s) {
        s.on("/ycb_client/v2/tenant/channelDepartments", TopicApi::channelDepartments);
        s.on("/ycb_client/v2/api/projectClassQuery", r -> Json.ok(r.store.list("projectClasses")));
        s.on("/ycb_client/v2/api/ctrlWordQuery", TopicApi::ctrlWords);
        s.on("/ycb_client/v2/api/projectChanneQuery", r -> Json.ok(r.store.list("channels")));
        s.on("/ycb_client/v2/api/projectDepartmentQuery", TopicApi::departments);
        s.on("/ycb_client/v2/api/planColumnQuery", TopicApi::planColumns);
        s.on("/ycb_client/v2/api/queryDepartmentColumns", TopicApi::departmentColumns);
        s.on("/ycb_client/v2/api/topic/queryWriterStoryDept", TopicApi::writerStoryDept);
        s.on("/ycb_client/v2/client/querySectionUserV2", TopicApi::sectionUsers);

        s.on("/ycb_client/v2/api/topicCreate", TopicApi::create);
        s.on("/ycb_client/v2/api/topic", TopicApi::topicList);
        s.on("/ycb_client/v2/api/topic/queryProjectLibs", TopicApi::projectLibs);
        s.on("/ycb_client/v2/api/topic/queryProjectInfo", TopicApi::details);
        s.on("/ycb_client/v2/api/topic/addToProjectLibs", TopicApi::addToList);
        s.on("/ycb_client/v2/npsort/sort.do", TopicApi::sort);
        s.on("/ycb_client/v2/personalNewspreshows/list", TopicApi::personalList);
        s.on("/ycb_client/v2/personalNewspreshows/creator", TopicApi::personalWriters);
        s.on("/ycb_client/v2/client/queryMyProjects.do", TopicApi::myTopics);
        s.onPrefix("/ycb_client/v2/project/", TopicApi::delete);
    }

    // ---------------------------------------------------------------- topics

    /** Files a new topic or edits one (topicId): optionType "0" saves, "1" submits. */
    static Object create(Req r) {
        String title = r.get("title").trim();
        if (title.isEmpty()) return Json.err("500", "请填入标题");
        JSONObject t;
        if (!r.get("topicId").isEmpty()) {
            t = r.store.find("topics", "id", r.get("topicId"));
            if (t == null) return Json.err("500", "报题不存在");
        } else {
            String id = r.store.newId();
            t = Json.obj("id", id, "topicId", id, "state", "0", "createUserId", r.userId(),
                    "createUser", r.user.getString("name"), "createTime", Json.now(),
                    "channeId", r.user.getString("channelId"), "channelName", r.user.getString("channelName"),
                    "deptId", r.user.getString("departmentId"), "departmentId", r.user.getString("departmentId"),
                    "score", 0, "flowState", "未加入", "inList", false, "isApproved", "1", "storyWriter", "",
                    "choseColumn", "", "choseColumnIds", "", "favorites", new JSONArray(), "personal", new JSONArray(),
                    "orderId", "0");
            r.store.list("topics").add(0, t);
        }
        if ("1".equals(r.get("optionType"))) t.put("state", "1");
        t.put("title", title);
        t.put("content", r.get("content"));
        t.put("htmlContent", r.get("content"));
        t.put("remarks", r.get("remarks"));
        t.put("contact", r.get("contact"));
        t.put("useTime", r.get("useTime"));
        t.put("priority", r.get("priority"));
        JSONObject kind = r.store.find("ctrlWords", "id", r.get("projectKind"));
        t.put("projectKindId", r.get("projectKind"));
        t.put("projectKind", kind == null ? "" : kind.getString("name"));
        setClassOrAlbum(r, t, r.get("projectClassID"), r.get("albumId"));
        JSONArray depts = new JSONArray();
        for (String id : r.get("departmentId").split(",")) {
            JSONObject d = r.store.find("departments", "departmentId", id);
            if (d != null) depts.add(Json.obj("deptId", id, "deptName", d.getString("departmentName"),
                    "defaultFlag", id.equals(t.getString("deptId")) ? "0" : "1"));
        }
        t.put("department", depts);
        return Json.ok(Json.obj("topicId", t.getString("id")));
    }

    /** A class (classId) or an album (albumId) describes the topic; "" or "-1" leaves it as it was. */
    static void setClassOrAlbum(Req r, JSONObject t, String classId, String albumId) {
        JSONObject c = r.store.find("projectClasses", "classId", classId);
        JSONObject a = r.store.find("ctrlWords", "id", albumId);
        if (c == null && a == null) return;
        t.put("classId", c == null ? "" : classId);
        t.put("className", c == null ? "" : c.getString("className"));
        t.put("albumId", a == null ? "" : albumId);
        t.put("albumName", a == null ? "" : a.getString("name"));
    }

    /** The bank's lists 全部 (qtype 1) and 得分排行 (qtype 3) of submitted topics, 10 a page; success code "0". */
    static Object topicList(Req r) {
        List<JSONObject> rows = r.store.where("topics", t -> "1".equals(t.getString("state")) && matches(r, t)
                && inDates(t.getString("createTime"), r.get("staTime"), r.get("endTime")));
        if ("3".equals(r.get("qtype"))) rows.sort((a, b) -> b.getIntValue("score") - a.getIntValue("score"));
        JSONArray out = new JSONArray();
        for (JSONObject t : Store.page(rows, r.getInt("pageNum", 1), 10)) out.add(topicRow(t));
        JSONObject answer = Json.page(out, rows.size());
        answer.getJSONObject("error").put("code", "0");
        return answer;
    }

    /** The topic list 报题单 (已审) in its saved order; a local station's own topics for other logins. */
    static Object projectLibs(Req r) {
        boolean cnr = "cnr".equals(r.user.getString("loginType"));
        String slots = r.get("preshowTime"), approved = r.get("isApproved");
        List<JSONObject> rows = r.store.where("topics", t -> matches(r, t) && (cnr
                ? t.getBooleanValue("inList") && inDates(t.getString("preshowDate"), r.get("staTime"), r.get("endTime"))
                && (slots.isEmpty() || Arrays.asList(slots.split(",")).contains(t.getString("preshowTime")))
                && (approved.isEmpty() || approved.equals("-1") || approved.equals(t.getString("isApproved")))
                : r.user.getString("channelId").equals(t.getString("channeId"))
                && inDates(t.getString("createTime"), r.get("staTime"), r.get("endTime"))));
        if (cnr) rows.sort((a, b) -> a.getIntValue("sort") - b.getIntValue("sort"));
        JSONArray out = new JSONArray();
        for (JSONObject t : rows) {
            JSONObject row = topicRow(t);
            row.put("id", cnr ? t.getString("preshowId") : t.getString("id"));
            row.put("createtime", t.getString("createTime"));
            row.put("projectClass", t.getString("className"));
            row.put("album", t.getString("albumName"));
            row.put("projectKindId", t.getString("projectKindId"));
            row.put("isApproved", t.getString("isApproved"));
            row.put("favorite", String.valueOf(favorite(r, t)));
            row.put("orderId", t.getString("orderId"));
            out.add(row);
        }
        return Json.page(out, out.size());
    }

    /** The filters the bank's lists share: channel, department, column, class, album, title or reporter. */
    static boolean matches(Req r, JSONObject t) {
        String channel = r.get("channeId"), dept = r.get("departId"), column = r.get("nbColumn");
        String cls = r.get("categoryId"), album = r.get("albumId"), q = r.get("qTitle");
        return (any(channel) || channel.equals(t.getString("channeId")))
                && (any(dept) || dept.equals(t.getString("deptId")) || hasDept(t, dept))
                && (any(column) || Arrays.asList(str(t, "choseColumnIds").split(",")).contains(column))
                && (any(cls) || cls.equals(t.getString("classId")))
                && (any(album) || album.equals(t.getString("albumId")))
                && (q.isEmpty() || str(t, "title").contains(q) || str(t, "createUser").contains(q))
                && (!"20".equals(r.get("projectType")) || !str(t, "choseColumn").isEmpty());
    }

    static boolean any(String v) {
        return v.isEmpty() || v.equals("-1") || v.equals("null");
    }

    static boolean hasDept(JSONObject t, String dept) {
        JSONArray depts = t.getJSONArray("department");
        if (depts != null) for (Object o : depts) if (dept.equals(((JSONObject) o).getString("deptId"))) return true;
        return false;
    }

    /** A record's text, "" when the key is missing (records other areas make may lack list keys). */
    static String str(JSONObject t, String key) {
        String v = t.getString(key);
        return v == null ? "" : v;
    }

    /** A day ("yyyy-MM-dd…") within [from, to]; a bound that is not a date (blank, a placeholder) is open. */
    static boolean inDates(String when, String from, String to) {
        if (when == null || when.length() < 10) return false;
        String day = when.substring(0, 10);
        return (!from.matches("\\d{4}-.*") || day.compareTo(from) >= 0) && (!to.matches("\\d{4}-.*") || day.compareTo(to) <= 0);
    }

    static boolean favorite(Req r, JSONObject t) {
        return t.getJSONArray("favorites") != null && t.getJSONArray("favorites").contains(r.userId());
    }

    /** A list row as Topic reads it. */
    static JSONObject topicRow(JSONObject t) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"id", "topicId", "title", "content", "state", "flowState", "channeId", "deptId",
                "departmentId", "createUserId", "createUser", "createTime", "storyWriter", "choseColumn", "albumName",
                "projectKind", "priority"}) {
            o.put(k, t.get(k));
        }
        o.put("planColumn", t.getString("choseColumn"));
        o.put("categoryName", t.getString("className"));
        return o;
    }

    static String stateText(JSONObject t) {
        if ("0".equals(t.getString("state"))) return "草稿";
        if (t.getBooleanValue("inList")) return "0".equals(t.getString("isApproved")) ? "已审批" : "已加入报题单";
        return "已提交";
    }

    /** A topic's details (TopicDetails): topicid; the detail, edit and local-station screens read it. */
    static Object details(Req r) {
        JSONObject t = r.store.find("topics", "id", r.get("topicid"));
        if (t == null) return Json.err("500", "报题不存在");
        JSONObject d = (JSONObject) t.clone();
        d.remove("favorites");
        d.remove("personal");
        d.put("projectClass", Json.obj("classId", t.getString("classId"), "className", t.getString("className")));
        d.put("projectAlbum", Json.obj("albumId", t.getString("albumId"), "albumName", t.getString("albumName")));
        d.put("projectClassID", t.getString("classId"));
        d.put("saveStateText", stateText(t));
        d.put("favorite", String.valueOf(favorite(r, t)));
        d.put("categoryName", t.getString("className"));
        d.put("planColumn", t.getString("choseColumn"));
        return Json.ok(d);
    }

    /** Puts a topic into the topic list 报题单 for a date and meeting slot, under a class or album. */
    static Object addToList(Req r) {
        JSONObject t = r.store.find("topics", "id", r.get("topicId"));
        if (t == null) return Json.err("500", "报题不存在");
        if (t.getBooleanValue("inList")) return Json.err("500", "该报题已在报题单中");
        int last = 0;
        for (JSONObject o : r.store.where("topics", o -> o.getBooleanValue("inList"))) last = Math.max(last, o.getIntValue("sort"));
        t.put("inList", true);
        t.put("preshowId", r.store.newId());
        t.put("preshowTime", r.get("preshowTime"));
        t.put("preshowDate", r.get("date"));
        t.put("sort", last + 1);
        t.put("flowState", "已加入");
        t.put("score", t.getIntValue("score") + 1);
        setClassOrAlbum(r, t, r.get("categoryId"), r.get("albumId"));
        return Json.ok(null);
    }

    /** Saves the topic list's order: preshowIds in the order the user dragged them to. */
    static Object sort(Req r) {
        String[] ids = r.get("preshowIds").split(",");
        int n = 0;
        for (int i = 0; i < ids.length; i++) {
            JSONObject t = r.store.find("topics", "preshowId", ids[i]);
            if (t != null) {
                t.put("sort", i + 1);
                n++;
            }
        }
        return n == 0 ? Json.err("500", "没有可排序的报题") : Json.ok(null);
    }

    /** A writer's personal topic list of a day (createUserId, createDate). */
    static Object personalList(Req r) {
        String user = r.get("createUserId"), date = r.get("createDate");
        JSONArray out = new JSONArray();
        for (JSONObject t : r.store.where("topics", t -> personalEntry(t, e -> user.equals(e.getString("createUserId"))
                && (date.isEmpty() || date.equals(e.getString("createDate")))) != null)) {
            out.add(topicRow(t));
        }
        return Json.page(out, out.size());
    }

    /** The department's writers with a personal topic list that day: {"data":[{createUser, createUserid}]}. */
    static Object personalWriters(Req r) {
        String dept = r.get("deptId"), date = r.get("createDate");
        JSONArray writers = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (Object o : r.store.list("topics")) {
            JSONObject e = personalEntry((JSONObject) o, x -> dept.equals(x.getString("departmentId"))
                    && (date.isEmpty() || date.equals(x.getString("createDate"))));
            if (e != null && !seen.contains(e.getString("createUserId"))) {
                seen.add(e.getString("createUserId"));
                writers.add(Json.obj("createUser", e.getString("createUser"), "createUserid", e.getIntValue("createUserId")));
            }
        }
        return Json.ok(Json.obj("data", writers));
    }

    static JSONObject personalEntry(JSONObject t, java.util.function.Predicate<JSONObject> p) {
        JSONArray entries = t.getJSONArray("personal");
        if (entries != null) for (Object o : entries) if (p.test((JSONObject) o)) return (JSONObject) o;
        return null;
    }

    /** 我的报题 (the legacy HttpClient path): the user's own topics, newest first, below preMinId, 10 a page. */
    static Object myTopics(Req r) {
        String q = r.get("title"), cls = r.get("typeId"), below = r.get("preMinId");
        List<JSONObject> all = r.store.where("topics", t -> r.userId().equals(t.getString("createUserId"))
                && (q.isEmpty() || t.getString("title").contains(q)) && (any(cls) || cls.equals(t.getString("classId")))
                && inDates(t.getString("createTime"), r.get("staTime"), r.get("endTime")));
        all.sort((a, b) -> Integer.parseInt(b.getString("id")) - Integer.parseInt(a.getString("id")));
        List<JSONObject> rows = new ArrayList<>(all);
        boolean after = below.matches("\\d+");
        if (after) rows.removeIf(t -> Integer.parseInt(t.getString("id")) >= Integer.parseInt(below));
        JSONArray out = new JSONArray();
        for (JSONObject t : Store.page(rows, after ? 1 : r.getInt("currentPage", 1), r.getInt("pageSize", 10))) {
            out.add(Json.obj("projectId", t.getString("id"), "title", t.getString("title"), "content", t.getString("content"),
                    "remarks", t.getString("remarks"), "classId", t.getString("classId"), "className", t.getString("className"),
                    "albumnId", t.getString("albumId"), "albumnName", t.getString("albumName"),
                    "typeId", t.getString("projectKindId"), "typeName", t.getString("projectKind"),
                    "columnName", t.getString("choseColumn"), "saveState", t.getString("state"),
                    "saveStateText", stateText(t), "createTime", t.getString("createTime"),
                    "showStoryLinkButton", String.valueOf(!t.getString("choseColumn").isEmpty()),
                    "showDeleteButton", String.valueOf(!t.getBooleanValue("inList")),
                    "contact", t.getString("contact"), "department", t.getJSONArray("department")));
        }
        return Json.page(out, all.size());
    }

    /** DELETE project/<id>: removes a topic (我的报题's delete and the bank detail's delete); success code "0". */
    static Object delete(Req r) {
        if (!"DELETE".equals(r.method) || !r.store.remove("topics", "id", r.id())) return Json.err("500", "删除失败");
        JSONObject ok = Json.ok(null);
        ok.getJSONObject("error").put("code", "0");
        return ok;
    }

    // ---------------------------------------------------------------- reference lists

    static Object channelDepartments(Req r) {
        JSONArray all = new JSONArray();
        for (Object o : r.store.list("channels")) {
            JSONObject c = (JSONObject) o;
            JSONArray children = new JSONArray();
            for (JSONObject d : r.store.where("departments", d -> c.getString("channeId").equals(d.getString("channeId")))) {
                children.add(Json.obj("id", d.getString("departmentId"), "text", d.getString("departmentName")));
            }
            all.add(Json.obj("text", c.getString("channeName"), "children", children));
        }
        JSONArray dflt = new JSONArray();
        dflt.add(Json.obj("id", r.user.getString("departmentId"), "text", r.user.getString("departmentName")));
        return Json.data(Json.obj("allDept", all, "defaultDept", dflt));
    }

    static Object ctrlWords(Req r) {
        String type = r.get("cw_type"), status = r.get("cw_status");
        List<JSONObject> rows = r.store.where("ctrlWords", w -> w.getString("cw_type").equals(type)
                && (status.isEmpty() || status.equals("-1") || status.equals(w.getString("cwStatus"))));
        return Json.page(rows, rows.size());
    }

    static Object departments(Req r) {
        List<String> ids = Arrays.asList(r.get("channeId").split(","));
        boolean all = r.get("channeId").isEmpty() || ids.contains("-1");
        JSONArray out = new JSONArray();
        for (JSONObject d : r.store.where("departments", d -> all || ids.contains(d.getString("channeId")))) {
            out.add(Json.obj("departmentId", d.getString("departmentId"), "departmentName", d.getString("departmentName"),
                    "departmentType", d.getString("departmentType")));
        }
        return Json.ok(out);
    }

    static Object planColumns(Req r) {
        JSONArray channels = new JSONArray();
        for (Object o : r.store.list("channels")) {
            JSONObject c = (JSONObject) o;
            JSONArray cols = new JSONArray();
            for (JSONObject col : r.store.where("columns", col -> c.getString("channeId").equals(col.getString("channeId")))) {
                cols.add(Json.obj("id", col.getString("columnId"), "name", col.getString("columnName"),
                        "info", Json.obj("type", "0")));
            }
            channels.add(Json.obj("id", c.getString("channeId"), "name", c.getString("channeName"),
                    "info", Json.obj("type", "2"), "children", cols));
        }
        return Json.ok(Json.obj("id", "0", "name", "栏目", "info", Json.obj("type", "1"), "children", channels));
    }

    static Object departmentColumns(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject col : r.store.where("columns", c -> c.getString("departmentId").equals(r.get("departmentId")))) {
            out.add(Json.obj("id", col.getString("columnId"), "name", col.getString("columnName")));
        }
        return Json.ok(out);
    }

    static Object writerStoryDept(Req r) {
        JSONObject t = r.store.find("topics", "id", r.get("topicId"));
        JSONArray out = new JSONArray();
        if (t != null && t.getJSONArray("department") != null) {
            for (Object o : t.getJSONArray("department")) {
                JSONObject d = (JSONObject) o;
                JSONObject known = r.store.find("departments", "departmentId", d.getString("deptId"));
                out.add(Json.obj("departmentId", d.getString("deptId"), "departmentName", d.getString("deptName"),
                        "departmentType", known == null ? "1" : known.getString("departmentType")));
            }
        }
        JSONObject answer = Json.ok(out);
        answer.getJSONObject("error").put("code", "0");
        return answer;
    }

    static Object sectionUsers(Req r) {
        String dept = r.get("column");
        JSONArray out = new JSONArray();
        for (JSONObject u : r.store.where("users", u -> inDepartment(u, dept))) {
            out.add(Json.obj("id", u.getString("id"), "name", u.getString("name")));
        }
        return Json.ok(out);
    }

    /** A user belongs to a department through the signed-in department or any of the user's roles. */
    static boolean inDepartment(JSONObject u, String dept) {
        if (dept.equals(u.getString("departmentId"))) return true;
        JSONArray roles = u.getJSONArray("roles");
        if (roles != null) {
            for (Object o : roles) if (dept.equals(((JSONObject) o).getString("departId"))) return true;
        }
        return false;
    }
}
