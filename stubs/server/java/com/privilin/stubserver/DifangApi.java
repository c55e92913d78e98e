/*
 * Part of the backend stand-in (see StubServer): local stations' topics, persons and topic tasks.
 *
 * A local station files its topics with difangCreatTopic into "topics" (TopicApi's record; queryProjectLibs lists a
 * station's own topics by channeId). Keys these actions use on it:
 *  orderId ("2" new, waiting for the station's choice; "1" chosen (sanctionedProject); "0" not passed
 *  (unSanctionedProject)), currentProcessNodeLevel ("0" no writer yet, "1" a writer assigned),
 *  stories (BankActionApi's story entries): choosing the topic makes its one story (no column), which
 *  newspreshowscancelwriter (createUser/…) lists for the assign and cancel steps.
 * Assigning a writer (processStoryV2 with taskHandler) makes the topic task: a "manuscripts" record (ManuscriptApi)
 *  with manuId = the story's id, storyType "3", the topic's class or album, the writer as createUserId and
 *  reviewerId = the user who assigned it. Its states: "2" with the writer (写稿, or 打回 after a send back), "3"
 *  waiting for the reviewer (报题审核), "6" 审核结束. pendingTrialManuscriptV2 lists a user's tasks: level "0" those
 *  with the writer, "1" those to review. cancelStoryWriter takes the writer off (the unwritten task goes).
 */
