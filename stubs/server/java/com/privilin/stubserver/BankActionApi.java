/*
 * Part of the backend stand-in (see StubServer): the actions on a topic (approve, assign, withdraw, notes, links, delete, favourites).
 *
 * Keys these actions add to the "topics" record (TopicApi defines the record):
 *  approvals [{userId, userName, approvalContent, createTime}] (addTopicCheck; isApproved becomes "0"),
 *  stories [{storyId, columnId, columnName, departmentId, departmentName, departmentType, playTime, writerId, writer,
 *  checkerId, checker, checkerDeptId}]: one story per broadcast column the topic is appointed to (projectCheckColumns;
 *  choseColumn / choseColumnIds list their columns). writerId / writer: the writer assigned (choseStoryWritters; ""
 *  none): a writer's writing tasks are the stories with writerId = the writer (storyWriter lists the writers' names).
 *  checkerId / checker / checkerDeptId: the first checker (precheck). storyId is the task's id (ManuscriptTask
 *  storyId / empTaskId; choseStoryWritters takes it from the bank and from the task queues alike) and the id of the
 *  manuscript written for it: assigning a writer makes that "manuscripts" record unless it exists (ManuscriptApi:
 *  manuId = storyId, topicId, title, columnId / columnName, storyType "0", state "2", saved false, the writer as
 *  createUserId), withdrawing the writer or the column removes it while it is unsaved. The writer (and a first
 *  checker) gets a message. The story lists: newsStory/createUser/null/<topicId> all stories (to pick one to
 *  assign), newsStory/createUser/<topicId> those with a writer, newsStory/column/<topicId> all (to withdraw a column).
 *  notes [{noteContent, createUser, createUserId, createTimeStr}] (addProjectNote, newest first).
 * Withdrawing from the topic list (DELETE newspreshows/<preshowId>) clears inList, preshowId and the approval.
 * Store record "batchApprovals" (leaderBatchCheck): projectTime, colunmId, userId, userName, approvalContent,
 *  approvalType ("0" approval: the topic list's topics of that day (and column) become approved, "1" reply), createTime.
 * Deleting a topic (deletebank) is TopicApi's DELETE project/<id>.
 */
