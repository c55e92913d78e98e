/*
 * Part of the backend stand-in (see StubServer): manuscripts, the story library, review, attachments.
 *
 * Store record "manuscripts" (one per manuscript; made by the writing screen, or by another area for a writing task;
 * the lists, details and actions read and change it):
 *  manuId (the story id; storyId/empTaskId in the app's lists), topicId ("" unless it came from a topic), title,
 *  htmlContent, storyType ("0" 播出稿 (broadcast, a writing task), "1" 通稿, "3" 地方报题任务), storyKindId / storyKind
 *  (form, ctrl word 1006), typeId / typeName (class) or albumId / albumName (album), participant (registrant),
 *  contact (JSON text of [PersonContact]), planPublish [{planPublishId (ctrl word 1016 code), planPublishName}],
 *  coordinate ("lng,lat"), attachIds [attachId…] (bound records of "attachments"), checkMenu {the review form's
 *  fields as sent}, createUserId / createUser (the writer's id / name), deptId / departName, writerChannelId,
 *  createTime / updateTime ("yyyy-MM-dd HH:mm:ss"), saved (false for a writing task not yet written; true once saved
 *  or submitted: only saved manuscripts are in the story library),
 *  state (the flow state, ConstantConfig.MANU_FLOW_NAME: "0" 公共部门待分派, "1" 节目部门主务分派, "2" 写稿 (with the
 *  writer: draft, writing task or sent back; the writer may edit), "3"/"4"/"5" at review node 1/2/3, "6" 审核结束
 *  (待加入串联单), "7" 文稿完成), flowStateName (shown state; "打回" after a send back), retrunBack ("1" after a send
 *  back, "0" once submitted again), returnBackInfo (the opinion of the last send back),
 *  processModelId / processName (a 通稿's review process, "processModels" in the seed: its nodes 1..3 are states
 *  3..5, each reviewed by users of the node's roleType; a 播出稿 has none and is reviewed 一审/二审/三审 = 3/4/5),
 *  columnId / columnName (appointed or rundown column), channelName / wcmDocurl / wcmDoctitle (published to the site),
 *  history [{name, executor, state, back ("1" sent back), createTime}] (ProceduresModel keys, the operation record).
 * Store record "audits" (sendStoryToLeaderCheck; LeaderAuditBean keys): auditId, storyId, auditState ("1" waits for a
 *  leader, "2" passed, "3" sent back), flowState, title, storyType, deptId, deptName, createUser, createTime,
 *  senderId. A leader's send back should also set the manuscript's returnBackInfo (queryLeaderSendBackDetailInfo).
 * Store record "rundown" (addCLD): id, storyId, columnId, columnName, channelId (the column's channeId), playTime
 *  ("yyyy-MM-dd", the day it was added), createTime, userId.
 * Seeded: processModels {modelId, modelName, nodes [{nodeId, nodeName, roleType}]}, wcmChannels {CHANNELID,
 *  CHANNELNAME}, storyTypes / storyForms {cwId, cwName} (the review form's lists).
 * Other areas build on these helpers: story, apply, log, sendBack (a send back to "2" tells the writer), isWriter,
 *  toTask (a library / rundown row), orEmpty, chosen, within.
 */