package com.privilin.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DifangApi {
    static final String TASK = "3";
    static final String REVIEW = "报题审核";

    static void register(StubServer s) {
        s.on("/ycb_client/localStation/localStationInsertProject.do", DifangApi::create);
        s.on("/ycb_client/localStation/sanctionedProject.do", r -> choose(r, true));
        s.on("/ycb_client/localStation/unSanctionedProject.do", r -> choose(r, false));
        s.on("/ycb_client/cancelStoryWriter.do", DifangApi::cancelWriter);
        s.on("/ycb_client/v2/api/queryDepartmentAndUser", DifangApi::departmentUsers);
        s.on("/ycb_client/processStoryV2", DifangApi::process);
        s.on("/ycb_client/pendingTrialManuscriptV2", DifangApi::tasks);
        s.on("/ycb_client/returnbackV2", DifangApi::returnback);
        UserApi.COUNTS.put("BTRW", r -> waiting(r).size());
    }

    /** A local topic: title, content, contact, remarks (the phone), projectKind, projectClass "name;id", departments. */
    static Object create(Req r) {
        String title = r.get("title").trim();
        if (title.isEmpty()) return Json.err("500", "请填入标题");
        String id = r.store.newId(), cls = r.get("projectClass");
        JSONObject kind = r.store.find("ctrlWords", "id", r.get("projectKind"));
        JSONObject t = Json.obj("id", id, "topicId", id, "title", title, "content", r.get("content"),
                "htmlContent", r.get("content"), "remarks", r.get("remarks"), "contact", r.get("contact"),
                "useTime", Json.now(), "createTime", Json.now(), "createUserId", r.userId(), "createUser", r.user.getString("name"),
                "channeId", r.user.getString("channelId"), "channelName", r.user.getString("channelName"),
                "deptId", r.user.getString("departmentId"), "departmentId", r.user.getString("departmentId"),
                "projectKindId", r.get("projectKind"), "projectKind", kind == null ? "" : kind.getString("name"),
                "classId", "", "className", "", "albumId", "", "albumName", "", "priority", "", "state", "1", "score", 0,
                "flowState", "未加入", "inList", false, "isApproved", "1", "storyWriter", "", "choseColumn", "",
                "choseColumnIds", "", "favorites", new JSONArray(), "personal", new JSONArray(),
                "orderId", "2", "currentProcessNodeLevel", "0");
        String classId = cls.substring(cls.lastIndexOf(';') + 1);
        TopicApi.setClassOrAlbum(r, t, classId, classId);
        JSONArray depts = new JSONArray();
        for (String d : r.get("projectDepartmentIds").split(",")) {
            JSONObject known = r.store.find("departments", "departmentId", d);
            if (known != null) depts.add(Json.obj("deptId", d, "deptName", known.getString("departmentName"),
                    "defaultFlag", d.equals(t.getString("deptId")) ? "0" : "1"));
        }
        t.put("department", depts);
        r.store.list("topics").add(0, t);
        return Json.ok(Json.obj("topicId", id));
    }

    /** sanctionedProject / unSanctionedProject (projectId): the station chooses a new topic (it gets its story) or not. */
    static Object choose(Req r, boolean chosen) {
        JSONObject t = r.store.find("topics", "id", r.get("projectId"));
        if (t == null || !"2".equals(t.getString("orderId"))) return Json.err("500", "该报题已处理");
        t.put("orderId", chosen ? "1" : "0");
        if (chosen) {
            JSONObject d = r.store.find("departments", "departmentId", t.getString("deptId"));
            BankActionApi.list(t, "stories").add(Json.obj("storyId", r.store.newId(), "columnId", "", "columnName", "",
                    "departmentId", t.getString("deptId"), "departmentName", d == null ? "" : d.getString("departmentName"),
                    "departmentType", d == null ? "" : d.getString("departmentType"), "playTime", "", "writerId", "",
                    "writer", "", "checkerId", "", "checker", "", "checkerDeptId", ""));
        }
        MessageApi.notify(r.store, t.getString("createUserId"), chosen ? "报题已选用" : "报题未通过",
                r.user.getString("name") + (chosen ? "选用了" : "未通过") + "您的报题：" + t.getString("title"));
        return Json.ok(null);
    }

    /** Takes the writers off the topic's stories (storyIds, projectId). */
    static Object cancelWriter(Req r) {
        JSONObject t = r.store.find("topics", "id", r.get("projectId"));
        if (t == null) return Json.err("500", "报题不存在");
        for (String id : r.get("storyIds").split(",")) {
            JSONObject s = BankActionApi.story(t, x -> id.equals(x.getString("storyId")));
            if (s == null || s.getString("writerId").isEmpty()) return Json.err("500", "无可撤回写稿人");
            MessageApi.notify(r.store, s.getString("writerId"), "报题任务撤销",
                    r.user.getString("name") + "撤销了您的报题任务：" + t.getString("title"));
            BankActionApi.dropTask(r, id);
            s.put("writerId", "");
            s.put("writer", "");
        }
        t.put("currentProcessNodeLevel", "0");
        BankActionApi.sync(t);
        return Json.ok(null);
    }

    /** The departments of the user's channel with their people: [{departmentName, departmentUsers [{userName}]}]. */
    static Object departmentUsers(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject d : r.store.where("departments", d -> d.getString("channeId").equals(r.user.getString("channelId")))) {
            JSONArray users = new JSONArray();
            for (JSONObject u : r.store.where("users", u -> TopicApi.inDepartment(u, d.getString("departmentId")))) {
                users.add(Json.obj("userName", u.getString("name")));
            }
            out.add(Json.obj("departmentName", d.getString("departmentName"), "departmentUsers", users));
        }
        return Json.ok(out);
    }

    /** A user's topic tasks: with the writer, or waiting for the user's review. */
    static List<JSONObject> waiting(Req r) {
        return r.store.where("manuscripts", m -> TASK.equals(m.getString("storyType"))
                && ("2".equals(m.getString("state")) && ManuscriptApi.isWriter(r, m) || reviews(r, m)));
    }

    static boolean reviews(Req r, JSONObject m) {
        return TASK.equals(m.getString("storyType")) && "3".equals(m.getString("state"))
                && r.userId().equals(m.getString("reviewerId"));
    }

    /**
     * processStoryV2: with taskHandler, assigns the story (storyId) to that writer; else the writer submits the topic
     * task for review, or the reviewer passes it.
     */
    static Object process(Req r) {
        if (!r.get("taskHandler").isEmpty()) return assign(r);
        JSONObject m = ManuscriptApi.story(r, "storyId");
        if (m == null || !TASK.equals(m.getString("storyType"))) return Json.err("500", "稿件不存在");
        boolean submit = "2".equals(m.getString("state")) && ManuscriptApi.isWriter(r, m);
        if (!submit && !reviews(r, m)) return Json.err("500", "稿件不在您的环节");
        ManuscriptApi.apply(r, m);
        ManuscriptApi.log(r, m, submit ? "提交" : REVIEW, m.getString("state"), false);
        m.put("state", submit ? "3" : "6");
        m.put("flowStateName", submit ? REVIEW : "审核结束");
        if (submit) {
            m.put("saved", true);
            m.put("retrunBack", "0");
        }
        MessageApi.notify(r.store, submit ? m.getString("reviewerId") : m.getString("createUserId"),
                submit ? "报题任务待审核" : "报题任务已通过", m.getString("title"));
        return Json.ok(Json.obj("storyId", m.getString("manuId")));
    }

    static Object assign(Req r) {
        String storyId = r.get("storyId");
        JSONObject t = BankActionApi.owner(r, storyId), w = r.store.find("users", "id", r.get("taskHandler"));
        if (t == null || w == null) return Json.err("500", t == null ? "稿件不存在" : "写稿人不存在");
        JSONObject s = BankActionApi.story(t, x -> storyId.equals(x.getString("storyId")));
        if (!s.getString("writerId").isEmpty()) return Json.err("500", "该报题已有写稿人");
        s.put("writerId", w.getString("id"));
        s.put("writer", w.getString("name"));
        BankActionApi.writingTask(r, t, s);
        JSONObject m = r.store.find("manuscripts", "manuId", storyId);
        for (String k : new String[]{"albumId", "albumName"}) m.put(k, t.getString(k));
        m.put("typeId", t.getString("classId"));
        m.put("typeName", t.getString("className"));
        m.put("storyType", TASK);
        m.put("reviewerId", r.userId());
        t.put("currentProcessNodeLevel", "1");
        BankActionApi.sync(t);
        MessageApi.notify(r.store, w.getString("id"), "报题任务", r.user.getString("name") + "分派给您报题任务：" + t.getString("title"));
        return Json.ok(null);
    }

    /** pendingTrialManuscriptV2 (pageNumber, pageSize): the user's topic tasks (DifangTopicTaskBean). */
    static Object tasks(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : waiting(r)) {
            rows.add(Json.obj("storyId", m.getString("manuId"), "title", m.getString("title"), "content", m.getString("htmlContent"),
                    "storyClass", ManuscriptApi.orEmpty(m, "typeName"), "processModelId", "", "processModelName", "报题任务",
                    "currentProcessNodeName", m.getString("flowStateName"),
                    "currentProcessNodeLevel", "2".equals(m.getString("state")) ? "0" : "1", "createUser", m.getString("createUser"),
                    "createTimeStr", m.getString("createTime"), "fileCount", m.getJSONArray("attachIds").size()));
        }
        return Json.data(Json.obj("totalCount", rows.size(),
                "data", Store.page(rows, r.getInt("pageNumber", 1), r.getInt("pageSize", 10))));
    }

    /** returnbackV2 (storyId, returnbackNodeId "0"): the reviewer sends the topic task back to its writer. */
    static Object returnback(Req r) {
        JSONObject m = ManuscriptApi.story(r, "storyId");
        if (m == null || !reviews(r, m)) return Json.err("500", "稿件不在您的审核环节");
        if (!"0".equals(r.get("returnbackNodeId"))) return Json.err("500", "没有该环节");
        ManuscriptApi.sendBack(r, m, REVIEW, "2", "");
        return Json.ok(null);
    }
}