package com.privilin.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BankActionApi {

    static void register(StubServer s) {
        s.on("/ycb_client/v2/client/addProjectApproval", BankActionApi::approve);
        s.on("/ycb_client/v2/client/queryApproval", r -> Json.ok(list(topic(r, "projectId"), "approvals")));
        s.on("/ycb_client/v2/api/topic/projectCheckColumns", BankActionApi::appointColumns);
        s.onPrefix("/ycb_client/v2/newsStory/column/", BankActionApi::columns);
        s.on("/ycb_client/v2/personalNewspreshows", BankActionApi::addPersonal);
        s.onPrefix("/ycb_client/v2/personalNewspreshows/", BankActionApi::deletePersonal);
        s.onPrefix("/ycb_client/v2/newspreshows/", BankActionApi::preshow);
        s.on("/ycb_client/v2/api/topic/choseStoryWritters", BankActionApi::assignWriters);
        s.onPrefix("/ycb_client/v2/newsStory/createUser/", BankActionApi::writers);
        s.onPrefix("/ycb_client/v2/newsStory/precheckUser/all/", BankActionApi::checkStories);
        s.on("/ycb_client/v2/tasks/precheck", BankActionApi::assignChecker);
        s.on("/ycb_client/v2/client/queryStoryByProject", BankActionApi::draftLinks);
        s.on("/ycb_client/v2/api/queryProjectNote", r -> Json.ok(list(topic(r, "projectId"), "notes")));
        s.on("/ycb_client/v2/api/addProjectNote", BankActionApi::addNote);
        s.on("/ycb_client/v2/favorite/preshow", r -> favourite(r, true));
        s.on("/ycb_client/v2/unfavorite/preshow", r -> favourite(r, false));
        s.on("/ycb_client/v2/favorite/preshow/list", BankActionApi::favourites);
        s.on("/ycb_client/v2/empty/preshow/list", BankActionApi::emptyFavourites);
        s.on("/ycb_client/v2/client/queryApprovalBatch", BankActionApi::batchApprovals);
        s.on("/ycb_client/v2/client/addApprovalBatch", BankActionApi::batchApprove);
    }

    static JSONObject topic(Req r, String field) {
        return r.store.find("topics", "id", r.get(field));
    }

    /** A list kept on a record, made empty on first use (none for a missing record). */
    static JSONArray list(JSONObject t, String key) {
        if (t == null) return new JSONArray();
        if (t.getJSONArray(key) == null) t.put(key, new JSONArray());
        return t.getJSONArray(key);
    }

    /** {"error":{"code":"0"}}: the delete and withdraw calls read "0" as success. */
    static JSONObject done() {
        JSONObject ok = Json.ok(null);
        ok.getJSONObject("error").put("code", "0");
        return ok;
    }

    /** The list rows as BankColumnJson and the choose lists parse them: result = {"data": rows}. */
    static JSONObject rows(JSONArray rows) {
        return Json.ok(Json.obj("data", rows));
    }

    static String name(Req r, String userId) {
        JSONObject u = r.store.find("users", "id", userId);
        return u == null ? "" : u.getString("name");
    }

    // ---------------------------------------------------------------- approval

    static Object approve(Req r) {
        JSONObject t = topic(r, "projectId");
        if (t == null) return Json.err("500", "报题不存在");
        list(t, "approvals").add(0, Json.obj("userId", r.userId(), "userName", r.user.getString("name"),
                "approvalContent", r.get("approvalContent"), "createTime", Json.now()));
        t.put("isApproved", "0");
        return Json.ok(null);
    }

    /** The leader's opinions on a day's topic list (projectTime; colunmId "-1" all columns). */
    static Object batchApprovals(Req r) {
        return Json.ok(r.store.where("batchApprovals", a -> r.get("projectTime").equals(a.getString("projectTime"))
                && r.get("colunmId").equals(a.getString("colunmId"))));
    }

    static Object batchApprove(Req r) {
        String day = r.get("projectTime"), column = r.get("colunmId");
        r.store.list("batchApprovals").add(Json.obj("projectTime", day, "colunmId", column, "userId", r.userId(),
                "userName", r.user.getString("name"), "approvalContent", r.get("approvalContent"),
                "approvalType", r.get("approvalType"), "createTime", Json.now()));
        if ("0".equals(r.get("approvalType"))) {
            for (JSONObject t : r.store.where("topics", t -> t.getBooleanValue("inList") && day.equals(t.getString("preshowDate"))
                    && (TopicApi.any(column) || Arrays.asList(TopicApi.str(t, "choseColumnIds").split(",")).contains(column)))) {
                t.put("isApproved", "0");
            }
        }
        return Json.ok(null);
    }

    // ---------------------------------------------------------------- columns (指定播出) and their stories

    static Object appointColumns(Req r) {
        JSONObject t = topic(r, "topicId");
        if (t == null) return Json.err("500", "报题不存在");
        JSONObject dept = r.store.find("departments", "departmentId", r.get("departmentId"));
        for (String id : r.get("columnIds").split(",")) {
            JSONObject c = r.store.find("columns", "columnId", id);
            if (c == null) return Json.err("500", "栏目不存在");
            if (story(t, s -> id.equals(s.getString("columnId"))) != null) return Json.err("500", "该报题已指定到" + c.getString("columnName"));
            list(t, "stories").add(Json.obj("storyId", r.store.newId(), "columnId", id, "columnName", c.getString("columnName"),
                    "departmentId", r.get("departmentId"), "departmentName", dept == null ? "" : dept.getString("departmentName"),
                    "departmentType", r.get("departmentType"), "playTime", r.get("playTime"), "writerId", "", "writer", "",
                    "checkerId", "", "checker", "", "checkerDeptId", ""));
        }
        sync(t);
        return Json.ok(null);
    }

    /** GET column/<topicId>: the topic's column stories; DELETE column/<storyIds>: withdraws those columns. */
    static Object columns(Req r) {
        if ("DELETE".equals(r.method)) {
            for (String id : r.rest.split(",")) {
                JSONObject t = owner(r, id);
                if (t == null) return Json.err("500", "稿件不存在");
                dropTask(r, id);
                list(t, "stories").removeIf(s -> id.equals(((JSONObject) s).getString("storyId")));
                sync(t);
            }
            return done();
        }
        JSONArray out = new JSONArray();
        for (Object o : list(r.store.find("topics", "id", r.rest), "stories")) out.add(bankColumn((JSONObject) o));
        return rows(out);
    }

    /** Bankcolumn: the story, its writer's name and its column. */
    static JSONObject bankColumn(JSONObject s) {
        return Json.obj("storyId", s.getString("storyId"), "storyName", s.getString("writer"), "columnName", s.getString("columnName"));
    }

    /** The topic's column and writer lists as the list rows and details show them. */
    static void sync(JSONObject t) {
        List<String> names = new ArrayList<>(), ids = new ArrayList<>(), writers = new ArrayList<>();
        for (Object o : list(t, "stories")) {
            JSONObject s = (JSONObject) o;
            names.add(s.getString("columnName"));
            ids.add(s.getString("columnId"));
            if (!s.getString("writer").isEmpty() && !writers.contains(s.getString("writer"))) writers.add(s.getString("writer"));
        }
        t.put("choseColumn", String.join(",", names));
        t.put("choseColumnIds", String.join(",", ids));
        t.put("storyWriter", String.join(",", writers));
    }

    static JSONObject story(JSONObject t, java.util.function.Predicate<JSONObject> p) {
        for (Object o : list(t, "stories")) if (p.test((JSONObject) o)) return (JSONObject) o;
        return null;
    }

    /** The topic a story belongs to. */
    static JSONObject owner(Req r, String storyId) {
        for (Object o : r.store.list("topics")) {
            if (story((JSONObject) o, s -> storyId.equals(s.getString("storyId"))) != null) return (JSONObject) o;
        }
        return null;
    }

    // ---------------------------------------------------------------- writers (分派写稿) and first checks (分派初审)

    /** Assigns stories (storyIds) to writers (userIds, userNames; one writer for all when one is given). */
    static Object assignWriters(Req r) {
        String[] stories = r.get("storyIds").split(","), users = r.get("userIds").split(",");
        for (int i = 0; i < stories.length; i++) {
            String id = stories[i], userId = users[Math.min(i, users.length - 1)];
            JSONObject t = owner(r, id);
            if (t == null) return Json.err("500", "稿件不存在");
            if (r.store.find("users", "id", userId) == null) return Json.err("500", "写稿人不存在");
            JSONObject s = story(t, x -> id.equals(x.getString("storyId")));
            dropTask(r, id);
            s.put("writerId", userId);
            s.put("writer", name(r, userId));
            if (r.store.find("manuscripts", "manuId", id) == null) writingTask(r, t, s);
            MessageApi.notify(r.store, userId, "写稿任务", r.user.getString("name") + "分派给您写稿：" + t.getString("title")
                    + "（" + s.getString("columnName") + "）");
            sync(t);
        }
        return Json.ok(null);
    }

    /** The manuscript the writer writes for a story: a writing task not yet written. */
    static void writingTask(Req r, JSONObject t, JSONObject s) {
        JSONObject w = r.store.find("users", "id", s.getString("writerId"));
        r.store.list("manuscripts").add(0, Json.obj("manuId", s.getString("storyId"), "topicId", t.getString("id"),
                "title", t.getString("title"), "htmlContent", "", "storyType", "0", "createUserId", w.getString("id"),
                "createUser", w.getString("name"), "deptId", w.getString("departmentId"),
                "departName", w.getString("departmentName"), "writerChannelId", w.getString("channelId"),
                "createTime", Json.now(), "state", "2", "flowStateName", "写稿", "retrunBack", "0",
                "columnId", s.getString("columnId"), "columnName", s.getString("columnName"), "saved", false,
                "attachIds", new JSONArray(), "history", new JSONArray()));
    }

    /** Removes a story's writing task while nothing has been written for it. */
    static void dropTask(Req r, String storyId) {
        r.store.list("manuscripts").removeIf(o -> storyId.equals(((JSONObject) o).getString("manuId"))
                && !((JSONObject) o).getBooleanValue("saved"));
    }

    /**
     * GET createUser/null/<topicId>: all the topic's stories to choose one to assign (Bankfenpaichoose);
     * GET createUser/<topicId>: the stories with a writer (Bankcolumn); DELETE createUser/<storyIds>: withdraws the writers.
     */
    static Object writers(Req r) {
        String[] parts = r.rest.split("/");
        if ("DELETE".equals(r.method)) {
            for (String id : r.rest.split(",")) {
                JSONObject t = owner(r, id);
                if (t == null) return Json.err("500", "稿件不存在");
                JSONObject s = story(t, x -> id.equals(x.getString("storyId")));
                if (!s.getString("writerId").isEmpty()) {
                    MessageApi.notify(r.store, s.getString("writerId"), "写稿任务撤销", r.user.getString("name")
                            + "撤销了您的写稿任务：" + t.getString("title") + "（" + s.getString("columnName") + "）");
                }
                dropTask(r, id);
                s.put("writerId", "");
                s.put("writer", "");
                sync(t);
            }
            return done();
        }
        JSONObject t = r.store.find("topics", "id", parts[parts.length - 1]);
        JSONArray out = new JSONArray();
        for (Object o : list(t, "stories")) {
            JSONObject s = (JSONObject) o;
            if (parts.length > 1) {
                out.add(Json.obj("projectId", t.getString("id"), "projectChannelId", t.getString("channeId"),
                        "projectDepartmentId", s.getString("departmentId"), "storyId", s.getString("storyId"),
                        "storyCreateUser", s.getString("writer"), "storyColumnName", s.getString("columnName")));
            } else if (!s.getString("writerId").isEmpty()) {
                out.add(bankColumn(s));
            }
        }
        return rows(out);
    }

    /** precheckUser/all/<topicId>: the topic's stories with their first checker (BankfenpaiChushenChoose). */
    static Object checkStories(Req r) {
        JSONObject t = r.store.find("topics", "id", r.rest);
        JSONArray out = new JSONArray();
        for (Object o : list(t, "stories")) {
            JSONObject s = (JSONObject) o;
            out.add(Json.obj("projectId", t.getString("id"), "storyId", s.getString("storyId"), "taskId", s.getString("storyId"),
                    "storyColumnId", s.getString("columnId"), "storyColumnName", s.getString("columnName"),
                    "storyDeptId", s.getString("departmentId"), "storyDepartName", s.getString("departmentName"),
                    "preCheckMan", s.getString("checker")));
        }
        return rows(out);
    }

    static Object assignChecker(Req r) {
        String id = r.get("storyId");
        JSONObject t = owner(r, id);
        if (t == null) return Json.err("500", "稿件不存在");
        if (r.store.find("users", "id", r.get("userId")) == null) return Json.err("500", "初审人不存在");
        JSONObject s = story(t, x -> id.equals(x.getString("storyId")));
        s.put("checkerId", r.get("userId"));
        s.put("checker", name(r, r.get("userId")));
        s.put("checkerDeptId", r.get("departmentId"));
        MessageApi.notify(r.store, r.get("userId"), "初审任务", r.user.getString("name") + "分派给您初审：" + t.getString("title")
                + "（" + s.getString("columnName") + "）");
        return Json.ok(null);
    }

    // ---------------------------------------------------------------- the topic list (报题单), personal list, links, notes

    static Object addPersonal(Req r) {
        JSONObject t = topic(r, "projectId");
        if (t == null) return Json.err("500", "报题不存在");
        String user = r.get("createUserId"), date = r.get("createDate");
        if (TopicApi.personalEntry(t, e -> user.equals(e.getString("createUserId")) && date.equals(e.getString("createDate"))) != null) {
            return Json.err("500", "该报题已在个人报题单中");
        }
        list(t, "personal").add(Json.obj("createUserId", user, "createUser", name(r, user), "createDate", date,
                "departmentId", r.get("departmentId"), "preshowTime", r.get("preshowTime")));
        TopicApi.setClassOrAlbum(r, t, r.get("categoryId"), r.get("albumId"));
        return Json.ok(null);
    }

    /** DELETE personalNewspreshows/<topicId>: the topic leaves the personal topic lists. */
    static Object deletePersonal(Req r) {
        JSONObject t = r.store.find("topics", "id", r.id());
        if (!"DELETE".equals(r.method) || t == null || list(t, "personal").isEmpty()) return Json.err("500", "删除失败");
        list(t, "personal").clear();
        return done();
    }

    /** newspreshows/<preshowId>: PUT moves the entry to another meeting (createDate, preshowTime), DELETE withdraws it. */
    static Object preshow(Req r) {
        JSONObject t = r.store.find("topics", "preshowId", r.id());
        if (t == null || !t.getBooleanValue("inList")) return Json.err("500", "报题不在报题单中");
        if ("PUT".equals(r.method)) {
            t.put("preshowDate", r.get("createDate"));
            t.put("preshowTime", r.get("preshowTime"));
            return Json.ok(null);
        }
        if (!"DELETE".equals(r.method)) return Json.err("500", "不支持的请求");
        t.put("inList", false);
        t.remove("preshowId");
        t.put("flowState", "未加入");
        t.put("isApproved", "1");
        return done();
    }

    /** The manuscripts written for the topic (BankLinkListBean). */
    static Object draftLinks(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject m : r.store.where("manuscripts", m -> r.get("projectId").equals(m.getString("topicId")) && m.getBooleanValue("saved"))) {
            out.add(Json.obj("storyId", m.getString("manuId"), "title", m.getString("title"), "columnName", TopicApi.str(m, "columnName"),
                    "createUser", m.getString("createUser"), "createTime", m.getString("createTime")));
        }
        return Json.ok(out);
    }

    static Object addNote(Req r) {
        JSONObject t = topic(r, "projectId");
        if (t == null) return Json.err("500", "报题不存在");
        list(t, "notes").add(0, Json.obj("noteContent", r.get("noteContent"), "createUser", r.user.getString("name"),
                "createUserId", r.userId(), "createTimeStr", Json.now()));
        return Json.ok(null);
    }

    // ---------------------------------------------------------------- favourites ({code, message, data})

    static Object favourite(Req r, boolean add) {
        for (String id : r.get("preshowIds").split(",")) {
            JSONObject t = r.store.find("topics", "preshowId", id);
            if (t == null) return Json.dataErr(500, "报题不在报题单中");
            JSONArray users = list(t, "favorites");
            users.remove(r.userId());
            if (add) users.add(r.userId());
        }
        return Json.dataErr(200, add ? "收藏成功" : "取消收藏成功");
    }

    static Object favourites(Req r) {
        List<JSONObject> topics = r.store.where("topics", t -> TopicApi.favorite(r, t));
        JSONArray rows = new JSONArray();
        for (JSONObject t : topics) {
            rows.add(Json.obj("projectId", t.getString("id"), "title", t.getString("title"), "createUser", t.getString("createUser"),
                    "screateDate", t.getString("createTime"), "choseColumn", TopicApi.str(t, "choseColumn")));
        }
        return Json.data(Json.obj("total", rows.size(), "rows", rows));
    }

    static Object emptyFavourites(Req r) {
        for (Object o : r.store.list("topics")) list((JSONObject) o, "favorites").remove(r.userId());
        return Json.dataErr(200, "清空成功");
    }
}