package com.privilin.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class ManuscriptApi {
    static final String[] LEVELS = {"文稿一审", "文稿二审", "文稿三审"};
    static final String[] FLOW_NAMES = {"公共部门待分派", "节目部门主务分派", "写稿", "文稿一审", "文稿二审", "文稿三审", "审核结束", "文稿完成"};

    static void register(StubServer s) {
        s.on("/ycb_client/v2/newsStory/getStoryDetail.do", ManuscriptApi::detail);
        s.on("/ycb_client/v2/api/topic/addStorys", ManuscriptApi::createNoProcess);
        s.on("/ycb_client/story", ManuscriptApi::save);
        s.on("/ycb_client/v2/api/topic/manuScriptCreate", ManuscriptApi::manuScriptCreate);
        s.on("/ycb_client/authorizedProcess", r -> Json.data(Json.obj("authorizedProcess", models(r))));
        s.on("/ycb_client/processStory", ManuscriptApi::processStory);
        s.onPrefix("/ycb_client/processStory/", ManuscriptApi::processInfo);
        s.on("/ycb_client/pendingTrialManuscript", ManuscriptApi::pending);
        s.on("/ycb_client/returnback", ManuscriptApi::returnback);
        s.on("/ycb_client/returnback/handler", ManuscriptApi::returnNodes);
        s.on("/ycb_client/v2/api/queryStoryCancelNodes", ManuscriptApi::setBackQuery);
        s.on("/ycb_client/v2/api/returnBackStoryTask", ManuscriptApi::setBack);
        s.on("/ycb_client/v2/newsStory/getAllStoryV2.do", ManuscriptApi::library);
        s.onPrefix("/ycb_client/v2/newsStory/", ManuscriptApi::delete);
        s.on("/ycb_client/v2/client/sendStoryToLeaderAudit", ManuscriptApi::toLeader);
        s.on("/ycb_client/v2/client/queryReturnBackInfo", r -> Json.ok(Json.obj("returnBackInfo",
                orEmpty(story(r, "storyId"), "returnBackInfo"))));
        s.on("/ycb_client/v2/api/queryChannelTree", r -> Json.ok(r.store.list("wcmChannels")));
        s.on("/ycb_client/v2/api/publishToWcm", ManuscriptApi::publish);
        s.onOpenPrefix("/site/", ManuscriptApi::sitePage);
        s.on("/ycb_client/v2/api/appointStoryColumn", ManuscriptApi::appointColumn);
        s.on("/ycb_client/v2/api/addToPlayList", ManuscriptApi::addToRundown);
        s.on("/ycb_client/v2/api/queryStoryFlowover", ManuscriptApi::history);
        s.on("/ycb_client/v2/newsStory/selectMyDraft.do", ManuscriptApi::myManuscripts);
        s.on("/ycb_client/v2/api/topic/addAttachment", ManuscriptApi::bindAttachments);
        s.on("/ycb_client/v2/api/topic/removeAttachment", ManuscriptApi::bindAttachments);
        s.on("/ycb_client/v2/api/selectStoryType", r -> Json.ok(r.store.list("storyTypes")));
        s.on("/ycb_client/v2/api/selectStoryForm", r -> Json.ok(r.store.list("storyForms")));
        UserApi.COUNTS.put("TGSH", r -> r.store.where("manuscripts", m -> awaits(r, m)).size());
    }

    // ---------------------------------------------------------------- the record

    static JSONObject story(Req r, String field) {
        return r.store.find("manuscripts", "manuId", r.get(field));
    }

    static String orEmpty(JSONObject o, String key) {
        return o == null || o.getString(key) == null ? "" : o.getString(key);
    }

    /** A new manuscript of the signed-in writer. */
    static JSONObject create(Req r) {
        JSONObject m = Json.obj("manuId", r.store.newId(), "topicId", "", "storyType", "1", "createUserId", r.userId(),
                "createUser", r.user.getString("name"), "deptId", r.user.getString("departmentId"),
                "departName", r.user.getString("departmentName"), "writerChannelId", r.user.getString("channelId"),
                "createTime", Json.now(), "state", "2", "flowStateName", "写稿", "retrunBack", "0",
                "attachIds", new JSONArray(), "history", new JSONArray());
        r.store.list("manuscripts").add(0, m);
        return m;
    }

    /** The manuscript a writing screen sends (storyId, or id; "" for a new one). */
    static JSONObject written(Req r) {
        JSONObject m = story(r, "storyId");
        if (m == null) m = story(r, "id");
        return m == null ? create(r) : m;
    }

    static JSONObject ctrlWord(Req r, String type, String key, String value) {
        for (JSONObject w : r.store.where("ctrlWords", w -> (type == null || type.equals(w.getString("cw_type")))
                && value.equals(w.getString(key)))) return w;
        return null;
    }

    /** Writes the fields a writing or review screen sent into the record (only those present). */
    static void apply(Req r, JSONObject m) {
        if (r.form.containsKey("title")) m.put("title", r.get("title"));
        if (r.form.containsKey("content")) m.put("htmlContent", r.get("content"));
        if (r.form.containsKey("storyType")) m.put("storyType", r.get("storyType"));
        for (String k : new String[]{"participant", "contact", "coordinate"}) if (r.form.containsKey(k)) m.put(k, r.get(k));
        if (!r.get("storyKind").isEmpty()) {
            JSONObject w = ctrlWord(r, null, "id", r.get("storyKind"));
            m.put("storyKindId", r.get("storyKind"));
            m.put("storyKind", w == null ? "" : w.getString("name"));
        }
        if (!r.get("categoryId").isEmpty()) {
            JSONObject c = r.store.find("projectClasses", "classId", r.get("categoryId"));
            m.put("typeId", r.get("categoryId"));
            m.put("typeName", c == null ? r.get("storyClass") : c.getString("className"));
            m.put("albumId", "");
            m.put("albumName", "");
        } else if (!r.get("albumId").isEmpty()) {
            JSONObject a = ctrlWord(r, "1009", "id", r.get("albumId"));
            m.put("albumId", r.get("albumId"));
            m.put("albumName", a == null ? "" : a.getString("name"));
            m.put("typeId", "");
            m.put("typeName", "");
        }
        if (r.form.containsKey("planPublish")) {
            JSONObject p = ctrlWord(r, "1016", "code", r.get("planPublish"));
            JSONArray plan = new JSONArray();
            if (p != null) plan.add(Json.obj("planPublishId", p.getString("code"), "planPublishName", p.getString("name")));
            m.put("planPublish", plan);
        }
        String ids = r.form.containsKey("attachId") ? r.get("attachId") : r.form.get("empTaskFileIds");
        if (ids != null) m.put("attachIds", split(ids));
        JSONObject check = new JSONObject(true);
        for (String k : new String[]{"ifFirstPlay", "storyTypeId", "storyTypeName", "storyFormId", "storyFormName",
                "isGreat", "onSite", "specialEnvironment", "isCooperation", "cooperationDesc", "isKeyResources",
                "keyResourcesDesc", "isDeptCollaborate", "isDeptCollaborateDesc", "isLocalCollaborate"}) {
            if (r.form.containsKey(k)) check.put(k, r.get(k));
        }
        if (!check.isEmpty()) m.put("checkMenu", check);
        m.put("updateTime", Json.now());
    }

    static JSONArray split(String ids) {
        JSONArray out = new JSONArray();
        for (String id : ids.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }

    static void log(Req r, JSONObject m, String name, String state, boolean back) {
        if (m.getJSONArray("history") == null) m.put("history", new JSONArray());
        m.getJSONArray("history").add(Json.obj("name", name, "executor", r.user.getString("name"), "state", state,
                "back", back ? "1" : "0", "createTime", Json.now()));
    }

    /** Moves the record to a flow state (and its shown name). */
    static void setState(Req r, JSONObject m, String state) {
        m.put("state", state);
        int level = level(m);
        List<JSONObject> nodes = nodes(r, m);
        m.put("flowStateName", level > 0 && level <= nodes.size() ? nodes.get(level - 1).getString("nodeName")
                : FLOW_NAMES[Integer.parseInt(state)]);
    }

    /** The review node the manuscript waits at: 1..3 for states "3".."5", else 0. */
    static int level(JSONObject m) {
        String s = m.getString("state");
        return "3".equals(s) || "4".equals(s) || "5".equals(s) ? Integer.parseInt(s) - 2 : 0;
    }

    static JSONObject model(Req r, String modelId) {
        return modelId == null || modelId.isEmpty() ? null : r.store.find("processModels", "modelId", modelId);
    }

    /** The review nodes: the process model's, or for a manuscript with none the three broadcast levels. */
    static List<JSONObject> nodes(Req r, JSONObject m) {
        List<JSONObject> out = new ArrayList<>();
        JSONObject model = model(r, m.getString("processModelId"));
        if (model != null) {
            for (Object o : model.getJSONArray("nodes")) out.add((JSONObject) o);
        } else {
            for (int i = 0; i < LEVELS.length; i++) out.add(Json.obj("nodeId", String.valueOf(i + 3), "nodeName", LEVELS[i]));
        }
        return out;
    }

    /** A 通稿 in its review process waiting at a node of the user's role type: the 通稿审核 queue. */
    static boolean awaits(Req r, JSONObject m) {
        int level = level(m);
        List<JSONObject> nodes = nodes(r, m);
        return model(r, m.getString("processModelId")) != null && level > 0 && level <= nodes.size()
                && nodes.get(level - 1).getString("roleType").equals(r.user.getString("roleType"));
    }

    static JSONArray models(Req r) {
        JSONArray out = new JSONArray();
        for (Object o : r.store.list("processModels")) {
            JSONObject p = (JSONObject) o;
            out.add(Json.obj("modelId", p.getString("modelId"), "modelName", p.getString("modelName")));
        }
        return out;
    }

    static JSONArray attachIds(JSONObject m) {
        return m.getJSONArray("attachIds") == null ? new JSONArray() : m.getJSONArray("attachIds");
    }

    static List<JSONObject> attachments(Req r, JSONObject m) {
        List<JSONObject> out = new ArrayList<>();
        for (Object id : attachIds(m)) {
            JSONObject a = r.store.find("attachments", "attachId", id);
            if (a != null) out.add(a);
        }
        return out;
    }

    /** "-1" no attachment, the attachments' type code when all share one ("0" video … "3" other), "4" mixed. */
    static String fileType(Req r, JSONObject m) {
        String type = "-1";
        for (JSONObject a : attachments(r, m)) {
            type = type.equals("-1") || type.equals(a.getString("fileType")) ? a.getString("fileType") : "4";
        }
        return type;
    }

    static boolean isWriter(Req r, JSONObject m) {
        return r.userId().equals(m.getString("createUserId"));
    }

    /** As the app's Manuscript: attachments may be added while the manuscript is being written or reviewed. */
    static JSONObject toManuscript(Req r, JSONObject m) {
        boolean open = !"6".equals(m.getString("state")) && !"7".equals(m.getString("state"));
        JSONArray attach = new JSONArray();
        for (JSONObject a : attachments(r, m)) {
            JSONObject copy = (JSONObject) a.clone();
            copy.put("canDelete", open);
            attach.add(copy);
        }
        JSONObject out = Json.obj("manuId", m.getString("manuId"), "attach", attach, "addAttachment", open,
                "save", isWriter(r, m) && "2".equals(m.getString("state")),
                "processName", orEmpty(m, "processName"), "abstractInfo", "");
        for (String k : new String[]{"topicId", "title", "htmlContent", "storyType", "storyKind", "storyKindId", "typeId",
                "typeName", "albumId", "albumName", "departName", "channelName", "flowStateName", "state", "participant",
                "contact", "createUser", "createTime", "updateTime", "wcmDocurl", "wcmDoctitle", "planPublish"}) {
            if (m.containsKey(k)) out.put(k, m.get(k));
        }
        return out;
    }

    /** As the app's ManuscriptTask (a story-library row). */
    static JSONObject toTask(Req r, JSONObject m) {
        JSONObject t = Json.obj("empTaskId", m.getString("manuId"), "storyId", m.getString("manuId"),
                "createDate", m.getString("createTime"), "flowState", m.getString("state"),
                "fileType", fileType(r, m), "fileCount", String.valueOf(attachIds(m).size()),
                "deptName", m.getString("departName"));
        for (String k : new String[]{"title", "createTime", "flowStateName", "columnId", "columnName", "createUser",
                "createUserId", "storyKind", "storyKindId", "typeName", "albumName", "albumId", "storyType", "retrunBack",
                "topicId", "deptId", "contact", "channelName", "wcmDocurl"}) {
            if (m.containsKey(k)) t.put(k, m.get(k));
        }
        return t;
    }

    static boolean chosen(String v) {
        return !v.isEmpty() && !"-1".equals(v);
    }

    /** The date part of a time within [from, to] (dates "yyyy-MM-dd…"; an empty bound is none). */
    static boolean within(String time, String from, String to) {
        String day = time == null || time.length() < 10 ? "" : time.substring(0, 10);
        return (from.length() < 10 || day.compareTo(from.substring(0, 10)) >= 0)
                && (to.length() < 10 || day.compareTo(to.substring(0, 10)) <= 0);
    }

    // ---------------------------------------------------------------- writing

    static Object detail(Req r) {
        JSONObject m = story(r, "objectId");
        return m == null ? Json.err("500", "稿件不存在") : Json.ok(toManuscript(r, m));
    }

    /** Save (story): a new manuscript is made, an existing one updated; its state stays. */
    static Object save(Req r) {
        JSONObject m = written(r);
        apply(r, m);
        m.put("saved", true);
        return Json.data(Json.obj("storyId", m.getString("manuId")));
    }

    /** A new 通稿 submitted with no review process: it is done at once (optionType 0 only saves it). */
    static Object createNoProcess(Req r) {
        JSONObject m = written(r);
        apply(r, m);
        m.put("saved", true);
        if ("1".equals(r.get("optionType"))) {
            setState(r, m, "7");
            log(r, m, "提交", "2", false);
        }
        return Json.ok(Json.obj("storyId", m.getString("manuId")));
    }

    /**
     * A broadcast manuscript submitted by its writer (optionType 1 in state "2": to 文稿一审) or passed by a reviewer
     * (states 3..5: on to the next level, after 三审 审核结束); optionType 0 only saves.
     */
    static Object manuScriptCreate(Req r) {
        JSONObject m = written(r);
        apply(r, m);
        m.put("saved", true);
        if (!"1".equals(r.get("optionType"))) return Json.ok(null);
        int level = level(m);
        if ("2".equals(m.getString("state"))) {
            log(r, m, "提交", "2", false);
            m.put("retrunBack", "0");
            setState(r, m, "3");
        } else if (level > 0) {
            log(r, m, LEVELS[level - 1], m.getString("state"), false);
            setState(r, m, level < LEVELS.length ? String.valueOf(level + 3) : "6");
        } else {
            return Json.err("500", "稿件当前状态不能提交");
        }
        return Json.ok(null);
    }

    // ---------------------------------------------------------------- 通稿 review (processStory)

    /** POST: the writer submits into a process (state "2": to its first node), or the node's reviewer passes it. */
    static Object processStory(Req r) {
        JSONObject m = written(r);
        if ("2".equals(m.getString("state"))) {
            JSONObject model = model(r, r.get("processModelId"));
            if (model == null) return Json.dataErr(500, "请选择审核流程");
            apply(r, m);
            m.put("saved", true);
            m.put("retrunBack", "0");
            m.put("processModelId", model.getString("modelId"));
            m.put("processName", model.getString("modelName"));
            log(r, m, "提交", "2", false);
            setState(r, m, "3");
            return Json.data(Json.obj("storyId", m.getString("manuId")));
        }
        if (!awaits(r, m)) return Json.dataErr(500, "稿件不在您的审核环节");
        apply(r, m);
        int level = level(m);
        List<JSONObject> nodes = nodes(r, m);
        log(r, m, nodes.get(level - 1).getString("nodeName"), m.getString("state"), false);
        setState(r, m, level < nodes.size() ? String.valueOf(level + 3) : "6");
        return Json.data(Json.obj("storyId", m.getString("manuId")));
    }

    /** GET processStory/<id>: the story and its process, as the review detail reads them. */
    static Object processInfo(Req r) {
        JSONObject m = r.store.find("manuscripts", "manuId", r.id());
        if (m == null) return Json.dataErr(500, "稿件不存在");
        JSONArray attach = new JSONArray();
        attach.addAll(attachments(r, m));
        return Json.data(Json.obj("story", Json.obj("storyId", m.getString("manuId"), "content", m.getString("htmlContent"),
                "classId", orEmpty(m, "typeId"), "storyKindId", orEmpty(m, "storyKindId")),
                "process", Json.obj("currentNodeName", m.getString("flowStateName"), "processModelId",
                        orEmpty(m, "processModelId"), "processInsId", m.getString("manuId"),
                        "processModelName", orEmpty(m, "processName"), "storyId", m.getIntValue("manuId")),
                "attach", attach));
    }

    /** The 通稿审核 queue of the user (see awaits), 10 a page, filtered by the list's fields. */
    static Object pending(Req r) {
        String title = r.get("title"), cls = r.get("storyClass");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : r.store.where("manuscripts", m -> awaits(r, m)
                && within(m.getString("updateTime"), r.get("startTime"), r.get("endTime"))
                && (title.isEmpty() || orEmpty(m, "title").contains(title))
                && (!chosen(cls) || cls.equals(m.getString("typeId"))))) {
            rows.add(Json.obj("storyId", m.getString("manuId"), "title", m.getString("title"),
                    "content", m.getString("htmlContent"), "storyClass", orEmpty(m, "typeName"),
                    "processModelId", m.getString("processModelId"), "processModelName", m.getString("processName"),
                    "currentProcessNodeName", m.getString("flowStateName"), "createUser", m.getString("createUser"),
                    "createTimeStr", m.getString("createTime"), "fileCount", attachIds(m).size()));
        }
        return Json.data(Json.obj("totalCount", rows.size(),
                "data", Store.page(rows, r.getInt("pageNumber", 1), r.getInt("pageSize", 10))));
    }

    /** The nodes the reviewer at the current node may send it back to: the writer ("0") and the earlier nodes. */
    static Object returnNodes(Req r) {
        JSONObject m = story(r, "storyId");
        JSONArray out = new JSONArray();
        if (m != null && (awaits(r, m) || DifangApi.reviews(r, m))) {
            out.add(Json.obj("nodeId", "0", "nodeName", "写稿人"));
            List<JSONObject> nodes = nodes(r, m);
            for (int i = 0; i < level(m) - 1; i++) {
                out.add(Json.obj("nodeId", nodes.get(i).getString("nodeId"), "nodeName", nodes.get(i).getString("nodeName")));
            }
        }
        return Json.ok(out);
    }

    /** POST returnback: to the writer (node "0", who gets a message) or to an earlier node. */
    static Object returnback(Req r) {
        JSONObject m = story(r, "storyId");
        if (m == null || !awaits(r, m)) return Json.dataErr(500, "稿件不在您的审核环节");
        List<JSONObject> nodes = nodes(r, m);
        String to = "2";
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i).getString("nodeId").equals(r.get("returnbackNodeId")) && i < level(m) - 1) to = String.valueOf(i + 3);
        }
        if (!"0".equals(r.get("returnbackNodeId")) && "2".equals(to)) return Json.dataErr(500, "没有该环节");
        sendBack(r, m, nodes.get(level(m) - 1).getString("nodeName"), to, "");
        return Json.dataErr(200, "打回成功");
    }

    static void sendBack(Req r, JSONObject m, String fromName, String to, String opinion) {
        log(r, m, fromName, m.getString("state"), true);
        setState(r, m, to);
        m.put("retrunBack", "1");
        m.put("returnBackInfo", opinion);
        if ("2".equals(to)) {
            m.put("flowStateName", "打回");
            MessageApi.notify(r.store, m.getString("createUserId"), "稿件被打回",
                    "您的稿件《" + m.getString("title") + "》被" + r.user.getString("name") + "打回"
                            + (opinion.isEmpty() ? "" : "：" + opinion));
        }
    }

    // ---------------------------------------------------------------- broadcast review send back

    /** The states a broadcast manuscript under review may be sent back to: the writer and the earlier levels. */
    static Object setBackQuery(Req r) {
        JSONObject m = story(r, "storyId");
        JSONArray out = new JSONArray();
        if (m != null && level(m) > 0) {
            out.add(Json.obj("name", "写稿", "executor", m.getString("createUser"), "state", "2"));
            for (int i = 0; i < level(m) - 1; i++) out.add(Json.obj("name", LEVELS[i], "executor", "", "state", String.valueOf(i + 3)));
        }
        return Json.ok(out);
    }

    static Object setBack(Req r) {
        JSONObject m = story(r, "storyId");
        String to = r.get("state");
        if (m == null || level(m) == 0 || !(to.equals("2") || (chosen(to) && Integer.parseInt(to) - 2 < level(m)))) {
            return Json.err("500", "不能打回到该环节");
        }
        sendBack(r, m, LEVELS[level(m) - 1], to, r.get("opinion"));
        return Json.ok(null);
    }

    // ---------------------------------------------------------------- the story library and one manuscript

    /** 稿库 / 专题库: saved manuscripts by the filter's fields, newest first by orderType, 10 a page by pageNum. */
    static Object library(Req r) {
        String title = r.get("title");
        Predicate<JSONObject> keep = m -> m.getBooleanValue("saved")
                && within(m.getString("createTime"), r.get("startTime"), r.get("endTime"))
                && (title.isEmpty() || orEmpty(m, "title").contains(title) || orEmpty(m, "createUser").contains(title))
                && (!chosen(r.get("channelId")) || r.get("channelId").equals(m.getString("writerChannelId")))
                && (!chosen(r.get("deptId")) || r.get("deptId").equals(m.getString("deptId")))
                && (!chosen(r.get("columnId")) || r.get("columnId").equals(m.getString("columnId")))
                && (!chosen(r.get("typeId")) || r.get("typeId").equals(m.getString("typeId")))
                && (!chosen(r.get("albumId")) || r.get("albumId").equals(m.getString("albumId")))
                && (!chosen(r.get("storyType")) || r.get("storyType").equals(m.getString("storyType")))
                && (!chosen(r.get("flowState")) || r.get("flowState").equals(m.getString("state")))
                && (!chosen(r.get("hasAttachFile")) || r.get("hasAttachFile").equals(attachIds(m).isEmpty() ? "0" : "1"))
                && (!chosen(r.get("planPublish")) || JSON.toJSONString(m.get("planPublish")).contains("\"" + r.get("planPublish") + "\""));
        String order = "updateTime".equals(r.get("orderType")) ? "updateTime" : "createTime";
        List<JSONObject> rows = r.store.where("manuscripts", keep);
        rows.sort(Comparator.comparing((JSONObject m) -> orEmpty(m, order)).thenComparing(m -> m.getIntValue("manuId")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject m : Store.page(rows, r.getInt("pageNum", 1), 10)) out.add(toTask(r, m));
        return Json.page(out, rows.size());
    }

    /** DELETE newsStory/<id> (answers code "0", as the detail reads it). */
    static Object delete(Req r) {
        if (!"DELETE".equals(r.method) || !r.store.remove("manuscripts", "manuId", r.id())) return Json.err("500", "删除失败");
        r.store.remove("rundown", "storyId", r.id());
        r.store.remove("audits", "storyId", r.id());
        return Json.err("0", "删除成功");
    }

    static Object toLeader(Req r) {
        JSONObject m = story(r, "storyId");
        if (m == null) return Json.err("500", "稿件不存在");
        r.store.list("audits").add(0, Json.obj("auditId", r.store.newId(), "storyId", m.getString("manuId"), "auditState", "1",
                "flowState", m.getString("state"), "title", m.getString("title"), "storyType", m.getString("storyType"),
                "deptId", m.getString("deptId"), "deptName", m.getString("departName"), "createUser", m.getString("createUser"),
                "createTime", Json.now(), "senderId", r.userId()));
        log(r, m, "提交领导审核", m.getString("state"), false);
        return Json.ok(null);
    }

    static Object publish(Req r) {
        JSONObject m = story(r, "storyId");
        if (m == null) return Json.err("500", "稿件不存在");
        m.put("channelName", r.get("channelNames"));
        m.put("wcmDoctitle", m.getString("title"));
        m.put("wcmDocurl", "http://" + r.headers.get("host") + "/site/" + m.getString("manuId") + ".html");
        log(r, m, "发布到" + r.get("channelNames"), m.getString("state"), false);
        return Json.ok(null);
    }

    /** The published page of a manuscript (the site's copy). */
    static Object sitePage(Req r) {
        JSONObject m = r.store.find("manuscripts", "manuId", r.id().replace(".html", ""));
        if (m == null || m.getString("wcmDocurl") == null) return Json.err("404", "页面不存在");
        String html = "<html><body><h1>" + m.getString("title") + "</h1>" + orEmpty(m, "htmlContent") + "</body></html>";
        return r.raw(html.getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
    }

    static Object appointColumn(Req r) {
        JSONObject m = story(r, "storyId");
        if (m == null) return Json.err("500", "稿件不存在");
        m.put("columnId", r.get("columnId"));
        m.put("columnName", r.get("columnName"));
        log(r, m, "指定播出" + r.get("columnName"), m.getString("state"), false);
        return Json.ok(null);
    }

    /** Adds the manuscript to the column's rundown of today; one that finished review is then done. */
    static Object addToRundown(Req r) {
        JSONObject m = story(r, "storyId");
        if (m == null) return Json.err("500", "稿件不存在");
        JSONObject col = r.store.find("columns", "columnId", r.get("columnId"));
        r.store.list("rundown").add(Json.obj("id", r.store.newId(), "storyId", m.getString("manuId"),
                "columnId", r.get("columnId"), "columnName", r.get("columnName"), "channelId", orEmpty(col, "channeId"),
                "playTime", Json.now().substring(0, 10), "createTime", Json.now(), "userId", r.userId()));
        m.put("columnId", r.get("columnId"));
        m.put("columnName", r.get("columnName"));
        log(r, m, "加入串联单" + r.get("columnName"), m.getString("state"), false);
        if ("6".equals(m.getString("state"))) setState(r, m, "7");
        return Json.ok(null);
    }

    static Object bindAttachments(Req r) {
        JSONObject m = story(r, "id");
        if (m == null) return Json.err("500", "稿件不存在");
        m.put("attachIds", split(r.get("attachId")));
        m.put("updateTime", Json.now());
        return Json.ok(null);
    }

    /** The operation record (proceduresQuery). */
    static Object history(Req r) {
        JSONObject m = story(r, "storyId");
        if (m == null) return Json.err("500", "稿件不存在");
        return Json.ok(m.getJSONArray("history") == null ? new JSONArray() : m.getJSONArray("history"));
    }

    // ---------------------------------------------------------------- my manuscripts (legacy path)

    /**
     * The writer's saved manuscripts, storyId descending, pageSize rows below preMinId (the smallest id loaded);
     * stateId "0"/"1" is the story type (本版 / 网络), recordingId "1" those in a rundown, "0" the others.
     */
    static Object myManuscripts(Req r) {
        String title = r.get("title"), type = r.get("typeId"), style = r.get("stateId"), rec = r.get("recordingId");
        List<JSONObject> rows = r.store.where("manuscripts", m -> m.getBooleanValue("saved") && isWriter(r, m)
                && within(m.getString("createTime"), r.get("staTime"), r.get("endTime"))
                && (title.isEmpty() || orEmpty(m, "title").contains(title))
                && (!chosen(type) || type.equals(m.getString("typeId")))
                && (!chosen(style) || style.equals(m.getString("storyType")))
                && (!chosen(rec) || rec.equals(r.store.find("rundown", "storyId", m.getString("manuId")) == null ? "0" : "1")));
        rows.sort(Comparator.comparing((JSONObject m) -> m.getIntValue("manuId")).reversed());
        int total = rows.size();
        String below = r.get("preMinId");
        if (!below.isEmpty()) rows.removeIf(m -> m.getIntValue("manuId") >= Integer.parseInt(below));
        JSONArray out = new JSONArray();
        for (JSONObject m : Store.page(rows, 1, r.getInt("pageSize", 10))) {
            out.add(Json.obj("storyId", m.getString("manuId"), "title", m.getString("title"), "storyType", m.getString("storyType"),
                    "fileType", fileType(r, m), "textState", "", "channelName", orEmpty(m, "channelName"),
                    "columnName", orEmpty(m, "columnName"), "typeName", orEmpty(m, "typeName").isEmpty()
                            ? orEmpty(m, "albumName") : m.getString("typeName"),
                    "wcmDocurl", orEmpty(m, "wcmDocurl"), "createTime", m.getString("createTime")));
        }
        return Json.page(out, total);
    }
}
